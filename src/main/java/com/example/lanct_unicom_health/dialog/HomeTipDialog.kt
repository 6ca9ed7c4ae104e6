/*
 * Startup tip dialog whose confirm button stays disabled and shows a seconds countdown until the
 * timer finishes. Confirming stores is_home_first in SPUtils, stops the timer and closes the
 * dialog.
 */
package com.example.lanct_unicom_health.dialog

import android.app.Activity
import android.widget.Button
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.util.TimerUtil
import com.example.lib_network.dialog.BaseDialog
import com.example.lib_network.util.SPUtils

class HomeTipDialog (activity: Activity) : BaseDialog(activity) {

    override fun initCreateData() {
        setCanceledOnTouchOutside(false)
        // Both enabled and clickable are cleared so the button cannot be confirmed early;
        // finishCount restores both.
        findViewById<Button>(R.id.sms_btn_sure).isEnabled = false
        findViewById<Button>(R.id.sms_btn_sure).isClickable = false

        var timer = TimerUtil(5000L, 999L)
        timer.setCountDownTimerListener(object : TimerUtil.CountDownTimerListener {
            override fun startCount(millsUtilFinished: Long) {
                // Integer division truncates, so 4300 ms remaining shows 确定（4s）.
                findViewById<Button>(R.id.sms_btn_sure).text = "确定（${(millsUtilFinished / 1000)}s）"
            }

            override fun finishCount() {
                findViewById<Button>(R.id.sms_btn_sure).text = "确定"
                timer.cancel()
                findViewById<Button>(R.id.sms_btn_sure).isEnabled = true
                findViewById<Button>(R.id.sms_btn_sure).isClickable = true
            }
        })
        timer.start()

        findViewById<Button>(R.id.sms_btn_sure).setOnClickListener {
            SPUtils.put("is_home_first",true)
            // The timer is cancelled so its callbacks stop touching the button after dismissal.
            timer.cancel()
            dismiss()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_dialog
    }
}
