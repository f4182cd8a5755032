// Stand-in for Google Mobile Ads: there is no ad server to ask, so initialising only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "initialize " + applicationCode);
    }
}
