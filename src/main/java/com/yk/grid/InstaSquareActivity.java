/*
 * Lets the user pick an image, crop it square, preview a chosen grid over it and save each grid
 * cell to the gallery as its own image. onCreate opens the picker, which returns to
 * onActivityResult; that starts UCrop, whose output URI is stored in GridSettings and shown. Radio
 * buttons in two groups set the shared columns and rows fields and redraw the preview. The save
 * button later reads those same fields to cut the tiles. A banner ad loads at start, and the
 * interstitial is shown only after a save that finishes, if it has loaded.
 */
package com.yk.grid;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;
import com.yk.grid.drawing.AppHelper;
import com.yk.grid.drawing.GridRenderer;
import com.yk.grid.drawing.GridSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class InstaSquareActivity extends AppCompatActivity implements OnCheckedChangeListener {
   /**
    * Created on first use; maps view ids to views so repeated lookups skip findViewById.
    */
   private HashMap viewCache;
   /**
    * Starts as 2 columns by 1 row, the same values the insta_rd21 button sets, so saving before
    * any choice cuts two tiles.
    */
   private int columns = 2;
   private int rows = 1;

   public static final int getRows(InstaSquareActivity activity) {
      return activity.rows;
   }

   /**
    * Tiles are square with side block = width / size, and the tile at column index and row rindex
    * starts at (index*block, rindex*block). For example, width 1080 and size 3 give block 360, so
    * index 2, rindex 1 starts at (720, 360). Right-edge pixels left over by the integer division
    * are dropped. If a tile would reach past the bitmap, createBitmap throws, and the save handler
    * catches that.
    */
   private final String cropTile(Bitmap bitmap, int index, int rindex, int size) {
      int block = bitmap.getWidth() / size;
      StringBuilder message = (new StringBuilder()).append("width= ").append(bitmap.getWidth()).append(" block = ").append(block).append(" :index / size== ");
      int quotient = index / size;
      Log.d("ggg", message.append(quotient).toString());
      AppHelper helper = AppHelper.INSTANCE;
      Bitmap tile = Bitmap.createBitmap(bitmap, index * block, rindex * block, block, block);
      // The caller passes the returned string to addToGallery as the saved file's path.
      return helper.saveAsJpeg(tile);
   }

   public static final String cropTileFor(InstaSquareActivity activity, Bitmap bitmap, int index, int rindex, int size) {
      return activity.cropTile(bitmap, index, rindex, size);
   }

   /**
    * Permissions are requested only when neither storage permission is granted; if either one is
    * granted, the picker opens.
    */
   private final void pickImage() {
      Intent photoPickerIntent;
      if (VERSION.SDK_INT >= 23) {
         // When permissions are requested, this call returns without opening the picker.
         if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
            return;
         }

         photoPickerIntent = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
      } else {
         photoPickerIntent = new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI);
      }

      // Request code 255 is the value onActivityResult checks before starting the crop.
      this.startActivityForResult(photoPickerIntent, 255);
   }

   public static final int getColumns(InstaSquareActivity activity) {
      return activity.columns;
   }

   public static final void launchPicker(InstaSquareActivity activity) {
      activity.pickImage();
   }

   /**
    * A null result from findViewById is stored too, but get then returns null again, so the lookup
    * simply repeats on the next call.
    */
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The pick is cropped square into one fixed cache file, so each new crop overwrites the
      // previous one.
      if (resultCode == RESULT_OK && requestCode == 255 && data != null && data.getData() != null) {
         File mainDir = this.getCacheDir();
         File f = new File(mainDir, "insta.jpg");
         Uri uri = data.getData();
         Uri dest_uri = Uri.fromFile(f);
         UCrop out = UCrop.of(uri, dest_uri);
         // Passing this makes UCrop deliver its result back to this same method with
         // UCrop.REQUEST_CROP.
         out.withAspectRatio(6, 6).start(this);
      }

      if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
         GridSettings settings = GridSettings.INSTANCE;
         if (data == null) {
            throw new NullPointerException();
         }

         Uri output = UCrop.getOutput(data);
         if (output == null) {
            throw new NullPointerException();
         }

         // The stored URI is the one both the grid preview and the save handler decode.
         settings.setGridUri(output);
         // Every crop has the same URI, and ImageView ignores the URI it already shows, so the view
         // is cleared first to load the new crop.
         ((ImageView)this.findViewCached(R.id.insta_img)).setImageURI(null);
         ((ImageView)this.findViewCached(R.id.insta_img)).setImageURI(GridSettings.INSTANCE.getGridUri());
      } else if (resultCode == UCrop.RESULT_ERROR) {
         if (data == null) {
            throw new NullPointerException();
         }

         Throwable cropError = UCrop.getError(data);
         Crashlytics.logException(cropError);
      }

   }

   @Override
   public void onBackPressed() {
      // Finishes this activity directly.
      this.finish();
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      StringBuilder message = (new StringBuilder()).append("g ").append(checkedId).append("  (p0.id == R.id.insta_group_rd ");
      int groupId = group.getId();
      boolean isFirstGroup;
      if (groupId == R.id.insta_group_rd) {
         isFirstGroup = true;
      } else {
         isFirstGroup = false;
      }

      Log.d("ggg", message.append(isFirstGroup).toString());
      // Passed to drawGridOverlay: true for layouts with equal columns and rows and for the
      // default case, false for 2x1, 3x1 and 3x2.
      boolean square;
      // Only one button across both radio groups may stay checked
      if (group.getId() == R.id.insta_group_rd && checkedId != -1) {
         ((RadioGroup)this.findViewCached(R.id.insta_group_rd2)).setOnCheckedChangeListener(null);
         ((RadioGroup)this.findViewCached(R.id.insta_group_rd2)).clearCheck();
         ((RadioGroup)this.findViewCached(R.id.insta_group_rd2)).setOnCheckedChangeListener(this);
      } else if (group.getId() == R.id.insta_group_rd2 && checkedId != -1) {
         ((RadioGroup)this.findViewCached(R.id.insta_group_rd)).setOnCheckedChangeListener(null);
         ((RadioGroup)this.findViewCached(R.id.insta_group_rd)).clearCheck();
         ((RadioGroup)this.findViewCached(R.id.insta_group_rd)).setOnCheckedChangeListener(this);
      }

      // The other group was cleared with its listener detached, so that clear raised no second
      // callback here. Any id not listed, such as -1, keeps the previous columns and rows and only
      // sets square to true.
      switch(checkedId) {
      case R.id.insta_rd2:
         this.columns = 2;
         this.rows = 2;
         square = true;
         break;
      case R.id.insta_rd21:
         this.columns = 2;
         this.rows = 1;
         square = false;
         break;
      case R.id.insta_rd4:
         this.columns = 4;
         this.rows = 4;
         square = true;
         break;
      case R.id.insta_rd3:
         this.columns = 3;
         this.rows = 3;
         square = true;
         break;
      case R.id.insta_rd31:
         this.columns = 3;
         this.rows = 1;
         square = false;
         break;
      case R.id.insta_rd32:
         this.columns = 3;
         this.rows = 2;
         square = false;
         break;
      default:
         square = true;
      }

      GridRenderer renderer = GridRenderer.INSTANCE;
      Bitmap bitmap;

      // The preview is always rebuilt from the stored crop file, so each choice draws on the clean
      // image rather than on a previous overlay.
      try (InputStream in = this.getContentResolver().openInputStream(GridSettings.INSTANCE.getGridUri())) {
         bitmap = BitmapFactory.decodeStream(in);
      } catch (IOException e) {
         // rethrow never returns, and the throw keyword lets the compiler treat bitmap as always
         // assigned after this block.
         throw rethrow(e);
      }

      // The save handler decodes the URI again, so it cuts tiles from the file and not from this
      // displayed bitmap.
      Bitmap drawGridOverlay = renderer.drawGridOverlay(bitmap, this.columns, this.rows, square);
      ((ImageView)this.findViewCached(R.id.insta_img)).setImageBitmap(drawGridOverlay);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_insta);
      // The picker opens as soon as the layout is set, so choosing an image is the first step on
      // every launch.
      this.pickImage();
      final InterstitialAd mInterstitialAd = new InterstitialAd(this);
      mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
      mInterstitialAd.loadAd(new AdRequest.Builder().build());
      // After each close, the listener loads a fresh ad, so a later save can show another one.
      mInterstitialAd.setAdListener(new AdReloadListener(mInterstitialAd));
      ((AdView)this.findViewCached(R.id.insta_ads)).loadAd(new AdRequest.Builder().build());
      ((RadioGroup)this.findViewCached(R.id.insta_group_rd)).setOnCheckedChangeListener(this);
      ((RadioGroup)this.findViewCached(R.id.insta_group_rd2)).setOnCheckedChangeListener(this);
      ((Button)this.findViewCached(R.id.insta_save)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Any failure stops the remaining tiles, asks the user to try again and shows no ad.
            // Tiles already saved stay in the gallery.
            try (InputStream in = InstaSquareActivity.this.getContentResolver().openInputStream(GridSettings.INSTANCE.getGridUri())) {
               Bitmap bitmap = BitmapFactory.decodeStream(in);
               // Rows are read once, but columns are re-read for each row. Both come from the
               // fields the radio buttons last set.
               int rowCount = InstaSquareActivity.getRows(InstaSquareActivity.this);

               for(int y = 0; y < rowCount; ++y) {
                  int columnCount = InstaSquareActivity.getColumns(InstaSquareActivity.this);

                  // Tiles are saved row by row, left to right.
                  for(int x = 0; x < columnCount; ++x) {
                     Log.d("ggg", "x= " + x + " y=" + y);
                     // Passing the column count as size makes each tile's side width / columns.
                     // For example, on a 1080-square crop, 3x2 gives 360-pixel tiles covering the
                     // top 720 rows, and 2x1 gives two 540-pixel tiles covering the top half.
                     String path = InstaSquareActivity.cropTileFor(InstaSquareActivity.this, bitmap, x, y, InstaSquareActivity.getColumns(InstaSquareActivity.this));
                     AppHelper.INSTANCE.addToGallery(path, InstaSquareActivity.this);
                  }
               }
            } catch (Exception e) {
               Crashlytics.logException(e);
               // The message is shown after the exception is logged to Crashlytics.
               Toast.makeText(InstaSquareActivity.this, "Try Again ,Please", Toast.LENGTH_LONG).show();
               return;
            }

            // This runs only after every tile was saved.
            if (mInterstitialAd.isLoaded()) {
               mInterstitialAd.show();
            }

         }
      });
      ((Button)this.findViewCached(R.id.insta_gallery)).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Reopens the picker, so a new pick and crop replaces the stored URI.
            InstaSquareActivity.this.pickImage();
         }
      });
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // At the call site T is inferred as RuntimeException, and the cast is erased at runtime. The
      // original checked exception is therefore thrown unchanged, without being wrapped.
      throw (T) thrown;
   }
}
