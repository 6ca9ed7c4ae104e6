/*
 * Privacy consent dialog that reports the user's choices through one callback with an int code: 3
 * agree, 2 leave, 1 service agreement link, 0 privacy policy link. Back presses and outside
 * touches are ignored, so only the two buttons can close it. The clickable links are spans built
 * on a string resource. They only notify the listener and leave the dialog open.
 */
package com.example.lanct_unicom_health.dialog

import android.app.Activity
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.util.NoLineCllikcSpan
import com.example.lanct_unicom_health.util.SpannableHelper
import com.example.lib_network.dialog.BaseDialog
import com.example.lib_network.util.SPUtils

class PrivacyDialog (activity: Activity) : BaseDialog(activity) {
    private var listener: OnClickListener?=null

    interface OnClickListener{
        fun clickOk(position:Int)
    }

    fun setOnClickListener(listener: OnClickListener){
        this.listener = listener
    }

    /**
     * Left empty so the back key cannot dismiss the dialog before a choice is made.
     */
    override fun onBackPressed() {

    }

    override fun initCreateData() {
        findViewById<TextView>(R.id.tv_privacy).text = Html.fromHtml("请点击阅读<font color='#25B4E1'>《隐私条款》</font>和<font color='#25B4E1'>《服务协议》</font>")
        setCanceledOnTouchOutside(false)
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // is_first is stored on every tap, but dismissal and clickOk(3) happen only when a
            // listener has been set.
            SPUtils.put("is_first",true)
            if(listener!=null){
                dismiss()
                listener?.clickOk(3)
            }
        }
        findViewById<TextView>(R.id.tv_out).setOnClickListener {
            if(listener!=null){
                dismiss()
                listener?.clickOk(2)
            }
        }
        val spannableString = SpannableStringBuilder(context.getString(R.string.string_privacy))

        SpannableHelper.setKeyWordClickable(spannableString, "《服务协议》", ContextCompat.getColor(context, R.color.color_25B4E1), object : NoLineCllikcSpan() {
            override fun onClick(widget: View) {
                listener?.clickOk(1)
            }
        })
        SpannableHelper.setKeyWordClickable(spannableString, "《隐私政策》", ContextCompat.getColor(context, R.color.color_25B4E1), object : NoLineCllikcSpan() {
            override fun onClick(widget: View) {
                listener?.clickOk(0)
            }
        })
        // Without LinkMovementMethod the TextView would not route taps to the clickable spans.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_content).text = spannableString

    }

    override fun getLayoutRes(): Int {
        return R.layout.privacy_dialog
    }
}
