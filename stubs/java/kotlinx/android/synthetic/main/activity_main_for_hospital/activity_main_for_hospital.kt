// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// activity_main_for_hospital (used by MainActivityForHospital): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.activity_main_for_hospital

import android.app.Activity
import android.widget.TextView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.widget.ScaleTextView

/**
 * A missing view throws here; the plugin's accessor gives null.
 */
val Activity.main_msg: TextView
    get() = findViewById<TextView>(R.id.main_msg)!!

val Activity.scale_one: ScaleTextView
    get() = findViewById<ScaleTextView>(R.id.scale_one)!!

val Activity.scale_two: ScaleTextView
    get() = findViewById<ScaleTextView>(R.id.scale_two)!!

val Activity.scale_thr: ScaleTextView
    get() = findViewById<ScaleTextView>(R.id.scale_thr)!!
