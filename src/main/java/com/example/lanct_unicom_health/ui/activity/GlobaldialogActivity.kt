/*
 * Dialog-style screen that sends the user to the system overlay-permission settings and reports
 * the outcome as a FloatVideoBean posted on EventBus. The code is 8 when overlays are allowed and
 * 9 when they are not. Backing out without the permission also posts 9.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import com.example.lanct_unicom_health.R
import com.example.lib_network.ui.BaseActivity
import com.netease.nim.avchatkit.FloatVideoBean

import kotlinx.android.synthetic.main.global_dialog.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GlobaldialogActivity : BaseActivity() {
    private val OVERLAY_PERMISSION_REQ_CODE = 1234
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.global_dialog)
        initOnClick()

    }

    fun  initOnClick(){
        tv_clear_sure.setOnClickListener {
            // The package: URI opens the overlay settings page for this app rather than the
            // general list.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName))
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // The check runs 500 ms after returning, and only on API 23 or higher, where
            // canDrawOverlays exists; older devices get no event.
            tv_clear_sure.postDelayed({
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val videoBean = FloatVideoBean()
                    if (!Settings.canDrawOverlays(this)) {
                        videoBean.code =9
                    } else {
                        videoBean.code = 8
                    }
                    EventBus.getDefault().post(videoBean)
                }
            }, 500)
        // Finishes only when the result belongs to the overlay request.
        finish()
        }

    }

    override fun onBackPressed() {
        // On devices before M nothing is posted, because overlays need no runtime grant there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            val videoBean = FloatVideoBean()
            videoBean.code = 9
            EventBus.getDefault().post(videoBean)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent:FloatVideoBean){
    }
}
