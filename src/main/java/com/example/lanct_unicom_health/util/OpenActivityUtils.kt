/*
 * Every public method builds an explicit Intent for one screen, adds the extras that screen reads,
 * and passes it to start, the single place where the context type is checked. @JvmOverloads lets
 * Java callers leave out trailing optional parameters. The web starters differ only in the
 * container class and the extras: url always, then the title, the forward values or the colour.
 */
package com.example.lanct_unicom_health.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.example.lanct_unicom_health.MainActivity
import com.example.lanct_unicom_health.MainActivityForHospital
import com.example.lanct_unicom_health.ui.activity.AboutUsActivity
import com.example.lanct_unicom_health.ui.activity.CenterActivity
import com.example.lanct_unicom_health.ui.activity.CommonBannerActivity
import com.example.lanct_unicom_health.ui.activity.FaceIDActivity
import com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivity
import com.example.lanct_unicom_health.ui.activity.TempActivity
import com.example.lanct_unicom_health.ui.web.CommonWebViewActivity
import com.example.lanct_unicom_health.ui.web.CommonWebViewActivity2
import com.example.lanct_unicom_health.ui.web.ImmersionWebViewActivity
import com.example.lanct_unicom_health.ui.web.SubEntryWebViewActivity

/**
 * Starts the app's screens with the extras each one reads.
 */
object OpenActivityUtils {

    private fun start(context: Context, intent: Intent) {
        // An Activity can start another screen in its own task; any other context needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmOverloads
    fun startLoginAc(context: Context, msg: String = "") {
        start(context, Intent(context, LoginAndRegisterActivity::class.java))
    }

    fun startMainAc(context: Context) {
        start(context, Intent(context, MainActivity::class.java))
    }

    fun startMainForHospitalAc(context: Context) {
        start(context, Intent(context, MainActivityForHospital::class.java))
    }

    fun startFaceIDAc(context: Context) {
        start(context, Intent(context, FaceIDActivity::class.java))
    }

    /** Opens a web page in CommonWebViewActivity; with a title the page shows a title bar. */
    @JvmOverloads
    fun startH5tAc(context: Context, url: String, title: String? = null) {
        val intent = Intent(context, CommonWebViewActivity::class.java)
        intent.putExtra("url", url)
        // A null title is put as it is; getStringExtra then returns null, just as it would for a
        // missing extra.
        intent.putExtra("sp_title_title", title)
        start(context, intent)
    }

    fun startH5tAc2(context: Context, url: String) {
        start(context, Intent(context, CommonWebViewActivity2::class.java).putExtra("url", url))
    }

    /** The located web container: pages that need the user's location, with an optional title. */
    @JvmOverloads
    fun startYZH5LocationtAc(context: Context, url: String, title: String? = null) {
        // Same container and url extra as startH5tAc2, plus sp_title_title, which is null when no
        // title is given.
        start(context, Intent(context, CommonWebViewActivity2::class.java).putExtra("url", url).putExtra("sp_title_title", title))
    }

    fun startYZWJWH5tAc(context: Context, url: String) {
        // Delegates with the default null title.
        startYZH5LocationtAc(context, url)
    }

    /** A sub entry page; openMode and showMode are handed on as forwardType and forwardFlag. */
    @JvmOverloads
    fun startSubH5tAc(context: Context, url: String, openMode: Int = -1, showMode: Int = -1) {
        val intent = Intent(context, SubEntryWebViewActivity::class.java)
        intent.putExtra("url", url)
        // -1 is what the sub entry page receives when the caller gives no mode.
        intent.putExtra("forwardType", openMode)
        intent.putExtra("forwardFlag", showMode)
        start(context, intent)
    }

    fun startImmersionWBAC(context: Context, url: String, titleColor: String, type: String) {
        val intent = Intent(context, ImmersionWebViewActivity::class.java)
        intent.putExtra("url", url)
        // The target ignores a titleColor it cannot parse and keeps its default bar; type is put
        // as given for the target to read.
        intent.putExtra("titleColor", titleColor)
        intent.putExtra("type", type)
        start(context, intent)
    }

    fun startCommonListAc(context: Context, type: String) {
        // The type string is passed on unchanged as the common_type extra.
        start(context, Intent(context, CommonBannerActivity::class.java).putExtra("common_type", type))
    }

    fun startAboutAc(context: Context) {
        start(context, Intent(context, AboutUsActivity::class.java))
    }

    fun startCenterAc(context: Context) {
        start(context, Intent(context, CenterActivity::class.java))
    }

    fun startOrder(context: Context) {
        // The order entry opens TempActivity with no extras.
        start(context, Intent(context, TempActivity::class.java))
    }
}
