/*
 * Runs the inherited web page setup first, then recolours the status bar only when a titleColor
 * extra is present.
 */
package com.example.lanct_unicom_health.ui.web

import android.os.Bundle
import android.text.TextUtils

/**
 * Web page opened by the JS bridge's pushNewWindow: the CommonWebViewActivity2 container (extras
 * "url", "sp_title_title") with the status bar in the page's colour (extra "titleColor", e.g.
 * "#25B4E1"). The page's uploadFile reaches the inherited showPhoto.
 */
class ImmersionWebViewActivity : CommonWebViewActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleColor = intent.getStringExtra("titleColor")
        // isEmpty covers both a missing extra (null) and an empty string; either one keeps the
        // default bar.
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                mImmersionBar.statusBarColor(titleColor).init()
            } catch (e: IllegalArgumentException) {
                // Not a colour: the default status bar stays.
            }
        }
    }
}
