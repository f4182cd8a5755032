package com.yk.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.yalantis.ucrop.UCropActivity;
import com.yk.grid.drawing.PurchaseProduct;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.FileInputStream;
import java.util.Collections;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.squareup.picasso.PicassoProvider;
import com.yk.grid.drawing.GridSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.yk.grid.com.squareup.picasso");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        // a phone has been up for a while: the picker throttle counts from boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @After
    public void tearDown() {
        GridSettings.INSTANCE.setOverlayUri(null);
    }

    static Uri photo(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Waits for the zoomable view to show a new picture and returns its bitmap. */
    static Bitmap shown(GridActivity activity, Drawable before) throws Exception {
        ImageViewTouch view = activity.findViewById(R.id.grid_img);
        for (int i = 0; i < 100 && (view.getDrawable() == null || view.getDrawable() == before); i++) {
            Thread.sleep(50);
            // Picasso batches its results on a delayed message: let the host's clock run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        Drawable shown = view.getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : ((FastBitmapDrawable) shown).getBitmap();
    }

    private GridActivity openFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_grid).performClick();
        return Robolectric.buildActivity(GridActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private Bitmap pickPhoto(GridActivity grid, Uri uri) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(255, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return shown(grid, null);
    }

    private Bitmap drawGrid(GridActivity grid) throws Exception {
        Drawable before = ((ImageViewTouch) grid.findViewById(R.id.grid_img)).getDrawable();
        grid.findViewById(R.id.grid_grid_btn).performClick();
        return shown(grid, before);
    }

    static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static String lastSaved() {
        // the files are named by the time they were saved
        return Collections.max(ShadowMediaScannerConnection.getSavedPaths());
    }

    static boolean reddish(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) < 80;
    }

    /** Whole inside the screen, and not squeezed below its own minimum width, so its label shows. */
    static void assertWhole(View view) {
        Rect seen = new Rect();
        assertTrue(view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight() && view.getWidth() >= view.getMinimumWidth());
    }

    /** Jobs 3, 4, 5 and 9: pick a photo, draw the grid on it, save it and print it. */
    @Test
    public void pickDrawSaveAndPrint() throws Exception {
        GridActivity grid = openFromMainScreen();
        Bitmap photo = pickPhoto(grid, photo(400, 300, Color.BLUE));
        assertEquals(400, photo.getWidth());

        // quality "2" decodes at half size; 4 rows and 4 columns of red 3px lines
        Bitmap gridded = drawGrid(grid);
        assertEquals(200, gridded.getWidth());
        assertEquals(150, gridded.getHeight());
        float row = (150 - 3 * 3) / 4f;
        float column = (200 - 3 * 3) / 4f;
        assertEquals(Color.RED, gridded.getPixel(100, (int) row));
        assertEquals(Color.RED, gridded.getPixel(100, (int) (2 * row + 3)));
        assertEquals(Color.RED, gridded.getPixel((int) (2 * column + 3), 75));
        assertEquals(Color.BLUE, gridded.getPixel(100, (int) row + 6));

        grid.findViewById(R.id.grid_save_btn).performClick();
        String saved = lastSaved();
        assertTrue(saved.contains("/GridDrawing/") && saved.endsWith(".jpg"));
        Bitmap file = decode(saved);
        assertEquals(200, file.getWidth());
        assertTrue(reddish(file.getPixel(100, (int) row)));
        assertEquals("Successful Saved Picture to Gallery", ShadowToast.getTextOfLatestToast());

        grid.findViewById(R.id.grid_effect_print).performClick();
        // the host has no print service: Android's PrintManager received the job and said so
        assertTrue(ShadowLog.getLogsForTag("PrintManager").size() > 0);
    }

    /** Job 3: a shared image opens on the grid; the gallery item and Back clear it. */
    @Test
    public void sharedImageGalleryItemAndBack() throws Exception {
        Uri uri = photo(120, 80, Color.GREEN);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, send).setup().get();
        assertNull(shadowOf(grid).getNextStartedActivityForResult());
        assertEquals(uri, GridSettings.INSTANCE.getOverlayUri());
        assertEquals(120, shown(grid, null).getWidth());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shadowOf(grid).clickMenuItem(R.id.grid_gallery);
        assertNull(GridSettings.INSTANCE.getOverlayUri());
        assertEquals(255, shadowOf(grid).getNextStartedActivityForResult().requestCode);
        // the throttle keeps onResume from opening a second picker
        grid.onResume();
        assertNull(shadowOf(grid).getNextStartedActivityForResult());

        GridSettings.INSTANCE.setOverlayUri(uri);
        grid.onBackPressed();
        assertNull(GridSettings.INSTANCE.getOverlayUri());
        assertTrue(grid.isFinishing());
    }

    /** Job 4: the settings decide the decoded size, the columns, the colour and the thickness. */
    @Test
    public void gridFollowsTheSettings() throws Exception {
        GridActivity grid = openFromMainScreen();
        pickPhoto(grid, photo(400, 300, Color.WHITE));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(grid);
        prefs.edit().putString("quality", "1").putBoolean("square_mode", true).putInt("line_color", Color.GREEN).putInt("thickness1", 5).commit();
        grid.onResume();
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.grid_column).getVisibility());
        Bitmap gridded = drawGrid(grid);
        assertEquals(400, gridded.getWidth());
        // square cells: columns as wide as the rows are high
        float cell = (300 - 3 * 5) / 4f;
        assertEquals(Color.GREEN, gridded.getPixel((int) (2 * cell + 5), 150));
        assertEquals(Color.WHITE, gridded.getPixel((int) (2 * cell + 5) + 10, 150));

        prefs.edit().putString("quality", "4").commit();
        assertEquals(100, drawGrid(grid).getWidth());

        // a quality that is not a number draws nothing
        prefs.edit().putString("quality", "best").commit();
        Drawable before = ((ImageViewTouch) grid.findViewById(R.id.grid_img)).getDrawable();
        grid.findViewById(R.id.grid_grid_btn).performClick();
        assertSame(before, ((ImageViewTouch) grid.findViewById(R.id.grid_img)).getDrawable());
    }

    /** Job 6: blank grid paper of the picture's size. */
    @Test
    public void gridPaperIsWhiteWithTheGrid() throws Exception {
        GridActivity grid = openFromMainScreen();
        pickPhoto(grid, photo(400, 300, Color.BLUE));
        grid.findViewById(R.id.grid_effect_paper).performClick();
        Bitmap paper = decode(lastSaved());
        assertEquals(400, paper.getWidth());
        assertEquals(300, paper.getHeight());
        float row = (300 - 3 * 3) / 4f;
        assertTrue(reddish(paper.getPixel(150, (int) row)));
        int blank = paper.getPixel(150, (int) row + 20);
        assertTrue(Color.red(blank) > 240 && Color.blue(blank) > 240);
    }

    /** Job 7: the effects panel, the colour bars and black-and-white. */
    @Test
    public void colourEffects() throws Exception {
        GridActivity grid = openFromMainScreen();
        View panel = grid.findViewById(R.id.grid_effect_linear);
        grid.findViewById(R.id.grid_effect_btn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertWhole(grid.findViewById(R.id.grid_effect_hide));
        assertWhole(grid.findViewById(R.id.grid_save_btn));
        grid.findViewById(R.id.grid_effect_hide).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        ImageViewTouch image = grid.findViewById(R.id.grid_img);
        ((SeekBar) grid.findViewById(R.id.grid_effect_green)).setProgress(51);
        assertEquals("51", ((TextView) grid.findViewById(R.id.grid_effect_green_tx)).getText().toString());
        float[] tint = matrixOf(image);
        assertEquals(1f, tint[0], 0.001f);
        assertEquals(0.2f, tint[6], 0.001f);

        ((Switch) grid.findViewById(R.id.grid_effect_bw)).setChecked(true);
        float[] gray = matrixOf(image);
        assertEquals(gray[0], gray[5], 0.001f);
        assertTrue(gray[1] > 0);
        ((Switch) grid.findViewById(R.id.grid_effect_bw)).setChecked(false);
        assertTrue(new ColorMatrix().equals(new ColorMatrix(matrixOf(image))));
    }

    private static float[] matrixOf(ImageViewTouch image) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    /** Job 8: the crop's output becomes the picture; an error changes nothing. */
    @Test
    public void cropReplacesThePicture() throws Exception {
        GridActivity grid = openFromMainScreen();
        pickPhoto(grid, photo(300, 200, Color.BLUE));
        Uri cropped = Uri.fromFile(new File(grid.getCacheDir(), "f.jpg"));
        assertEquals(Activity.RESULT_OK, crop(grid));
        assertEquals(cropped, GridSettings.INSTANCE.getOverlayUri());
        Drawable before = ((ImageViewTouch) grid.findViewById(R.id.grid_img)).getDrawable();
        assertEquals(300, shown(grid, before).getWidth());

        // cropping a picture that is gone fails with 96 and keeps the picture
        new File(cropped.getPath()).delete();
        before = ((ImageViewTouch) grid.findViewById(R.id.grid_img)).getDrawable();
        assertEquals(96, crop(grid));
        assertEquals(cropped, GridSettings.INSTANCE.getOverlayUri());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(before, ((ImageViewTouch) grid.findViewById(R.id.grid_img)).getDrawable());
    }

    /** Clicks crop, runs the crop screen as the host would and hands its result back. */
    private static int crop(GridActivity grid) {
        grid.findViewById(R.id.grid_effect_crop).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(grid).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return shadowOf(cropper).getResultCode();
    }

    /** Owning NoAds means no banner and no interstitial; without it both show. */
    @Test
    public void adsFollowTheNoAdsEntitlement() throws Exception {
        for (boolean noAds : new boolean[]{true, false}) {
            GridSettings.INSTANCE.getEntitlements().put(PurchaseProduct.NoAds, noAds);
            GridSettings.INSTANCE.setOverlayUri(null);
            GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
            assertEquals(noAds ? View.GONE : View.VISIBLE, grid.findViewById(R.id.grid_ad).getVisibility());
            pickPhoto(grid, photo(80, 60, Color.BLUE));
            ShadowDialog.reset();
            drawGrid(grid);
            assertEquals(noAds, ShadowDialog.getLatestDialog() == null);
        }
        GridSettings.INSTANCE.getEntitlements().put(PurchaseProduct.NoAds, false);
    }

    /** Saving asks for storage permission first and does nothing until it is granted. */
    @Test
    public void saveWaitsForStoragePermission() throws Exception {
        GridSettings.INSTANCE.setOverlayUri(photo(80, 60, Color.BLUE));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        shown(grid, null);
        int saved = ShadowMediaScannerConnection.getSavedPaths().size();
        grid.findViewById(R.id.grid_save_btn).performClick();
        grid.findViewById(R.id.grid_effect_paper).performClick();
        assertEquals(saved, ShadowMediaScannerConnection.getSavedPaths().size());
        assertEquals(100, shadowOf(grid).getLastRequestedPermission().requestCode);
    }
}
