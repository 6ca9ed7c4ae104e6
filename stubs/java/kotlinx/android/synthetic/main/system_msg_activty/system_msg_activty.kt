// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// system_msg_activty (used by SystemMessageActivity): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.system_msg_activty

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.widget.EmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each accessor throws on a missing view, where the plugin's gives null.
 */
val Activity.ev_empty: EmptyView
    get() = findViewById<EmptyView>(R.id.ev_empty)!!

val Activity.recycle_view: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recycle_view)!!

val Activity.rel_refresh: SmartRefreshLayout
    get() = findViewById<SmartRefreshLayout>(R.id.rel_refresh)!!
