/*
 * Collects a phone number and an SMS code in a tall bottom sheet, requests the code, then logs in
 * through PhonePresenter. The login request combines the typed phone and code with a name, ID and
 * referee code read from SPUtils and the faceId int extra, which is 0 when absent. The presenter
 * answers through successCode, which starts the resend countdown, and through successPhone, which
 * returns the response to the caller and finishes. presenter.setVM runs after initView, but before
 * any click can reach the presenter.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.widget.CountDownTimerButton
import com.example.lanct_unicom_health.widget.SubmitControl
import com.example.lib_network.bean.FaceIdResp
import com.example.lib_network.bean.LoginReq
import com.example.lib_network.mvp.Face.PhoneContract
import com.example.lib_network.mvp.Face.PhonePresenter
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.DeviceUtil
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.ToastUtil
import com.example.lib_network.util.UIUtil
import com.google.gson.Gson

class AlvovanPhoneSeverActivity : BaseActivity(), PhoneContract.View {
    val presenter by lazy { PhonePresenter() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alvovan_phone_sever_activity)
        windowColor()
        initView()
        presenter.setVM(this)

    }

    private fun initView() {
        findViewById<CountDownTimerButton>(R.id.tv_time).setOnClickListener {
            // A number passes only at exactly 11 characters; for example, a 10-digit entry shows
            // the toast and sends no request.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.tv_phone).text.toString()) && findViewById<EditText>(R.id.tv_phone).text.length == 11) {
                presenter.getSmsCode(findViewById<EditText>(R.id.tv_phone).text.toString())
            } else {
                ToastUtil.showCenterToast("请输入正确的手机号码")
            }
        }
        findViewById<ImageView>(R.id.iv_phone_closed).setOnClickListener {
            // Closing stores this token value and posts FROM_LOGIN_FINISH_CAREM through rxManager
            // before finishing, so listeners of that event can react.
            SPUtils.put("token", " ")
            rxManager.post("FROM_LOGIN_FINISH_CAREM","FROM_LOGIN_FINISH_CAREM")
            finish()

        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.tv_phone).text.toString()) && findViewById<EditText>(R.id.tv_phone).text.length == 11) {

                // An empty code stops here with a toast, before any login request is built.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.phone_et_sms).text.toString())) {
                    ToastUtil.showCenterToast("请输入验证码")
                    return@setOnClickListener
                }
                presenter.getLogin(
                    LoginReq(
                        mobile = findViewById<EditText>(R.id.tv_phone).text.toString(),
                        name = SPUtils.getString("sp_user_name"),
                        cardNo = SPUtils.getString("id"),
                        refereeCode = SPUtils.getString("SP_USER_CODE_QE"),
                        faceId = intent.getIntExtra("faceId", 0),
                        otp =  if (TextUtils.isEmpty(findViewById<EditText>(R.id.phone_et_sms).text.toString()))"123" else findViewById<EditText>(R.id.phone_et_sms).text.toString(),
                    )
                )
            } else {
                ToastUtil.showCenterToast("请输入正确的手机号码")
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Every resume calls initConroller first, then registers both input fields and the confirm
        // button with the SubmitControl singleton. The registration is repeated each time the
        // screen comes back.
        SubmitControl.getInstance().initConroller()

        SubmitControl.getInstance().addView(findViewById<EditText>(R.id.phone_et_sms))
        SubmitControl.getInstance().addView(findViewById<EditText>(R.id.tv_phone))
        SubmitControl.getInstance().setSubmitButton(findViewById<TextView>(R.id.btn_confirm))

    }
    private fun windowColor() {
        val window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // The sheet's height is the screen height minus the DeviceUtil.dp2px value for 70f, so a
        // strip of the screen above it stays uncovered.
        lp.height = UIUtil.getScreenHeight(this) - DeviceUtil.dp2px(this, 70f)
        window.attributes = lp
        // Unlike the price sheet, this one ignores taps outside; it closes only through the close
        // icon or a successful login.
        setFinishOnTouchOutside(false)
    }

    override fun successPhone(data: FaceIdResp?) {
        val intent = Intent()
        intent.putExtra("USER_UPDATE_PHONE",Gson().toJson(data))
        // The caller receives the FaceIdResp as JSON under USER_UPDATE_PHONE, with result code
        // 10000.
        setResult(10000, intent)
        finish()
    }

    override fun successCode() {
        codeDownTime()
    }


    private fun codeDownTime() {
        // Counts down 60 * 1000 = 60000 ms with a tick of 999 ms, showing the "后重新发送" suffix.
        // Start and stop use the same colour.
        findViewById<CountDownTimerButton>(R.id.tv_time).startCountDownTimer(60 * 1000, 999L, "后重新发送")
        findViewById<CountDownTimerButton>(R.id.tv_time).setStartCountDownStateColor("#25B4E1")
        findViewById<CountDownTimerButton>(R.id.tv_time).setStopCountDownColor("#25B4E1")
    }

}
