package com.yk.grid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.*;

import com.yalantis.ucrop.UCropActivity;
import com.yk.grid.drawing.GridSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.Arrays;

/** Job 11: square tiles. */
@RunWith(RobolectricTestRunner.class)
public class InstaSquareTest {
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.DKGRAY, Color.GRAY, Color.BLACK};
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    final Uri initialGrid = GridSettings.INSTANCE.getGridUri();

    @After
    public void reset() {
        GridSettings.INSTANCE.setGridUri(initialGrid);
    }

    /** 3x3 coloured cells. */
    static Uri picture(int side) throws Exception {
        Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        for (int i = 0; i < 9; i++) {
            p.setColor(COLORS[i]);
            new Canvas(b).drawRect(i % 3 * side / 3, i / 3 * side / 3, (i % 3 + 1) * side / 3, (i / 3 + 1) * side / 3, p);
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    static InstaSquareActivity open(boolean grant) {
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_insta).performClick();
        return Robolectric.buildActivity(InstaSquareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Answers the picker, runs the crop stand-in as the host would, hands its result back. */
    static Intent pickAndCrop(InstaSquareActivity insta, Uri picked) {
        ShadowActivity.IntentForResult pick = shadowOf(insta).getNextStartedActivityForResult();
        assertEquals(255, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(insta).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(insta).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(insta).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return crop;
    }

    static File[] tiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "GridDrawing").listFiles();
        Arrays.sort(files);
        return files;
    }

    static Bitmap decode(File f) {
        return BitmapFactory.decodeFile(f.getPath());
    }

    static boolean near(int c, int e) {
        return Math.abs(Color.red(c) - Color.red(e)) + Math.abs(Color.green(c) - Color.green(e)) + Math.abs(Color.blue(c) - Color.blue(e)) < 60;
    }

    static Drawable shown(Activity a) {
        return ((ImageView) a.findViewById(R.id.insta_img)).getDrawable();
    }

    @Test
    public void squareTilesFromAppStart() throws Exception {
        InstaSquareActivity insta = open(true);
        Intent crop = pickAndCrop(insta, picture(300));
        assertEquals(1f, crop.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0) / crop.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0), 0);
        assertEquals(Uri.fromFile(new File(insta.getCacheDir(), "insta.jpg")), GridSettings.INSTANCE.getGridUri());
        assertEquals(300, shown(insta).getIntrinsicWidth());
        assertEquals("Ad", ((TextView) insta.findViewById(R.id.insta_ads)).getText().toString());

        insta.findViewById(R.id.insta_rd32).performClick();
        insta.findViewById(R.id.insta_save).performClick();
        File[] files = tiles();
        assertEquals(6, files.length);
        for (int i = 0; i < 6; i++) {
            Bitmap tile = decode(files[i]);
            assertEquals("100x100", tile.getWidth() + "x" + tile.getHeight());
            assertTrue("tile " + i, near(tile.getPixel(50, 50), COLORS[i]) && near(tile.getPixel(2, 97), COLORS[i]));
        }
        assertArrayEquals(Arrays.stream(files).map(File::getAbsolutePath).toArray(), ShadowMediaScannerConnection.getSavedPaths().stream().sorted().toArray());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** No permission: asks (100), no picker. Crop error (96): logged, picture kept. Gallery picks again. */
    @Test
    public void permissionCropErrorAndPickAgain() throws Exception {
        InstaSquareActivity insta = open(false);
        assertArrayEquals(STORAGE, shadowOf(insta).getLastRequestedPermission().requestedPermissions);
        assertEquals(100, shadowOf(insta).getNextStartedActivityForResult().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        insta.findViewById(R.id.insta_gallery).performClick();
        pickAndCrop(insta, picture(90));
        Uri cropped = GridSettings.INSTANCE.getGridUri();
        Drawable before = shown(insta);
        insta.findViewById(R.id.insta_gallery).performClick();
        pickAndCrop(insta, Uri.fromFile(new File(insta.getCacheDir(), "missing.png")));
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).throwable instanceof FileNotFoundException);
        assertEquals(cropped, GridSettings.INSTANCE.getGridUri());
        assertSame(before, shown(insta));
        insta.findViewById(R.id.insta_gallery).performClick();
        pickAndCrop(insta, picture(120));
        assertEquals(120, shown(insta).getIntrinsicWidth());
    }

    /** Layouts {button, columns, rows}: one button checked across both groups; lines drawn on a fresh decode. */
    @Test
    public void layoutButtonsAcrossGroups() throws Exception {
        InstaSquareActivity insta = open(true);
        pickAndCrop(insta, picture(300));
        RadioGroup first = insta.findViewById(R.id.insta_group_rd), second = insta.findViewById(R.id.insta_group_rd2);
        int[][] layouts = {{R.id.insta_rd4, 4, 4}, {R.id.insta_rd21, 2, 1}, {R.id.insta_rd31, 3, 1}, {R.id.insta_rd2, 2, 2}, {R.id.insta_rd32, 3, 2}, {R.id.insta_rd3, 3, 3}};
        for (int[] l : layouts) {
            insta.findViewById(l[0]).performClick();
            RadioGroup own = (RadioGroup) insta.findViewById(l[0]).getParent();
            assertEquals(l[0], own.getCheckedRadioButtonId());
            assertEquals(-1, (own == first ? second : first).getCheckedRadioButtonId());
            Bitmap lines = ((BitmapDrawable) shown(insta)).getBitmap();
            int side = 300 / l[1];
            boolean square = l[1] == l[2];
            for (int p : new int[]{75, 100, 150, 200, 225}) {
                assertEquals(l[1] + "x" + l[2] + " column " + p, p % side == 0, near(lines.getPixel(p, 3), Color.WHITE));
                assertEquals(l[1] + "x" + l[2] + " row " + p, p % side == 0 && p / side <= (square ? l[2] - 1 : l[2]), near(lines.getPixel(3, p), Color.WHITE));
            }
            assertEquals(square, near(lines.getPixel(side, 296), Color.WHITE));
        }
    }

    /** Side = width / columns rounded down, 2x1 by default; a failed save is logged, asks again, shows no ad. */
    @Test
    public void tileArithmeticAndFailedSave() throws Exception {
        InstaSquareActivity insta = open(true);
        pickAndCrop(insta, picture(301));
        insta.findViewById(R.id.insta_save).performClick();
        File[] files = tiles();
        assertEquals(2, files.length);
        Bitmap right = decode(files[1]);
        assertEquals("150x150", right.getWidth() + "x" + right.getHeight());
        assertTrue(near(right.getPixel(75, 75), COLORS[2]) && near(right.getPixel(2, 148), COLORS[4]));

        Dialog ad = ShadowDialog.getLatestDialog();
        ad.dismiss(); // the ad reloads when closed
        shadowOf(Looper.getMainLooper()).idle();
        new File(insta.getCacheDir(), "insta.jpg").delete();
        insta.findViewById(R.id.insta_save).performClick();
        assertEquals(2, tiles().length);
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").get(0).throwable instanceof FileNotFoundException);
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertEquals("Try Again ,Please", ShadowToast.getTextOfLatestToast());
    }
}
