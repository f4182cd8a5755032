/*
 * Lets the user pick, receive, crop and view an image, then draw a grid over it, tint it, save it,
 * print it or export a grid sheet of the same size. The current image's URI is kept in
 * GridSettings, not in this activity. onCreate, onResume, the menu, the picker and crop results
 * and back navigation all read or replace it, and showImageInView then loads it into grid_img.
 * Grid rows come from grid_row, and columns come from grid_column unless square mode is set.
 * Colour, thickness and label options are read from default shared preferences at the moment each
 * action runs, so settings changes apply on the next tap. Interstitials are shown after grid, save
 * and paper actions unless the NoAds entitlement is owned.
 */
package com.yk.grid

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.print.PrintHelper
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.squareup.picasso.Picasso
import com.yalantis.ucrop.UCrop
import com.yk.grid.drawing.AppHelper.INSTANCE as AppHelper
import com.yk.grid.drawing.GridRenderer.INSTANCE as GridRenderer
import com.yk.grid.drawing.GridSettings.INSTANCE as GridSettings
import com.yk.grid.drawing.PurchaseProduct
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType
import java.io.File
import kotlinx.android.synthetic.main.activity_grid.*

class GridActivity : AppCompatActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    // Default preferences written by the settings screen. They are assigned in onCreate and read
    // on every grid, save, paper and resume action.
    private lateinit var sharedPref: SharedPreferences


    // Prints whatever grid_img currently shows, including any grid already drawn into it.
    // SCALE_MODE_FIT scales the whole image to fit the page without cropping. If there is no
    // drawable, neither branch runs, but the print event is still logged.
    private fun printImage() {
        val bitmap: Bitmap
        if (grid_img.drawable is BitmapDrawable) {
            val drawable = grid_img.drawable as BitmapDrawable
            bitmap = drawable.bitmap
            val printHelper = PrintHelper(this)
            printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
            printHelper.printBitmap("Print Bitmap", bitmap)
        } else if (grid_img.drawable is Drawable) {
            val drawable = grid_img.drawable as Drawable
            // A drawable that is not a BitmapDrawable has to be rasterised at its intrinsic size
            // before PrintHelper can take it.
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            val printHelper = PrintHelper(this)
            printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
            printHelper.printBitmap("Print Bitmap", bitmap)
        }
        val event = CustomEvent("print")
        Answers.getInstance().logCustom(event)

    }


    // Saves the image shown in grid_img as a JPEG and registers the file with the gallery. With no
    // drawable it returns before saving, so no toast or ad appears.
    private fun saveImage() {
        val bitmap: Bitmap
        if (grid_img.drawable is BitmapDrawable) {
            val drawable = grid_img.drawable as BitmapDrawable
            bitmap = drawable.bitmap
        } else {
            val drawable = grid_img.drawable ?: return
            bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                val created = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.RGB_565)
                drawable.draw(Canvas(created))
                created
            } else {
                // Intrinsic sizes of zero or less cannot back a bitmap, so a 1x1 bitmap is used in
                // that case.
                Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
            }
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
        }
        val filename = AppHelper.saveAsJpeg(bitmap)
        AppHelper.addToGallery(filename, this)
        Toast.makeText(this, "Successful Saved Picture to Gallery", Toast.LENGTH_LONG).show()
        if (mInterstitialAd.isLoaded) {
            // getOrPut records false for a missing NoAds entry, so the map holds the key after the
            // first read. Owning NoAds means no interstitial.
            val noAdsOwned = GridSettings.entitlements.getOrPut(PurchaseProduct.NoAds) { false }
            if (!noAdsOwned) {
                mInterstitialAd.show()
            }
        }
        val event = CustomEvent("SavePicture")
        Answers.getInstance().logCustom(event)


    }


    // Uses the shown image only for its width and height, not its pixels. Those dimensions go to
    // GridRenderer.saveGridImage together with the same row, column, colour, thickness, number and
    // assistance options that the grid button uses.
    private fun applyGridPaper() {
        Toast.makeText(this, "Successful Saved Picture to Gallery", Toast.LENGTH_LONG).show()
        val bitmap: Bitmap
        if (grid_img.drawable is BitmapDrawable) {
            val drawable = grid_img.drawable as BitmapDrawable
            bitmap = drawable.bitmap
        } else {
            val drawable = grid_img.drawable ?: return
            bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                val created = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.RGB_565)
                drawable.draw(Canvas(created))
                created
            } else {
                Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
            }
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
        }

        val width = bitmap.width
        val height = bitmap.height
        val count_row = grid_row.value.toInt()
        // -1 columns means square cells
        val count_col = if (sharedPref.getBoolean("square_mode", false)) -1 else grid_column.value.toInt()
        val colore = sharedPref.getInt("line_color", Color.RED)
        val thick = sharedPref.getInt("thickness1", 3).toFloat()
        val count_num = sharedPref.getBoolean("count_number", false)
        val assistant = sharedPref.getBoolean("assistance_mode", false)
        // The activity is passed as the context, presumably for writing the output.
        GridRenderer.saveGridImage(width, height, count_row, count_col, colore, thick, count_num, assistant,this)
        if (mInterstitialAd.isLoaded) {
            val noAdsOwned = GridSettings.entitlements.getOrPut(PurchaseProduct.NoAds) { false }
            if (!noAdsOwned) {
                mInterstitialAd.show()
            }
        }
    }

    // On API 23 and later, when write access is not granted, it requests read and write storage
    // with code 100 and returns false. The caller's action is then skipped on this call, and the
    // user has to trigger it again after granting. Below API 23 it always returns true.
    private fun checkStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE), 100)
                return false
            }
        }
        return true
    }

    // Decodes the overlay URI into a new mutable RGB_565 copy that the renderer can draw on. It
    // returns null on any exception or out-of-memory error.
    private fun loadBitmap(): Bitmap? {
        try {
            val options = BitmapFactory.Options()
            val quality = sharedPref.getString("quality", "2")
            // The "quality" preference is the sample size. The default "2" decodes a 4000x3000
            // photo at 2000x1500, and "4" would give 1000x750. A non-numeric value throws and ends
            // in the null return.
            options.inSampleSize = Integer.parseInt(quality)
            options.inPreferredConfig = Bitmap.Config.RGB_565
            // full_quality bypasses the sample options and reads the image at its stored size.
            val bitmap1 = if (sharedPref.getBoolean("full_quality", false)) {
                MediaStore.Images.Media.getBitmap(contentResolver, GridSettings.getOverlayUri())
            } else {
                contentResolver.openInputStream(GridSettings.getOverlayUri()).use { BitmapFactory.decodeStream(it, null, options) }
            }
            return bitmap1.copy(Bitmap.Config.RGB_565, true)

        } catch (e: Exception) {
            Crashlytics.logException(e)
        } catch (e: OutOfMemoryError) {
            Crashlytics.logException(e)
            Toast.makeText(this, "High resolution Image use Lower Quality", Toast.LENGTH_LONG).show()
            // After running out of memory, quality is reset to "2" so the next attempt decodes at
            // half size.
            sharedPref.edit().putString("quality", "2").apply()
            Toast.makeText(this, "Try Again ,Please", Toast.LENGTH_LONG).show()
        }

        return null
    }


    // Request code 255 is matched in onActivityResult to take the picked URI. It launches only if
    // some app can handle ACTION_PICK.
    private fun pickImage() {

        //Pick an image from storage
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, 255)
        }

    }

    // Time of the last accepted picker launch. Starting at 0 lets the first check pass once the
    // device has been up for more than 5 s.
    private var lastClickTime: Long = 0
    // Returns true at most once per 5000 ms and only then moves the timestamp. For example, an
    // accepted call at 10,000 ms is followed by false at 13,000 ms and true at 15,000 ms. This
    // keeps onCreate and the onResume right after it from both opening the picker.
    private fun isClickThrottleElapsed(): Boolean {
        return if (SystemClock.elapsedRealtime() - this.lastClickTime < 5000) {
            false
        } else {
            this.lastClickTime = SystemClock.elapsedRealtime()
            true
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_grid)


        grid_effect_btn.setOnClickListener(this)
        grid_effect_hide.setOnClickListener(this)
        grid_save_btn.setOnClickListener(this)
        grid_effect_crop.setOnClickListener(this)
        grid_effect_paper.setOnClickListener(this)
        grid_effect_print.setOnClickListener(this)

        grid_effect_blue.setOnSeekBarChangeListener(this)
        grid_effect_green.setOnSeekBarChangeListener(this)
        grid_effect_red.setOnSeekBarChangeListener(this)
        grid_grid_btn.setOnClickListener(this)
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this@GridActivity)


        // With the NoAds entitlement the banner is removed from layout instead of being loaded.
        val noAdsOwned = GridSettings.entitlements.getOrPut(PurchaseProduct.NoAds) { false }
        if (!noAdsOwned) {
            grid_ad.loadAd(AdRequest.Builder().build())
        } else {
            grid_ad.visibility = View.GONE
        }
        // The interstitial starts loading now so that isLoaded can be true by the time an action
        // completes.
        mInterstitialAd = InterstitialAd(this).apply {
            adUnitId = "ca-app-pub-0000000000000000/0000000000"
            loadAd(AdRequest.Builder().build())
            adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    // Each closed interstitial triggers a reload so the next action has one ready.
                    mInterstitialAd.loadAd(AdRequest.Builder().build())
                }
            }
        }

        // An image shared from another app replaces the overlay URI and skips the picker.
        if (intent.action == Intent.ACTION_SEND) {
            if (intent.type.startsWith("image/")) {
                val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (imageUri != null) {
                    GridSettings.setOverlayUri(imageUri)
                    showImageInView()
                    val event = CustomEvent("ActionSend")

                    Answers.getInstance().logCustom(event)
                }
            }
        } else if (checkStoragePermission() && isClickThrottleElapsed() && GridSettings.getOverlayUri() == null) {
            pickImage()

        } else if (GridSettings.getOverlayUri() != null) {
            showImageInView()
        }

        // This switch and the RGB seek bars both assign grid_img.colorFilter, so whichever changed
        // last decides the filter.
        grid_effect_bw.setOnCheckedChangeListener { _, isChecked ->
            grid_img.colorFilter = if (isChecked)  GridRenderer.grayscaleFilter() else GridRenderer.identityFilter()
        }

        grid_img.setDisplayType(DisplayType.FIT_HEIGHT)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_grid, menu)
        return true
    }


    // The home item is consumed without action. Unknown items go to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            R.id.grid_settings ->  startActivity(Intent(this, SettingsActivity::class.java))
            R.id.grid_gallery -> {
                // The URI is cleared before picking. If permission or the throttle blocks the
                // picker now, onResume retries while the URI stays null.
                GridSettings.setOverlayUri(null)
                if (checkStoragePermission() && isClickThrottleElapsed())
                    pickImage()
            }
            android.R.id.home -> {
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    // Clearing the URI makes the next launch start with the picker instead of the old image.
    // finish() is called without super.
    public override fun onBackPressed() {
        GridSettings.setOverlayUri(null)
        finish()
    }

    override fun onClick(v: View) {

        when (v.id) {

            // Decodes the stored image again instead of using the shown drawable, so each tap
            // draws the grid on a fresh copy and not over an earlier grid.
            R.id.grid_grid_btn -> {
                if (loadBitmap() == null) {
                    AppHelper.logError("getBitmap() == null")
                    return
                }
                // The current zoom and pan matrix is captured before the bitmap is replaced, so
                // the view keeps its position. The zoom range is then limited to 1x to 10x.
                val matrix = grid_img.displayMatrix
                loadBitmap()!!.let {
                    val ImageProgressingBitmap: Bitmap?
                    val d_row = grid_row.value.toInt()
                    // -1 columns means square cells
                    val d_col = if (sharedPref.getBoolean("square_mode", false)) -1 else grid_column.value.toInt()
                    val color = sharedPref.getInt("line_color", Color.RED)
                    val d_thickness = sharedPref.getInt("thickness1", 3).toFloat()
                    val numberTag = sharedPref.getBoolean("count_number", false)
                    val assistance_mode = sharedPref.getBoolean("assistance_mode", false)
                    val enableDiagonal = sharedPref.getBoolean("diagonal_mode", false)
                    // d_col is -1 in square mode. diagonal_mode is passed only here, not to the
                    // paper export.
                    ImageProgressingBitmap = GridRenderer.drawGridWithLabels(it, d_row, d_col, color, d_thickness, numberTag, assistance_mode, enableDiagonal)
                    if (ImageProgressingBitmap == null) {
                        AppHelper.logError("ImageProgressingBitmap == null")
                        return
                    }
                    grid_img.setImageBitmap(ImageProgressingBitmap, matrix, 1f, 10f)
                    grid_img.setDisplayType(DisplayType.FIT_TO_SCREEN)
                    if (mInterstitialAd.isLoaded) {
                        val noAdsOwned = GridSettings.entitlements.getOrPut(PurchaseProduct.NoAds) { false }
                        if (!noAdsOwned)
                            mInterstitialAd.show()
                    }
                }
            }
            R.id.grid_effect_btn -> {
                if (!(grid_effect_linear.visibility == View.VISIBLE)) {
                    grid_effect_linear.visibility = View.VISIBLE
                } else {
                    grid_effect_linear.visibility = View.GONE
                }
            }
            R.id.grid_save_btn -> if (checkStoragePermission()) {
                saveImage()
            }
            R.id.grid_effect_hide -> grid_effect_linear.visibility = View.GONE

            R.id.grid_effect_paper -> if (checkStoragePermission())
                applyGridPaper()
            // The crop result goes to cacheDir/f.jpg, which each crop overwrites. The crop
            // activity reports back through onActivityResult.
            R.id.grid_effect_crop -> if (GridSettings.getOverlayUri() != null) {
                val ImgUri = GridSettings.getOverlayUri()
                val oi = UCrop.of(ImgUri!!, Uri.fromFile(File(cacheDir, "f.jpg")))
                oi.start(this)

            }
            R.id.grid_effect_print -> printImage()


        }
    }

    // NO_STORE keeps the decoded image out of Picasso's memory cache. Reloading the same URI, such
    // as the reused crop file, therefore decodes it again. Load errors are only logged.
    private fun showImageInView() {
        try {
            Picasso.get().load(GridSettings.getOverlayUri())
                    .memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE)
                    .into(grid_img)
            grid_img.setDisplayType(DisplayType.FIT_HEIGHT)
        } catch (exception: Exception) {
            Crashlytics.logException(exception)
        }

    }

    // Runs after returning from settings or the picker, so square mode and missing images are
    // rechecked here.
    override fun onResume() {
        super.onResume()
        if (grid_column is View) {
            if (sharedPref.getBoolean("square_mode", false))
                // INVISIBLE hides the column picker but keeps its layout space, so the other
                // controls stay where they are.
                grid_column.visibility = View.INVISIBLE
            else
                grid_column.visibility = View.VISIBLE
        }
        if (GridSettings.getOverlayUri() == null && checkStoragePermission() && isClickThrottleElapsed()) {
            pickImage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A pick that returns without a URI reopens the picker.
        if (resultCode == Activity.RESULT_OK && requestCode == 255 && data != null) {
            if (data.data != null) {
                GridSettings.setOverlayUri(data.data)
                showImageInView()
            } else {
                if (checkStoragePermission())
                    if (requestCode == 255) {
                        pickImage()
                    }
            }
        }
        // 69 and 96 are uCrop's request code and error result code. A successful crop makes the
        // cropped file the new overlay URI.
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            val resultUri = UCrop.getOutput(data!!)!!
            GridSettings.setOverlayUri(resultUri)
            showImageInView()


        } else if (resultCode == 96) {
            val cropError = UCrop.getError(data!!)
            Crashlytics.logException(cropError)
        }
    }


    // Created in onCreate. Read after grid, save and paper actions.
    lateinit var mInterstitialAd: InterstitialAd

    // Each bar passes its own new progress along with the other two bars' current values, so all
    // three channels are always applied together. Only the changed bar's label is updated, and
    // seek bars other than these three return early.
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val setTX: TextView
        when (seekBar.id) {
            R.id.grid_effect_red -> {
                grid_img.colorFilter = GridRenderer.colorTintFilter(progress, grid_effect_green.progress, grid_effect_blue.progress)
                setTX = grid_effect_red_tx
            }
            R.id.grid_effect_green -> {
                grid_img.colorFilter = GridRenderer.colorTintFilter(grid_effect_red.progress, progress, grid_effect_blue.progress)
                setTX = grid_effect_green_tx
            }
            R.id.grid_effect_blue -> {
                grid_img.colorFilter = GridRenderer.colorTintFilter(grid_effect_red.progress, grid_effect_green.progress, progress)
                setTX = grid_effect_blue_tx
            }
            else -> return
        }
        setTX.text = progress.toString()

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
