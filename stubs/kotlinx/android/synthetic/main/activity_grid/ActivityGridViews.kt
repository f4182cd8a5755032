// Stand-in for the Kotlin Android Extensions plug-in, which a Maven build does not have: the view
// accessors it would generate for activity_grid, each a findViewById of its id.
package kotlinx.android.synthetic.main.activity_grid

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.shawnlin.numberpicker.NumberPicker
import com.yk.grid.R
import it.sephiroth.android.library.imagezoom.ImageViewTouch

/**
 * Each getter here calls findViewById on every access, whereas the plug-in's generated accessors
 * cache the views they find for each activity.
 */
val Activity.grid_img: ImageViewTouch get() = findViewById(R.id.grid_img)
val Activity.grid_row: NumberPicker get() = findViewById(R.id.grid_row)
val Activity.grid_column: NumberPicker get() = findViewById(R.id.grid_column)
val Activity.grid_ad: AdView get() = findViewById(R.id.grid_ad)
val Activity.grid_effect_linear: LinearLayout get() = findViewById(R.id.grid_effect_linear)
val Activity.grid_effect_bw: Switch get() = findViewById(R.id.grid_effect_bw)
val Activity.grid_effect_red: SeekBar get() = findViewById(R.id.grid_effect_red)
val Activity.grid_effect_green: SeekBar get() = findViewById(R.id.grid_effect_green)
val Activity.grid_effect_blue: SeekBar get() = findViewById(R.id.grid_effect_blue)
val Activity.grid_effect_red_tx: TextView get() = findViewById(R.id.grid_effect_red_tx)
val Activity.grid_effect_green_tx: TextView get() = findViewById(R.id.grid_effect_green_tx)
val Activity.grid_effect_blue_tx: TextView get() = findViewById(R.id.grid_effect_blue_tx)
val Activity.grid_effect_btn: Button get() = findViewById(R.id.grid_effect_btn)
val Activity.grid_effect_hide: Button get() = findViewById(R.id.grid_effect_hide)
val Activity.grid_effect_crop: Button get() = findViewById(R.id.grid_effect_crop)
val Activity.grid_effect_paper: Button get() = findViewById(R.id.grid_effect_paper)
val Activity.grid_effect_print: Button get() = findViewById(R.id.grid_effect_print)
val Activity.grid_save_btn: Button get() = findViewById(R.id.grid_save_btn)
val Activity.grid_grid_btn: Button get() = findViewById(R.id.grid_grid_btn)
