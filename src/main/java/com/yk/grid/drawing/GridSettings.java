package com.yk.grid.drawing;

import android.net.Uri;

import com.a.a.a.a.c_2;

import java.util.Map;

/**
 * Holds process-wide state in static fields, so a setter called through INSTANCE changes the value
 * every caller sees.
 */
public final class GridSettings {
    public static final GridSettings INSTANCE = new GridSettings();
    private static Uri overlayUri = null;
    private static Uri gridUri = Uri.parse("android.resource://com.yk.grid/drawable/grid");
    private static c_2 client = null;
    /**
     * Both products start as not owned. getEntitlements returns this same map, not a copy.
     */
    private static final Map<PurchaseProduct, Boolean> entitlements = d.a.a_2.a(d.c_2.a(PurchaseProduct.NoAds, false), d.c_2.a(PurchaseProduct.FullQuality, false));
    public final Uri getOverlayUri() {
        return overlayUri;
    }

    public final void setOverlayUri(Uri o) {
        this.overlayUri = o;
    }

    public final void setClient(c_2 o) {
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

    public final c_2 getClient() {
        return client;
    }

    private GridSettings() {
    }
}
