/*
 * Pixel-art drawing screen: once the window has focus it fills a LinearLayout with rows of cells,
 * a tap paints a cell with the slider's color and a long press empties it again. The plus and
 * minus buttons change cellSize and rebuild the grid, wiping the drawing. Two swatches load their
 * stored color into the slider on tap and store the slider's color on long press. Save renders the
 * layout to a bitmap for AppHelper and may show an interstitial ad; share writes it as JPEG into
 * MediaStore and opens a chooser.
 */
package com.yk.grid;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.rubengees.introduction.IntroductionBuilder;
import com.rubengees.introduction.Slide;
import com.yk.grid.drawing.AppHelper;
import com.yk.grid.drawing.SquareView;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PixelArtActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    private final String TAG = "PixelArt";
    /**
     * A count, not pixels: buildGrid divides the screen width by it, so about this many cells span
     * the screen width.
     */
    private float cellSize = 12f;
    public InterstitialAd interstitialAd;
    /**
     * Created on first use by findCachedViewById; maps view ids to the views findViewById
     * returned.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pixel);
        new IntroductionBuilder(this).withSlides(this.createIntroPages()).introduceMyself();
        ((ImageButton)this.findCachedViewById(R.id.pixel_increased)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // No upper bound; each step shrinks the cells, e.g. on a 1080 px wide screen 13
                // gives rows about 83 px high instead of 90, and the rebuild wipes the drawing.
                cellSize = getCellSize(PixelArtActivity.this) + 1.0F;
                PixelArtActivity.this.buildGrid();
                Log.d(getTAG(PixelArtActivity.this), "CurrentCell++ = " + getCellSize(PixelArtActivity.this));
            }
        });
        ((ImageButton)this.findCachedViewById(R.id.pixel_decreased)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // At least one cell stays across the width. The rebuild throws away every painted
                // cell.
                cellSize = Math.max(1.0F, getCellSize(PixelArtActivity.this) - 1.0F);
                PixelArtActivity.this.buildGrid();
                Log.d(getTAG(PixelArtActivity.this), "CurrentCell-- = " + getCellSize(PixelArtActivity.this));
            }
        });
        ((Button)this.findCachedViewById(R.id.pixel_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Without the storage permission this tap only asks for it and shares nothing; a
                // later tap, once it is granted, does the share.
                if (checkStoragePermission()) {
                    LinearLayout mainLayout = (LinearLayout)PixelArtActivity.this.findCachedViewById(R.id.pixel_main_linear);
                    PixelArtActivity.this.saveAndShare(PixelArtActivity.this.drawViewToBitmap(mainLayout));
                }

            }
        });
        ((Button)this.findCachedViewById(R.id.pixel_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (checkStoragePermission()) {
                    PixelArtActivity.this.saveToGallery();
                }

            }
        });
        ((ColorSeekBar)this.findCachedViewById(R.id.pixel_colorSlider)).setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public final void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // pixel_col0 serves as a preview of the color currently picked on the slider.
                PixelArtActivity.this.findCachedViewById(R.id.pixel_col0).setBackgroundColor(color);
            }
        });
        this.findCachedViewById(R.id.pixel_col2).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ColorSeekBar colorSlider = (ColorSeekBar)PixelArtActivity.this.findCachedViewById(R.id.pixel_colorSlider);
                // The swatch tag must read as a decimal int; after a long press it holds the
                // Integer color, e.g. -65536 for opaque red, which parses back unchanged. Any
                // other tag makes parseInt throw NumberFormatException.
                colorSlider.setColor(Integer.parseInt(it.getTag().toString()));
                Log.d(getTAG(PixelArtActivity.this), "" + colorSlider.getColor());
            }
        });
        this.findCachedViewById(R.id.pixel_col1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ColorSeekBar colorSlider = (ColorSeekBar)PixelArtActivity.this.findCachedViewById(R.id.pixel_colorSlider);
                colorSlider.setColor(Integer.parseInt(it.getTag().toString()));
            }
        });
        this.findCachedViewById(R.id.pixel_col1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                ColorSeekBar colorSlider = (ColorSeekBar)PixelArtActivity.this.findCachedViewById(R.id.pixel_colorSlider);
                // Stores the color as an Integer tag, the form the tap handler parses back, and
                // shows it as the swatch background; returning true keeps the tap handler from
                // also running.
                it.setTag(colorSlider.getColor());
                it.setBackgroundColor(colorSlider.getColor());
                return true;
            }
        });
        this.findCachedViewById(R.id.pixel_col2).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                ColorSeekBar colorSlider = (ColorSeekBar)PixelArtActivity.this.findCachedViewById(R.id.pixel_colorSlider);
                it.setTag(colorSlider.getColor());
                it.setBackgroundColor(colorSlider.getColor());
                return true;
            }
        });
        // One ad object lives for the whole activity; its first load starts here so one may be
        // ready by the first save.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.interstitialAd.loadAd((new AdRequest.Builder()).build());
        // Set after the first load; each time a shown ad is closed the next one is loaded, so
        // saveToGallery can find one ready.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Load the next ad once this one is dismissed
                PixelArtActivity.this.getInterstitialAd().loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private final boolean checkStoragePermission() {
        // Below API 23 storage permission is granted at install, so only newer systems are checked
        // at run time.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            // The request is asynchronous; this returns false right away and the answer arrives
            // later under request code 100.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 100);
            return false;
        }
        return true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // Fills the main layout with rows of cells sized from the screen width
    private final void buildGrid() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        // Example: a 1080 px wide screen and cellSize 12 give ratio 90 px; a 1080 by 1500 px
        // layout then holds 12 columns and floor(16.67) = 16 rows. Partial cells are dropped, and
        // a layout not yet measured reports 0 and gets no rows.
        float ratio = screenWidth / this.cellSize;
        LinearLayout mainLayout = (LinearLayout)this.findCachedViewById(R.id.pixel_main_linear);
        int totalCols = (int)Math.floor(mainLayout.getWidth() / ratio);
        int totalRows = (int)Math.floor(mainLayout.getHeight() / ratio);
        // Old rows go first, so every rebuild starts from empty cells.
        mainLayout.removeAllViews();
        Log.d(this.TAG, "Height = " + mainLayout.getHeight() + " & Width=" + mainLayout.getWidth() + " & cellSize= " + ratio);
        Log.d(this.TAG, "totalRows=" + totalRows + " totalCols=" + totalCols);

        for(int rowIndex = 0; rowIndex < totalRows; ++rowIndex) {
            // Row height is ratio cut to whole pixels, e.g. 83.08 becomes 83.
            LinearLayout row = this.createRow((int)ratio);
            row.setGravity(Gravity.CENTER_HORIZONTAL);

            for(int colIndex = 0; colIndex < totalCols; ++colIndex) {
                View cell = this.createCell();
                row.addView(cell);
            }

            mainLayout.addView(row);
            // Centers the block of rows in the layout.
            mainLayout.setGravity(Gravity.CENTER);
        }

    }

    /**
     * Paints the tapped cell with the slider's current color. It uses a fresh drawable with a 1 px
     * black border.
     */
    private final void styleCell(View cell) {
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, Color.BLACK);
        // The color is read from the slider at tap time, so cells painted earlier keep their color
        // when the slider moves.
        ColorSeekBar colorSlider = (ColorSeekBar)this.findCachedViewById(R.id.pixel_colorSlider);
        border.setColor(colorSlider.getColor());
        cell.setBackground(border);
    }

    private final View createCell() {
        SquareView cell = new SquareView(this);
        GradientDrawable cellDrawable = new GradientDrawable();
        // Fully transparent fill, so only the 1 px black border shows until the cell is painted.
        cellDrawable.setColor(Color.argb(0, 0, 0, 0));
        cellDrawable.setStroke(1, Color.BLACK);
        cell.setBackground(cellDrawable);
        cell.setTag(new int[]{255, 0, 100});
        // Weight 1 on every cell splits the row width evenly among its cells, and the height fills
        // the row.
        cell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                styleCell(it);
            }
        });
        // styleCell gives the cell a new drawable rather than changing this one, so this drawable
        // stays empty and the long press can restore it.
        cell.setOnLongClickListener(new CellLongClickListener(cell, cellDrawable));
        return cell;
    }

    /**
     * The parameter is a row height in pixels and hides the cellSize field.
     */
    private final LinearLayout createRow(int cellSize) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellSize));
        return row;
    }

    /**
     * Four slides for the intro that onCreate starts.
     */
    private final List<Slide> createIntroPages() {
        ArrayList<Slide> list = new ArrayList<>();
        list.add((new Slide()).withTitle("Pixel Art").withDescription("Creating or modifying pixel art characters or objects for video games is sometimes called spiriting, a term that arose from the hobbyist community.").withColorResource(R.color.colorPrimary).withImage(R.drawable.pixell1));
        list.add((new Slide()).withTitle("Pixel Art").withDescription("Touch and Drawing").withColorResource(R.color.colorPrimary).withImage(R.drawable.pixell2));
        list.add(new Slide().withTitle("Pixel Art").withDescription("Long Touch for add saved color").withColorResource(R.color.colorPrimary).withImage(R.drawable.pixell3));
        list.add(new Slide().withTitle("Pixel Art").withDescription("Double Click for clear color").withColorResource(R.color.colorPrimary).withImage(R.drawable.pixell4));
        return list;
    }

    /**
     * Renders the view at its current size into an ARGB_8888 bitmap, drawing the background first
     * or white when there is none. A width or height of 0 makes createBitmap throw
     * IllegalArgumentException.
     */
    private final Bitmap drawViewToBitmap(View view) {
        // Sized to the view's current width and height, so the capture matches the grid on screen
        // pixel for pixel.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // view.draw renders the view's own background again and then every row and cell over it.
        view.draw(canvas);
        return returnedBitmap;
    }

    private final void saveToGallery() {
        LinearLayout mainLayout = (LinearLayout)this.findCachedViewById(R.id.pixel_main_linear);
        // The path that saveAsPng returns is what addToGallery is given.
        String path = AppHelper.INSTANCE.saveAsPng(this.drawViewToBitmap(mainLayout));
        AppHelper.INSTANCE.addToGallery(path, this);
        Toast.makeText(this, "Successful Saved Picture to Gallery", Toast.LENGTH_LONG).show();
        // The ad appears only if one has finished loading; otherwise this save shows none.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }

        // Report the save to Crashlytics Answers
        Answers.getInstance().logCustom(new CustomEvent("SavePixel"));
    }

    /**
     * Inserts an empty MediaStore image entry, writes the bitmap into it as JPEG at quality 100,
     * then shares that URI. A failed write is printed and asks the user to try again, and no
     * chooser opens.
     */
    private final void saveAndShare(Bitmap bitmap) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        // "mime_type" is the MediaStore column name, so the new entry is typed as a JPEG image.
        values.put("mime_type", "image/jpeg");
        Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            // The stream writes into the new entry's storage; compress pushes the whole image
            // through it before close.
            OutputStream stream = this.getContentResolver().openOutputStream(uri);
            // Quality 100 asks the JPEG encoder for its least lossy output.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            Toast.makeText(this, "Try Again ,Please", Toast.LENGTH_LONG).show();
            return;
        }

        // The MediaStore URI, not a file path, is what the receiving app reads the image from.
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    /**
     * The grid is built only when the window has focus, because only then does the layout have its
     * size. Once built it stays, so coming back from the intro, a permission dialog, the share
     * chooser or an ad keeps the drawing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && ((ViewGroup)this.findCachedViewById(R.id.pixel_main_linear)).getChildCount() == 0) {
            this.buildGrid();
        }

    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of going through the default back handling.
        this.finish();
    }

    /**
     * Looks each id up once and then answers from the map; an id whose lookup gave null is looked
     * up again on every call, because a null from the map counts as a miss.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static bridges that reach private members through an explicit activity argument; the click
     * listeners above read cellSize and TAG through getCellSize and getTAG.
     */
    public static final Bitmap captureView(PixelArtActivity activity, View view) {
        return activity.drawViewToBitmap(view);
    }

    public static final float getCellSize(PixelArtActivity activity) {
        return activity.cellSize;
    }

    public static final void shareBitmap(PixelArtActivity activity, Bitmap bitmap) {
        activity.saveAndShare(bitmap);
    }

    public static final void setCellSize(PixelArtActivity activity, float cellSize) {
        activity.cellSize = cellSize;
    }

    public static final void buildGrid(PixelArtActivity activity) {
        activity.buildGrid();
    }

    public static final String getTAG(PixelArtActivity activity) {
        return activity.TAG;
    }

    public static final void saveGrid(PixelArtActivity activity) {
        activity.saveToGallery();
    }

    public static final boolean checkStoragePermission(PixelArtActivity activity) {
        return activity.checkStoragePermission();
    }

    public static final void styleCell(PixelArtActivity activity, View view) {
        activity.styleCell(view);
    }

    /**
     * Used by the ad listener to reload the same InterstitialAd instance.
     */
    public final InterstitialAd getInterstitialAd() {
        return this.interstitialAd;
    }

}
