/*
 * A plain View that always measures as a square. The side is the smaller of the width and height
 * sizes from its measure specs; the spec modes are ignored.
 */
package com.yk.grid.drawing;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SquareView extends View {
    public SquareView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    // Keeps the view square, using the smaller of the two measured sizes
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int size = width;
        if (width > height) {
            size = height;
        }
        this.setMeasuredDimension(size, size);
    }
}
