// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// common_banner_activity (used by CommonBannerActivity): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.common_banner_activity

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.widget.EmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A missing view throws NullPointerException through !! here, where the plugin's accessor gives
 * null; each read also calls findViewById again, while the plugin caches found views per activity.
 */
val Activity.common_center_search: EditText
    get() = findViewById<EditText>(R.id.common_center_search)!!

val Activity.common_recycle_view_bottom: RecyclerView
    get() = findViewById<RecyclerView>(R.id.common_recycle_view_bottom)!!

val Activity.common_tv_center_tip: TextView
    get() = findViewById<TextView>(R.id.common_tv_center_tip)!!

val Activity.common_tv_left_tip: TextView
    get() = findViewById<TextView>(R.id.common_tv_left_tip)!!

val Activity.common_tv_right_desc: TextView
    get() = findViewById<TextView>(R.id.common_tv_right_desc)!!

val Activity.common_tv_search_right: TextView
    get() = findViewById<TextView>(R.id.common_tv_search_right)!!

val Activity.iv_common_left_two: ImageView
    get() = findViewById<ImageView>(R.id.iv_common_left_two)!!

val Activity.iv_common_right: ImageView
    get() = findViewById<ImageView>(R.id.iv_common_right)!!

val Activity.ll_all_depar: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_all_depar)!!

val Activity.ll_all_desc: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_all_desc)!!

val Activity.ll_all_hosp: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_all_hosp)!!

val Activity.ll_era: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_era)!!

val Activity.ll_line: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_line)!!

val Activity.ll_root: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_root)!!

val Activity.srl_refresh: SmartRefreshLayout
    get() = findViewById<SmartRefreshLayout>(R.id.srl_refresh)!!

val Activity.toolbar_center_title: TextView
    get() = findViewById<TextView>(R.id.toolbar_center_title)!!

val Activity.tvSure: TextView
    get() = findViewById<TextView>(R.id.tvSure)!!

val Activity.empty: EmptyView
    get() = findViewById<EmptyView>(R.id.empty)!!
