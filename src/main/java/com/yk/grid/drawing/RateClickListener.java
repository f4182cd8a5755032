/*
 * Handles the rate dialog's positive button by opening the app's store page with a market: link
 * built from the package name. If no activity can handle that link, the ActivityNotFoundException
 * is caught and the same page is opened as a web link. A null context makes the click do nothing.
 */
package com.yk.grid.drawing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateClickListener implements DialogInterface.OnClickListener {
    final Context context;

    RateClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.context != null) {
            String id=this.context.getPackageName();
            Uri uri = Uri.parse("market://details?id=" + id);
            Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
            goToMarket.addFlags(1207959552);

            try {
                this.context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                String id2=this.context.getPackageName();
                this.context.startActivity((new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + id2))));

            }
        }
    }
}
