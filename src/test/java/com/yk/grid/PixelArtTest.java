/*
 * Tests PixelArtActivity end to end, reaching it from MainActivity's pixel button. open() builds
 * both activities, keeps the intro intent the pixel screen starts, and sends window focus only
 * after idling, once the layout has been measured. Tests then click swatches and cells, addressed
 * by row and column in the board's nested layouts, and check the saved PNG on external storage,
 * the MediaStore entry, the toast, the log lines and the chooser intent. Storage permission is
 * granted only through open(true), and that decides whether save and share write anything.
 */
package com.yk.grid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.rubengees.introduction.IntroductionActivity;
import com.rubengees.introduction.Slide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PixelArtTest {
    /**
     * The first intent PixelArtActivity started, kept by open() so the intro screen can be built
     * from it.
     */
    private Intent intro;

    /** From MainActivity's button; the window focus comes once the layout is measured. */
    private PixelArtActivity open(boolean grant) {
        // The permission is granted before either activity is built, so the permission checks made
        // later find it already granted.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_pixel).performClick();
        // The activity is built from the intent MainActivity's click started, so it gets the same
        // extras a user would give it.
        PixelArtActivity a = Robolectric.buildActivity(PixelArtActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        // Reading the intro intent here also consumes it, so later calls to getNextStartedActivity
        // see only the share or permission intents.
        intro = shadowOf(a).getNextStartedActivity();
        idle();
        a.onWindowFocusChanged(true);
        // A second idle runs anything the focus handler posted before the test looks at the board.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The board's children are rows and each row's children are cells; for example, cell(a, 2, 3)
     * is the fourth cell of the third row.
     */
    private static View cell(Activity a, int row, int col) {
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.pixel_main_linear)).getChildAt(row)).getChildAt(col);
    }

    /** Board coordinates of a cell's centre. */
    private static int[] centre(View cell) {
        // x is the cell's left edge within its row plus half its width, and y is the row's top
        // plus half the cell height. For example, left 90 and width 60 in a row whose top is 120
        // gives (120, 150). This relies on each row starting at the board's left edge.
        return new int[]{cell.getLeft() + cell.getWidth() / 2, ((View) cell.getParent()).getTop() + cell.getHeight() / 2};
    }

    /** From MainActivity: intro, paint with two swatch colours, save (file, gallery, toast, event), share. */
    @Test
    public void paintSaveAndShareFromAppStart() throws Exception {
        PixelArtActivity a = open(true);
        GridActivityTest.assertWhole(a.findViewById(R.id.pixel_save));
        GridActivityTest.assertWhole(a.findViewById(R.id.pixel_share));

        // The intro shows the four slides and their pictures.
        List<?> slides = (List<?>) intro.getSerializableExtra("com.rubengees.introduction.Slides");
        // The pictures are listed in slide order, so images[k] belongs to slide k.
        int[] images = {R.drawable.pixell1, R.drawable.pixell2, R.drawable.pixell3, R.drawable.pixell4};
        assertEquals(4, slides.size());
        IntroductionActivity introScreen = Robolectric.buildActivity(IntroductionActivity.class, intro).setup().get();
        // The test relies on child 1 of the slide layout being the picture and child 3 being the
        // control that moves to the next slide; four clicks go through every slide and finish the
        // intro.
        ViewGroup slide = (ViewGroup) ((ViewGroup) introScreen.findViewById(android.R.id.content)).getChildAt(0);
        for (int k = 0; k < 4; k++) {
            assertEquals(images[k], ((Slide) slides.get(k)).getImageResource());
            assertNotNull(((ImageView) slide.getChildAt(1)).getDrawable());
            slide.getChildAt(3).performClick();
        }
        assertTrue(introScreen.isFinishing());

        // Red swatch, two cells; blue swatch, one cell.
        a.findViewById(R.id.pixel_col1).performClick();
        cell(a, 0, 0).performClick();
        cell(a, 2, 3).performClick();
        a.findViewById(R.id.pixel_col2).performClick();
        cell(a, 1, 1).performClick();
        a.onWindowFocusChanged(true);

        a.findViewById(R.id.pixel_save).performClick();
        // listFiles returns null if the folder was never created, so this also fails when save
        // wrote nothing.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "GridDrawing").listFiles();
        assertEquals(1, saved.length);
        Bitmap png = decode(saved[0].getPath());
        View board = a.findViewById(R.id.pixel_main_linear);
        // The PNG has the board's exact size, so the board coordinates from centre() can be used
        // as pixel coordinates without scaling.
        assertEquals(board.getWidth(), png.getWidth());
        assertEquals(board.getHeight(), png.getHeight());
        // Each entry is row, column and expected colour. Cell (1, 0) was never painted, so white
        // shows that unpainted cells are saved on a white background.
        int[][] cells = {{0, 0, Color.RED}, {2, 3, Color.RED}, {1, 1, Color.BLUE}, {1, 0, Color.WHITE}};
        for (int[] c : cells) {
            int[] p = centre(cell(a, c[0], c[1]));
            assertEquals(c[2], png.getPixel(p[0], p[1]));
        }
        // The saved file is added to the gallery.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals("Successful Saved Picture to Gallery", ShadowToast.getTextOfLatestToast());
        // The "Answers" log is expected to contain a line with "SavePixel", recorded when the save
        // happens.
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(l -> l.msg.contains("SavePixel")));

        // Share writes a JPEG into MediaStore and hands its Uri to the chooser.
        a.findViewById(R.id.pixel_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the picture's Uri sits in
        // that intent's EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Bitmap shared = load(a, send.getParcelableExtra(Intent.EXTRA_STREAM));
        int[] p = centre(cell(a, 1, 1));
        int px = shared.getPixel(p[0], p[1]);
        // JPEG compression changes colours slightly, so the blue cell is checked with limits (blue
        // above 200, red below 60) instead of an exact match; the hex value is shown if the check
        // fails.
        assertTrue(Integer.toHexString(px), Color.blue(px) > 200 && Color.red(px) < 60);
    }

    /** Picture of the first MediaStore entry under uri. */
    private static Bitmap load(Activity a, Uri uri) throws IOException {
        // "_data" holds the file path of the MediaStore entry. moveToFirst is false when the query
        // finds no row, and try-with-resources closes the cursor.
        try (Cursor c = a.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            return decode(c.getString(0));
        }
    }

    /**
     * decodeStream returns null when the file is not a picture it can read, and the size checks
     * that follow would then fail.
     */
    private static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Cells are square with edge screenWidth / cellSize; + and - change the count and rebuild. */
    @Test
    public void boardSizeFollowsScreenWidthAndCellCount() {
        PixelArtActivity a = open(false);
        ViewGroup board = a.findViewById(R.id.pixel_main_linear);
        float screen = a.getResources().getDisplayMetrics().widthPixels;
        // A 0 means no click, which checks the starting state. The counts are the cells expected
        // across the screen width after each step: 12 at start, then 13 after +, 12 after -, and
        // 11 after a second -.
        int[] clicks = {0, R.id.pixel_increased, R.id.pixel_decreased, R.id.pixel_decreased};
        int[] counts = {12, 13, 12, 11};
        for (int k = 0; k < clicks.length; k++) {
            if (clicks[k] != 0) {
                a.findViewById(clicks[k]).performClick();
                idle();
            }
            // For a screen 1080 wide and a count of 12, edge is 90.0. Rows are the board height
            // divided by edge and truncated, and columns are the board width divided by edge and
            // truncated.
            float edge = screen / counts[k];
            assertEquals((int) (board.getHeight() / edge), board.getChildCount());
            ViewGroup row = (ViewGroup) board.getChildAt(0);
            assertEquals((int) (board.getWidth() / edge), row.getChildCount());
            // Both sides of a cell equal the truncated edge, which keeps cells square; for an edge
            // of 83.07 (1080 / 13), that gives 83 by 83.
            assertEquals((int) edge, row.getChildAt(0).getWidth());
            assertEquals((int) edge, row.getChildAt(0).getHeight());
        }
    }

    /** Slider recolours the preview; long press stores it in a swatch, tap gives it back; long press clears a cell. */
    @Test
    public void swatchesKeepColoursAndLongPressClearsCell() {
        PixelArtActivity a = open(false);
        ColorSeekBar slider = a.findViewById(R.id.pixel_colorSlider);
        View col1 = a.findViewById(R.id.pixel_col1), col2 = a.findViewById(R.id.pixel_col2);

        // Setting the slider is expected to repaint the preview swatch pixel_col0, whose
        // background is a ColorDrawable.
        slider.setColor(Color.GREEN);
        assertEquals(Color.GREEN, ((ColorDrawable) a.findViewById(R.id.pixel_col0).getBackground()).getColor());
        // performLongClick returns true only when the long press is handled, and here it stores
        // the slider's current colour in the swatch.
        assertTrue(col1.performLongClick());
        slider.setColor(Color.YELLOW);
        assertTrue(col2.performLongClick());
        assertEquals(Color.YELLOW, ((ColorDrawable) col2.getBackground()).getColor());
        // Tapping a swatch puts its stored colour back on the slider, so col1 gives green and col2
        // yellow.
        col1.performClick();
        assertEquals(Color.GREEN, slider.getColor());
        col2.performClick();
        assertEquals(Color.YELLOW, slider.getColor());

        View c = cell(a, 0, 0);
        // The cell is painted with the slider's current colour, yellow from the last swatch
        // tapped. Cell backgrounds are GradientDrawables, so the colour is read through
        // getColor().getDefaultColor().
        c.performClick();
        assertEquals(Color.YELLOW, ((GradientDrawable) c.getBackground()).getColor().getDefaultColor());
        // A long press on a painted cell sets it back to transparent.
        assertTrue(c.performLongClick());
        assertEquals(Color.TRANSPARENT, ((GradientDrawable) c.getBackground()).getColor().getDefaultColor());
    }

    /** Without storage permission, save and share each ask for it and write nothing. */
    @Test
    public void saveAndShareAskForStoragePermission() {
        // Each button gets its own fresh activity, so the permission request made for save has no
        // effect on share.
        for (int id : new int[]{R.id.pixel_save, R.id.pixel_share}) {
            PixelArtActivity a = open(false);
            a.findViewById(id).performClick();
            // Robolectric records a permission request as a started activity with the
            // REQUEST_PERMISSIONS action; the request code here is expected to be 100.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
            assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
            // Once that request is consumed, nothing else has been started, so no chooser was
            // opened.
            assertNull(shadowOf(a).getNextStartedActivity());
            assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
        }
        // After both tries, the output folder was never created and no toast was shown.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "GridDrawing").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
