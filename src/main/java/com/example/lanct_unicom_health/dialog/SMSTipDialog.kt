/*
 * Short SMS notice that counts down on its confirm button and closes itself when the timer
 * finishes. Tapping the button closes it earlier, cancelling the timer first.
 */
package com.example.lanct_unicom_health.dialog

import android.app.Activity
import android.widget.Button
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.util.TimerUtil
import com.example.lib_network.dialog.BaseDialog

class SMSTipDialog (activity: Activity) : BaseDialog(activity) {
    private var listener: OnClickListener?=null

    interface OnClickListener{
        fun clickOk(position:Int)
    }

    fun setOnClickListener(listener: OnClickListener){
        this.listener = listener
    }

    override fun initCreateData() {
        setCanceledOnTouchOutside(false)

        var timer = TimerUtil(3000L, 999L)
        timer.setCountDownTimerListener(object : TimerUtil.CountDownTimerListener {
            override fun startCount(millsUtilFinished: Long) {
                // Whole seconds come from the remaining time, e.g. 2600 ms shows 确定（2s）.
                findViewById<Button>(R.id.sms_btn_sure).text = "确定（${(millsUtilFinished / 1000)}s）"
            }

            override fun finishCount() {
                // Auto-close path: no user action is needed once the countdown ends.
                dismiss()
                timer.cancel()
            }
        })
        timer.start()

        findViewById<Button>(R.id.sms_btn_sure).setOnClickListener {
            timer.cancel()
            dismiss()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.sms_dialog
    }
}
