/*
 * Names the two purchase products; each holds a fixed label string returned by getLabel.
 */
package com.yk.grid.drawing;

public enum PurchaseProduct {
    NoAds("noads_0.99"),
    FullQuality("fullquality");

    private final String label;

    PurchaseProduct(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
