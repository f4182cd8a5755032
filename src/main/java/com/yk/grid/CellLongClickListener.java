/*
 * Long-press handler for a grid cell that puts back the background drawable it was given, dropping
 * any paint, and consumes the press so no click follows.
 */
package com.yk.grid;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.yk.grid.drawing.SquareView;

final  class CellLongClickListener implements View.OnLongClickListener {
     final SquareView cell;
     final  GradientDrawable background;

    @Override
    public final boolean onLongClick(View it) {
        this.cell.setBackground(this.background);
        return true;
    }

    CellLongClickListener(SquareView cell, GradientDrawable background) {
        this.cell = cell;
        this.background = background;
    }
}
