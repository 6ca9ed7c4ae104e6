// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// splash_activity (used by SplashActivity): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.splash_activity

import android.app.Activity
import android.view.View
import com.example.lanct_unicom_health.R

/**
 * A missing view throws here, where the plugin's accessor gives null.
 */
val Activity.et_empty: View
    get() = findViewById<View>(R.id.et_empty)!!
