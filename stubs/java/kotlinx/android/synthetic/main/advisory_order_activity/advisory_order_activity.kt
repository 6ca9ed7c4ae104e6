// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// advisory_order_activity (used by TempActivity): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.advisory_order_activity

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.example.lanct_unicom_health.R

/**
 * Missing views throw here; the plugin gives null.
 */
val Activity.tab_layout: XTabLayout
    get() = findViewById<XTabLayout>(R.id.tab_layout)!!

val Activity.view_pager: ViewPager
    get() = findViewById<ViewPager>(R.id.view_pager)!!
