// Stand-in for the seek-bar preference (com.pavelsikun:material-seekbar-preference, not served
// by the registry): a framework preference whose dialog has a seek bar from msbp_minValue to
// msbp_maxValue; the chosen whole number is persisted as an int and shown as the summary.
package com.pavelsikun.seekbarpreference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The real preference shows its seek bar inline in the preference row, while this stub opens a
 * dialog on a click, and it reads only the minimum and maximum, ignoring the library's other
 * attributes such as msbp_interval.
 */
public class SeekBarPreference extends Preference {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final int minValue;
    private final int maxValue;
    private int value;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        minValue = attrs.getAttributeIntValue(APP_NS, "msbp_minValue", 0);
        maxValue = attrs.getAttributeIntValue(APP_NS, "msbp_maxValue", 100);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, minValue);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }

    private void setValue(int newValue) {
        value = newValue;
        persistInt(newValue);
        setSummary(String.valueOf(newValue));
    }

    @Override
    protected void onClick() {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(maxValue - minValue);
        bar.setProgress(value - minValue);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getTitle() + ": " + value).setView(bar)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    int chosen = bar.getProgress() + minValue;
                    if (callChangeListener(chosen)) {
                        setValue(chosen);
                    }
                }).show();
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dialog.setTitle(getTitle() + ": " + (progress + minValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
