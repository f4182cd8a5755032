// Stand-in for the colour picker preference (com.rarepebble:colorpicker, not served by the
// registry): a framework preference whose dialog offers a palette of named colours; the chosen
// colour is persisted as an int and shown as a swatch beside the title.
package com.rarepebble.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

public class ColorPreference extends Preference {
    private static final String[] PALETTE = {"Red", "Green", "Blue", "Yellow", "Cyan", "Magenta", "Black", "Gray", "White"};
    private int color;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return Color.parseColor(a.getString(index));
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setColor(restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue);
    }

    private void setColor(int newColor) {
        color = newColor;
        persistInt(newColor);
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
        frame.removeAllViews();
        frame.addView(swatch, size, size);
        frame.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClick() {
        // The real preference opens a full colour picker with an alpha control; this stub offers
        // only the nine named colours in PALETTE.
        new AlertDialog.Builder(getContext()).setTitle(getTitle()).setItems(PALETTE, (dialog, which) -> {
            int chosen = Color.parseColor(PALETTE[which].toLowerCase(Locale.ROOT));
            if (callChangeListener(chosen)) {
                setColor(chosen);
            }
        }).show();
    }
}
