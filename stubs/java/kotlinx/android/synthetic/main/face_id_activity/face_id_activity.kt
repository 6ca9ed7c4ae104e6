// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// face_id_activity (used by FaceIDActivity): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.face_id_activity

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.example.lanct_unicom_health.R

/**
 * Missing views throw here; the plugin gives null.
 */
val Activity.face_btn: Button
    get() = findViewById<Button>(R.id.face_btn)!!

val Activity.face_btn_cancel: TextView
    get() = findViewById<TextView>(R.id.face_btn_cancel)!!

val Activity.face_tv_name: TextView
    get() = findViewById<TextView>(R.id.face_tv_name)!!
