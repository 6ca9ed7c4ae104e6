// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// search_activity_layout (used by AutoAuditSearchActivity, ChuFangSearchActivity, FaYaoSearchActivity, SearchActivity, SearchDoctorActivity, WenZhenSearchActivity): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.search_activity_layout

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.widget.EmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Missing views throw here, where the plugin gives null; each read calls findViewById again
 * instead of using a cache.
 */
val Activity.et_search: EditText
    get() = findViewById<EditText>(R.id.et_search)!!

val Activity.rel_refresh: SmartRefreshLayout
    get() = findViewById<SmartRefreshLayout>(R.id.rel_refresh)!!

val Activity.search_empty: EmptyView
    get() = findViewById<EmptyView>(R.id.search_empty)!!

val Activity.search_recycle_view: RecyclerView
    get() = findViewById<RecyclerView>(R.id.search_recycle_view)!!

val Activity.tv_cancel: TextView
    get() = findViewById<TextView>(R.id.tv_cancel)!!

val Activity.tvSure: TextView
    get() = findViewById<TextView>(R.id.tvSure)!!
