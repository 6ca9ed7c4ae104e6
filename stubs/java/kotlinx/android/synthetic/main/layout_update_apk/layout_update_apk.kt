// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// layout_update_apk (used by UpdateDialogActivity): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.layout_update_apk

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R

/**
 * Missing views throw here, where the plugin gives null; nothing is cached.
 */
val Activity.ll_top: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_top)!!

val Activity.rv_update: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rv_update)!!

val Activity.tvInfo: TextView
    get() = findViewById<TextView>(R.id.tvInfo)!!

val Activity.tv_updata: TextView
    get() = findViewById<TextView>(R.id.tv_updata)!!

val Activity.update_cancel: TextView
    get() = findViewById<TextView>(R.id.update_cancel)!!
