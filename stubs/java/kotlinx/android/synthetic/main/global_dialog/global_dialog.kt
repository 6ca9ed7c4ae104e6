// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// global_dialog (used by GlobaldialogActivity): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.global_dialog

import android.app.Activity
import android.widget.TextView
import com.example.lanct_unicom_health.R

/**
 * Throws when absent; plugin gives null.
 */
val Activity.tv_clear_sure: TextView
    get() = findViewById<TextView>(R.id.tv_clear_sure)!!
