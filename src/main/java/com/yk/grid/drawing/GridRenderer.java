/*
 * Draws grids onto bitmaps and builds colour filters. drawGridWithLabels draws lines, labels,
 * optional 1px sub-grids and 45-degree diagonals onto the bitmap it is given. saveGridImage draws
 * the same grid, without diagonals, on a new white bitmap and hands it to AppHelper to save as
 * JPEG and add to the gallery. drawGridOverlay draws white lines on a copy instead. Both grid
 * painters use drawInnerLines and one spacing rule: each of n parts gets (size -
 * (n-1)*borderWidth)/n, so parts plus borders fill the side.
 */
package com.yk.grid.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class GridRenderer {
    public static final GridRenderer INSTANCE = new GridRenderer();

    private GridRenderer() {
    }

    /**
     * Draws one black 2px line at 45 degrees, falling to the right. With i equal to 0 it starts on
     * the left edge at height j and ends at x = height - j on the bottom edge; otherwise it starts
     * on the top edge at x = i and ends at y = width - i. On a 500x500 canvas, i = 0 and j = 100
     * gives (0,100) to (400,500).
     */
    private final void drawEdgeLine(Canvas canvas, float i, float j) {
        float startX;
        float startY;
        float stopX;
        float stopY;

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(false);
        paint.setStrokeWidth(2.0f);
        // i is compared exactly with 0, so any nonzero i takes the top-edge branch and j is
        // ignored.
        if (i == 0.0f) {
            startX = 0.0f;
            stopY = canvas.getHeight();
            stopX = canvas.getHeight() - j;
            startY = j;
        } else {
            stopX = canvas.getWidth();
            startY = 0.0f;
            startX = i;
            stopY = canvas.getWidth() - i;
        }

        canvas.drawLine(startX, startY, stopX,stopY, paint);
    }

    /**
     * Splits one cell of size space, beginning at start, into five equal gaps with four 1px lines.
     * When horizontal is true these are horizontal lines across the full width; when false they
     * are vertical lines over the full height.
     */
    private final void drawInnerLines(Canvas canvas, float start, float space, boolean horizontal) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(false);
        // The four 1px lines take 4px, leaving five gaps of newSpace. For space 104 this is 20,
        // and the loops put lines at start+20, start+41, start+62 and start+83.
        float newSpace = (space - (4 * 1f)) / 5;
        paint.setStrokeWidth(1.0f);
        float startX;
        float startY;
        float stopX;
        float stopY;

        if (horizontal) {
            for (int i = 1; i <= 4; i++) {
                if (i == 1) {
                    startX = 0.0F;
                    startY = start + (i * newSpace);
                    stopX = canvas.getWidth();
                    stopY = start + (i * newSpace);
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                }
                if (i != 1) {
                    startX = 0.0F;
                    // From the second line on, the 1px of each earlier line is added so that every
                    // gap stays newSpace wide.
                    startY = start + (i * newSpace) + ((i - 1) * 1f);
                    stopX = canvas.getWidth();
                    stopY = start + (i * newSpace) + ((i - 1) * 1f);
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                }
            }
        } else {
            for (int i = 1; i <= 4; i++) {
                if (i == 1) {
                    startX = start + (i * newSpace);
                    startY = 0.0F;
                    stopX = start + (i * newSpace);
                    stopY = canvas.getHeight();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                }
                if (i != 1) {
                    startX = start + (i * newSpace) + ((i - 1) * 1f);
                    startY = 0.0F;
                    stopX = start + (i * newSpace) + ((i - 1) * 1f);
                    stopY = canvas.getHeight();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                }
            }
        }
    }

    /**
     * Draws on bmp itself, which must be mutable for the Canvas, and returns that same bitmap.
     * verticalPartsCount splits the height with horizontal lines and horizontalPartsCount splits
     * the width. A horizontalPartsCount of -1 makes square columns from the row height; otherwise
     * a count of 1 or less draws nothing in that direction. Text size is ten times borderWidth.
     */
    final public Bitmap drawGridWithLabels(Bitmap bmp, int verticalPartsCount, int horizontalPartsCount, int color, float borderWidth, boolean addNumbers, boolean addInnerGrid, boolean addDiagonals) {
            Canvas canvas = new Canvas(bmp);
            float top = 0.0f;
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(false);
            paint.setStyle(Paint.Style.STROKE);
            paint.setDither(true);
            paint.setStrokeWidth(borderWidth);
            paint.setTextSize(10 * borderWidth);

            //Draw Horizontal Lines
            if (verticalPartsCount > 1) {
                // Example: height 1000, 4 parts and border 4 give (1000 - 12) / 4 = 247, so the
                // lines fall at 247, 498 and 749, each shifted by the borders before it.
                float partHeight = (bmp.getHeight() - ((verticalPartsCount - 1) * borderWidth)) / verticalPartsCount;

                for (int i = 1; i < verticalPartsCount; i++) {
                    // The first cell has no line above it, so its inner lines and the diagonals
                    // from the top-left corner and from the first line are drawn here.
                    if (i == 1) {
                        canvas.drawLine(0, i * partHeight, bmp.getWidth(), i * partHeight, paint);

                        if (addInnerGrid) drawInnerLines(canvas, 0.0f, partHeight, true);
                        if (addDiagonals) drawEdgeLine(canvas, 0.0f, partHeight);
                        if (addDiagonals) drawEdgeLine(canvas, 0.0f, 0.0f);
                    } else {
                        canvas.drawLine(0, (i * partHeight) + ((i - 1) * borderWidth), bmp.getWidth(), (i * partHeight) + ((i - 1) * borderWidth), paint);
                    }

                    // Inner lines for the cell below line i start at the line's own position.
                    if (addInnerGrid) drawInnerLines(canvas, (i * partHeight) + ((i - 1) * borderWidth), partHeight, true);
                    if (addNumbers) {
                        // Label i has its baseline on line i, at the foot of cell i. The last cell
                        // has no line below it, so its label goes at the bottom edge, 1000 in the
                        // example above.
                        canvas.drawText(String.valueOf(i), 5, (i * partHeight) + ((i - 1) * borderWidth), paint);
                        if (i + 1 == verticalPartsCount)
                            canvas.drawText(String.valueOf(i + 1), 5, ((i + 1) * partHeight) + (i * borderWidth), paint);
                    }

                    if (addDiagonals) drawEdgeLine(canvas, 0.0f, (i * partHeight) + ((i - 1) * borderWidth));
                }

                // top stays 0 when the height is not split, so the -1 branch below cannot run.
                top = partHeight;
            }

            //VERTICAL

            if (horizontalPartsCount > 1) {
                // For width 800, 3 parts and border 4, this gives (800 - 8) / 3 = 264, with lines
                // at 264 and 532.
                float partWidth = (bmp.getWidth() - ((horizontalPartsCount - 1) * borderWidth)) / horizontalPartsCount;

                for (int i = 1; i < horizontalPartsCount; i++) {
                    if (i == 1) {
                        canvas.drawLine(i * partWidth, 0, i * partWidth, bmp.getHeight(), paint);

                        if (addInnerGrid) drawInnerLines(canvas, 0.0f, partWidth, false);
                        if (addDiagonals) drawEdgeLine(canvas, 0.0f, 0.0f);
                    } else {
                        canvas.drawLine((i * partWidth) + ((i - 1) * borderWidth), 0, (i * partWidth) + ((i - 1) * borderWidth), bmp.getHeight(), paint);
                    }

                    if (addInnerGrid) drawInnerLines(canvas, (i * partWidth) + ((i - 1) * borderWidth), partWidth, false);
                    // Column labels start at 2, just right of line i and near the top; column 1
                    // gets none.
                    if (addNumbers)
                        canvas.drawText(String.valueOf(i + 1), (i * partWidth) + ((i - 1) * borderWidth), 5 + (5 * borderWidth), paint);

                    if (addDiagonals) drawEdgeLine(canvas, (i * partWidth) + ((i - 1) * borderWidth), 0.0f);
                }
            } else if (horizontalPartsCount == -1 && top > 1) {
                // Borders are not subtracted here. For width 800 and top 247 this is (int) 4.24 =
                // 4, so lines i = 1..3 fall at 247, 498 and 749.
                int numberOfParts = (int) ((bmp.getWidth() / top) + 1);

                for (int i = 1; i < numberOfParts; i++) {
                    if (i == 1) {
                        canvas.drawLine(i * top, 0, i * top, bmp.getHeight(), paint);

                        if (addInnerGrid) drawInnerLines(canvas, 0.0f, top, false);
                        if (addDiagonals) drawEdgeLine(canvas, i * top, 0.0f);
                    } else {
                        canvas.drawLine((i * top) + ((i - 1) * borderWidth), 0, (i * top) + ((i - 1) * borderWidth), bmp.getHeight(), paint);
                    }

                    if (addInnerGrid) drawInnerLines(canvas, (i * top) + ((i - 1) * borderWidth), top, false);
                    if (addNumbers)
                        canvas.drawText(String.valueOf(i + 1), (i * top) + ((i - 1) * borderWidth), 5 + (5 * borderWidth), paint);

                    if (addDiagonals) drawEdgeLine(canvas, (i * top) + ((i - 1) * borderWidth), 0.0f);
                }
            }

            return bmp;
    }

    /**
     * Returns a lined copy and leaves the input untouched. A null input is logged through
     * AppHelper.logError and gives null. Spacing comes from the height alone, so cells are squares
     * of side height / columns. rows limits the horizontal lines.
     */
    final public Bitmap drawGridOverlay(Bitmap originalImage, int columns, int rows, boolean square) {
            if (originalImage == null) {
                AppHelper.INSTANCE.logError("OriginalBitmap == null");
                return null;
            }
            // Passing true gives a mutable copy the Canvas can draw on; RGB_565 has no alpha
            // channel.
            Bitmap copyOriginalImage = originalImage.copy(Bitmap.Config.RGB_565, true);
            Canvas canvas = new Canvas(copyOriginalImage);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(false);
            paint.setStyle(Paint.Style.STROKE);
            paint.setDither(true);

            // A 1000px-wide image gets 20px lines and 200px text.
            paint.setStrokeWidth(0.02f * copyOriginalImage.getWidth());
            paint.setTextSize(0.2f * copyOriginalImage.getWidth());

            // The division is done in int before the cast: height 1000 with 3 columns gives 333. A
            // columns value of 0 throws ArithmeticException.
            float partHeight = (float) (copyOriginalImage.getHeight() / columns) * 1f;
            float startX;
            float startY;
            float stopX;
            float stopY;
            for (int i = 1; i < rows; i++) {
                //Draw horizontal lines
                startX = 0.0f;
                startY = i * partHeight;
                stopX = copyOriginalImage.getWidth();
                stopY = i * partHeight;
                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }

            for (int i = 1; i < columns; i++) {
                if (square) {
                    //Draw vertical lines over the whole height
                    startX = i * partHeight;
                    startY = 0.0f;
                    stopX = i * partHeight;
                    stopY = copyOriginalImage.getHeight();
                } else {
                    //Draw vertical lines down to the last horizontal line
                    startX = i * partHeight;
                    startY = 0.0f;
                    stopX = i * partHeight;
                    // Vertical lines stop after rows cells rather than at the image bottom.
                    stopY = partHeight * rows;
                }
                canvas.drawLine(startX, startY, stopX, stopY, paint);

                // i stays below columns, so this bottom line appears only when rows is smaller
                // than columns.
                if (!square && i == rows) {
                    //Close the grid with a bottom line
                    startX = 0.0f;
                    startY = partHeight * rows;
                    stopX = copyOriginalImage.getWidth();
                    stopY = partHeight * rows;
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                }
            }

            return copyOriginalImage;
    }

    /**
     * Saturation 0 maps each pixel to a weighted grey and leaves alpha as it is.
     */
    final public ColorFilter grayscaleFilter() {
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrixColorFilter filter = null;

        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);

        return filter;
    }

    /**
     * Multiplies red, green and blue by r/255, g/255 and b/255 and keeps alpha. For (255, 128, 0),
     * red is kept, green is scaled by about 0.502 and blue is cleared.
     */
    final public ColorFilter colorTintFilter(int r, int g, int b) {
        float[] array = {
                (r / 255.0F), 0, 0, 0, 0,
                0, (g / 255.0F), 0, 0, 0,
                0, 0, (b / 255.0F), 0, 0,
                0, 0, 0, 1, 0,
        };

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(array);

        return filter;
    }

    /**
     * Width and height must be positive for Bitmap.createBitmap. The grid uses the same spacing
     * and label placement as drawGridWithLabels.
     */
    final public void saveGridImage(int width, int height, int verticalPartsCount, int horizontalPartsCount, int color, float borderWidth, boolean addNumbers, boolean addInnerGrid, Context context) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bmp.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setStrokeWidth(borderWidth);
        // The text is a tenth of the size drawGridWithLabels uses.
        paint.setTextSize(borderWidth);

        //Draw Horizontal Lines
        float top = 0.0f;
        float startX;
        float startY;
        float stopX;
        float stopY;
        if (verticalPartsCount > 1) {
            float partHeight = (bmp.getHeight() - ((verticalPartsCount - 1) * borderWidth)) / verticalPartsCount;

            for (int i = 1; i < verticalPartsCount; i++) {
                if (i == 1) {
                    startX = 0.0f;
                    startY = i * partHeight;
                    stopX = bmp.getWidth();
                    stopY = i * partHeight;
                    canvas.drawLine(startX, startY, stopX, stopY, paint);

                    if (addInnerGrid) drawInnerLines(canvas, 0.0f, partHeight, true);
                } else {
                    startX = 0.0f;
                    startY = (i * partHeight) + ((i - 1) * borderWidth);
                    stopX = bmp.getWidth();
                    stopY = (i * partHeight) + ((i - 1) * borderWidth);
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                }

                if (addInnerGrid) drawInnerLines(canvas, (i * partHeight) + ((i - 1) * borderWidth), partHeight, true);
                if (addNumbers) {
                    canvas.drawText(String.valueOf(i), 5, (i * partHeight) + ((i - 1) * borderWidth), paint);
                    if (i + 1 == verticalPartsCount)
                        canvas.drawText(String.valueOf(i + 1), 5, ((i + 1) * partHeight) + (i * borderWidth), paint);
                }
            }

            top = partHeight;
        }

        //Draw Vertical Lines

        if (horizontalPartsCount > 1) {
            float partWidth = (bmp.getWidth() - ((horizontalPartsCount - 1) * borderWidth)) / horizontalPartsCount;

            for (int i = 1; i < horizontalPartsCount; i++) {
                if (i == 1) {
                    startX = i * partWidth;
                    startY = 0.0f;
                    stopX = i * partWidth;
                    stopY = bmp.getHeight();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);

                    if (addInnerGrid) drawInnerLines(canvas, 0.0f, partWidth, false);
                } else {
                    startX = (i * partWidth) + ((i - 1) * borderWidth);
                    startY = 0.0f;
                    stopX = (i * partWidth) + ((i - 1) * borderWidth);
                    stopY = bmp.getHeight();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                }

                if (addInnerGrid) drawInnerLines(canvas, (i * partWidth) + ((i - 1) * borderWidth), partWidth, false);
                if (addNumbers)
                    canvas.drawText(String.valueOf(i + 1), (i * partWidth) + ((i - 1) * borderWidth), 5 + (5 * borderWidth), paint);
            }
        } else if (horizontalPartsCount == -1 && top > 1) {
            int numberOfParts = (int) ((bmp.getWidth() / top) + 1);

            for (int i = 1; i < numberOfParts; i++) {
                if (i == 1) {
                    startX = i * top;
                    startY = 0.0f;
                    stopX = i * top;
                    stopY = bmp.getHeight();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);

                    if (addInnerGrid) drawInnerLines(canvas, 0.0f, top, false);
                } else {
                    startX = (i * top) + ((i - 1) * borderWidth);
                    startY = 0.0f;
                    stopX = (i * top) + ((i - 1) * borderWidth);
                    stopY = bmp.getHeight();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                }

                if (addInnerGrid) drawInnerLines(canvas, (i * top) + ((i - 1) * borderWidth), top, false);
                if (addNumbers)
                    canvas.drawText(String.valueOf(i + 1), (i * top) + ((i - 1) * borderWidth), 5 + (5 * borderWidth), paint);
            }
        }
        // saveAsJpeg writes a new timestamped file in the GridDrawing folder and returns its path,
        // which the media scanner then adds to the gallery.
        String path = AppHelper.INSTANCE.saveAsJpeg(bmp);
        AppHelper.INSTANCE.addToGallery(path, context);
    }

    /**
     * A new ColorMatrix starts as the identity, so this filter leaves every colour unchanged.
     */
    final public ColorFilter identityFilter() {
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        return filter;
    }
}
