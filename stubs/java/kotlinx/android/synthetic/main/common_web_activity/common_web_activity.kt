// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// common_web_activity (used by CommonWebViewActivity2): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.common_web_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.widget.ProgressWebview

/**
 * Missing views throw here, where the plugin gives null; nothing is cached.
 */
val Activity.iv_left_back: ImageView
    get() = findViewById<ImageView>(R.id.iv_left_back)!!

val Activity.iv_left_back2: ImageView
    get() = findViewById<ImageView>(R.id.iv_left_back2)!!

val Activity.ll_title_back_bg: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.ll_title_back_bg)!!

val Activity.tv_name: TextView
    get() = findViewById<TextView>(R.id.tv_name)!!

val Activity.webView: ProgressWebview
    get() = findViewById<ProgressWebview>(R.id.webView)!!
