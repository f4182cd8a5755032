/*
 * Opens SettingsActivity the way a user does and checks that the preferences changed there reach
 * other screens. Tests click a preference by finding its row in the fragment's ListView, then read
 * the default SharedPreferences, the dialogs those rows open, and GridActivity's drawn output.
 * reset() clears the entitlements, billing client and overlay picture held in
 * GridSettings.INSTANCE, because tests set them.
 */
package com.yk.grid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.preference.PreferenceManager;

import com.yk.grid.drawing.GridSettings;
import com.yk.grid.drawing.PurchaseProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;
    private SettingsActivity settings;
    private PreferenceFragment fragment;
    private ListView list;
    private SharedPreferences prefs;

    /** Opens settings the way a user does: MainActivity's options menu, item Settings. */
    @Before
    public void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The settings screen is a framework PreferenceFragment placed in android.R.id.content,
        // and its list shows one row per visible preference.
        fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        list = fragment.getView().findViewById(android.R.id.list);
        prefs = PreferenceManager.getDefaultSharedPreferences(main);
    }

    @After
    public void reset() {
        GridSettings.INSTANCE.getEntitlements().put(PurchaseProduct.NoAds, false);
        GridSettings.INSTANCE.getEntitlements().put(PurchaseProduct.FullQuality, false);
        GridSettings.INSTANCE.setClient(null);
        GridSettings.INSTANCE.setOverlayUri(null);
    }

    /**
     * Finds the list position whose item is the very same Preference object (compared by identity)
     * and clicks it. If no visible row matches, the test fails with the key as the message.
     */
    private void tap(String key) {
        for (int i = 0; i < list.getCount(); i++) {
            if (fragment.findPreference(key) == list.getItemAtPosition(i)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        fail(key);
    }

    /** Job 10: square cells, line colour and thickness chosen in settings draw the grid; the up arrow finishes. */
    @Test
    public void settingsReachTheGridScreen() throws Exception {
        // Before anything is tapped, quality holds its default string "2".
        assertEquals("2", prefs.getString("quality", null));
        tap("square_mode");
        assertTrue(prefs.getBoolean("square_mode", false));
        tap("line_color");
        // Item 1 of the line colour dialog is chosen; the pixel checks below expect it to draw
        // green.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tap("thickness1");
        AlertDialog thickness = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) shadowOf(thickness).getView()).setProgress(5);
        thickness.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A white 200 by 200 picture is set as the overlay before the grid screen opens, so every
        // pixel that is not part of a line stays white.
        GridSettings.INSTANCE.setOverlayUri(GridActivityTest.photo(200, 200, Color.WHITE));
        main.findViewById(R.id.main_grid).performClick();
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // In square mode the column control is expected to be hidden.
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.grid_column).getVisibility());
        grid.findViewById(R.id.grid_grid_btn).performClick();
        // half size: rows of (100 - 3 * 6) / 4 = 20.5, the first line green from 17.5 to 23.5
        Bitmap gridded = GridActivityTest.shown(grid, null);
        // Pixels at y 18 and 22 lie inside the line from 17.5 to 23.5 and must be green; y 16 and
        // 24 lie just outside it and must stay white.
        assertEquals(Color.GREEN, gridded.getPixel(60, 18));
        assertEquals(Color.GREEN, gridded.getPixel(60, 22));
        assertEquals(Color.WHITE, gridded.getPixel(60, 16));
        assertEquals(Color.WHITE, gridded.getPixel(60, 24));

        ArrayList<View> up = new ArrayList<>();
        // The toolbar's up button is found through its "Navigate up" content description.
        settings.getWindow().getDecorView().findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(up.get(0) instanceof ImageButton);
        up.get(0).performClick();
        assertTrue(settings.isFinishing());
    }

    /** Full quality: without NoAds the purchase starts and the switch stays off; with it, quality locks; off unlocks. */
    @Test
    public void fullQualityNeedsNoAds() {
        SwitchPreference full = (SwitchPreference) fragment.findPreference("full_quality");
        // The log is cleared so that get(0) returns the billing error from this tap and not an
        // earlier line.
        ShadowLog.clear();
        tap("full_quality");
        assertFalse(full.isChecked());
        assertFalse(prefs.getBoolean("full_quality", true));
        // The billing error's message ends with the FullQuality label, which shows that the
        // purchase was started for that product.
        assertTrue(ShadowLog.getLogsForTag("Billing").get(0).throwable.getMessage().endsWith(PurchaseProduct.FullQuality.getLabel()));
        assertTrue(fragment.findPreference("quality").isEnabled());

        // Once NoAds is entitled, the switch turns on directly and disables quality; a second tap
        // turns it off and enables quality again.
        GridSettings.INSTANCE.getEntitlements().put(PurchaseProduct.NoAds, true);
        tap("full_quality");
        assertTrue(prefs.getBoolean("full_quality", false));
        assertFalse(fragment.findPreference("quality").isEnabled());
        tap("full_quality");
        assertFalse(prefs.getBoolean("full_quality", true));
        assertTrue(fragment.findPreference("quality").isEnabled());
    }
}
