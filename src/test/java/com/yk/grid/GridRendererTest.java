package com.yk.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.yk.grid.drawing.GridRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridRendererTest {
    private final GridRenderer renderer = GridRenderer.INSTANCE;

    private static Bitmap blank(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static boolean anyPixel(Bitmap bitmap, int left, int top, int right, int bottom, int color) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void linesStandAfterEachCellAndItsBorders() {
        // 4 rows of (100 - 3 * 4) / 4 = 22: lines at 22, 48 and 74; 2 columns of 48
        Bitmap grid = renderer.drawGridWithLabels(blank(100, 100, Color.WHITE), 4, 2, Color.RED, 4f, false, false, false);
        assertEquals(Color.RED, grid.getPixel(70, 22));
        assertEquals(Color.RED, grid.getPixel(70, 48));
        assertEquals(Color.RED, grid.getPixel(70, 74));
        assertEquals(Color.WHITE, grid.getPixel(70, 35));
        assertEquals(Color.RED, grid.getPixel(49, 60));
        assertEquals(Color.WHITE, grid.getPixel(60, 60));
        // the first column line stands straight
        for (int x = 40; x < 56; x++) assertEquals(grid.getPixel(x, 1), grid.getPixel(x, 98));

        // one part each way draws nothing
        assertEquals(false, anyPixel(renderer.drawGridWithLabels(blank(50, 50, Color.WHITE), 1, 1, Color.RED, 4f, true, true, true), 0, 0, 50, 50, Color.RED));
    }

    @Test
    public void squareModeSpacesColumnsByTheRowHeight() {
        // 3 rows of (60 - 2 * 2) / 3 = 18.67; columns at 18.67, 39.33, 60 and 80.67
        Bitmap grid = renderer.drawGridWithLabels(blank(100, 60, Color.WHITE), 3, -1, Color.RED, 2f, false, false, false);
        assertEquals(Color.RED, grid.getPixel(60, 28));
        assertEquals(Color.RED, grid.getPixel(80, 28));
        assertEquals(Color.WHITE, grid.getPixel(70, 28));
        // without rows there is no row height, so no columns either
        assertEquals(false, anyPixel(renderer.drawGridWithLabels(blank(100, 60, Color.WHITE), 1, -1, Color.RED, 2f, false, false, false), 0, 0, 100, 60, Color.RED));
    }

    @Test
    public void numbersInnerLinesAndDiagonals() {
        // 2 rows of 99: the label "1" ends on the first line, text 10 times the border
        Bitmap numbered = renderer.drawGridWithLabels(blank(200, 200, Color.WHITE), 2, 1, Color.RED, 2f, true, false, false);
        assertTrue(anyPixel(numbered, 5, 82, 20, 97, Color.RED));
        assertTrue(anyPixel(numbered, 5, 183, 20, 198, Color.RED));

        // inner lines split each row into five: (99 - 4) / 5 = 19, black 1px lines at 19, 39, 59, 79
        Bitmap inner = renderer.drawGridWithLabels(blank(200, 200, Color.WHITE), 2, 1, Color.RED, 2f, false, true, false);
        assertEquals(Color.BLACK, inner.getPixel(150, 19));
        assertEquals(Color.BLACK, inner.getPixel(150, 39));
        assertEquals(Color.WHITE, inner.getPixel(150, 29));

        // diagonals run at 45 degrees from the top-left corner and from each row line
        Bitmap diagonal = renderer.drawGridWithLabels(blank(200, 200, Color.WHITE), 2, 1, Color.RED, 2f, false, false, true);
        assertEquals(Color.BLACK, diagonal.getPixel(150, 150));
        assertEquals(Color.BLACK, diagonal.getPixel(50, 149));
        assertEquals(Color.WHITE, diagonal.getPixel(150, 120));
        assertEquals(false, anyPixel(numbered, 140, 140, 160, 160, Color.BLACK));
        // with columns too, no diagonal starts at the row height, 149
        Bitmap columns = renderer.drawGridWithLabels(blank(200, 300, Color.WHITE), 2, 2, Color.RED, 2f, false, false, true);
        assertEquals(false, anyPixel(columns, 170, 18, 180, 34, Color.BLACK));
    }

    @Test
    public void blankPaperInSquareMode() throws Exception {
        renderer.saveGridImage(120, 90, 3, -1, Color.BLUE, 3f, false, false, RuntimeEnvironment.getApplication());
        Bitmap paper = GridActivityTest.decode(GridActivityTest.lastSaved());
        assertEquals(120, paper.getWidth());
        assertEquals(90, paper.getHeight());
        // rows of (90 - 6) / 3 = 28, and columns as wide: a column line at 2 * 28 + 3 = 59
        int line = paper.getPixel(59, 45);
        int white = paper.getPixel(45, 45);
        assertTrue(Color.blue(line) > 200 && Color.red(line) < 80);
        assertTrue(Color.red(white) > 240 && Color.green(white) > 240);
    }

    @Test
    public void overlayInSquareAndStripLayouts() {
        Bitmap photo = blank(300, 300, Color.BLACK);
        Bitmap square = renderer.drawGridOverlay(photo, 3, 3, true);
        assertEquals(Color.WHITE, square.getPixel(100, 250));
        assertEquals(Color.WHITE, square.getPixel(250, 200));
        assertEquals(Color.BLACK, square.getPixel(50, 50));

        // three columns by one row: columns stop at the first cell's bottom, which is closed
        Bitmap strip = renderer.drawGridOverlay(photo, 3, 1, false);
        assertEquals(Color.WHITE, strip.getPixel(100, 50));
        assertEquals(Color.BLACK, strip.getPixel(100, 250));
        assertEquals(Color.WHITE, strip.getPixel(50, 100));
        assertEquals(Color.BLACK, strip.getPixel(50, 200));

        assertEquals(Color.BLACK, photo.getPixel(100, 50));
        assertNull(renderer.drawGridOverlay(null, 3, 3, true));
    }
}
