/*
 * Holds shared app state in static fields behind a singleton: the overlay image Uri (null until
 * set), the grid image Uri (by default a drawable resource named grid), the billing client, and
 * purchase entitlements. The setters write to the statics, so all callers see one value.
 * getEntitlements returns the live mutable map, which starts with NoAds and FullQuality both
 * false.
 */
package com.yk.grid.drawing;

import android.net.Uri;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.Map;

public final class GridSettings {
    public static final GridSettings INSTANCE = new GridSettings();
    private static Uri overlayUri = null;
    private static Uri gridUri = Uri.parse("android.resource://com.yk.grid/drawable/grid");
    private static BillingProcessor client = null;
    private static final Map<PurchaseProduct, Boolean> entitlements = kotlin.collections.MapsKt.mutableMapOf(kotlin.TuplesKt.to(PurchaseProduct.NoAds, false), kotlin.TuplesKt.to(PurchaseProduct.FullQuality, false));
    public final Uri getOverlayUri() {
        return overlayUri;
    }

    public final void setOverlayUri(Uri o) {
        this.overlayUri = o;
    }

    public final void setClient(BillingProcessor o) {
        this.client = o;
    }

    public final Uri getGridUri() {
        return gridUri;
    }

    public final void setGridUri(Uri o) {
        this.gridUri = o;
    }

    public final Map<PurchaseProduct, Boolean> getEntitlements() {
        return entitlements;
    }

    public final BillingProcessor getClient() {
        return client;
    }

    private GridSettings() {
    }
}
