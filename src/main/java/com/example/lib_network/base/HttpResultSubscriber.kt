/*
 * Turns Rx events carrying an HttpResult into simpler callbacks. onNext sends a result whose code
 * equals OK_CODE (0) to success, and any other result to onError(code, msg). A thrown
 * HttpException has its JSON error body parsed, which leads to one of three outcomes: the login
 * screen is launched, onNoContent is called for 5xx statuses, or onError receives the body's code
 * and message. Subclasses must implement success, and may override onNoContent and onError(Int,
 * String), which do nothing by default.
 */
package com.example.lib_network.base

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.example.lib_network.bean.ErrorData
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.ui.BaseActivity
import org.json.JSONObject
import retrofit2.HttpException
import rx.Subscriber

abstract class HttpResultSubscriber<T> : Subscriber<HttpResult<T>>() {

    private var OK_CODE = 0

    override fun onCompleted() {

    }

    override fun onNext(t: HttpResult<T>?) {
        if (t != null && t.code == OK_CODE) {
            success(t)
        } else {
            // A null or empty msg is passed on as an empty string, so onError(Int, String) always
            // gets a non-null message.
            if (TextUtils.isEmpty(t?.msg)) {
                onError(t?.code!!, "")
            } else {
                onError(t?.code!!, t?.msg!!)
            }
        }
    }

    override fun onError(e: Throwable?) {
        if (e != null) {
            e.printStackTrace()
            if (e is HttpException) {
                try {
                    // A missing or unreadable error body throws here, and the catch below reports
                    // the HTTP status instead.
                    val s = e.response()?.errorBody()?.string()!!
                    var jsonObj: JSONObject? = null
                    jsonObj = JSONObject(s)
                    // Either of these two code values opens the login screen instead of reporting
                    // an error. A missing or non-numeric "code" throws here and goes to the catch.
                    if (jsonObj.getInt("code") == 4119402 || TextUtils.equals(jsonObj.getString("code"), "401101")) {
                        processKickOff()
                    } else {
                        // A 500–599 status calls onNoContent even when the body parsed. For
                        // example, a 503 whose body holds an ordinary code still ends up in
                        // onNoContent.
                        if (e.code() in 500..599) {
                            onNoContent()
                        } else {
                            onError(ErrorData(jsonObj.getInt("code"), jsonObj.getString("message")).code, ErrorData(jsonObj.getInt("code"), jsonObj.getString("message")).msg)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    if (e.code() in 500..599) {
                        onNoContent()
                    } else {
                        onError(e.code(), e.message())
                    }
                }

            } else {
                // Any other failure, such as an IO error, is reported as code -1 with a timeout
                // message.
                onError(-1, "网络超时,请稍后重试")
            }
        }
    }

    open fun onNoContent() {

    }


    abstract fun success(t: HttpResult<T>)

    open fun onError(code: Int, msg: String) {

    }


    /**
     * Starts the login activity by explicit component from BaseActivity.activity, so that field
     * must hold a live activity at this point.
     */
    private fun processKickOff() {
        //跳转至登录页
        val mComponentName =
            ComponentName("com.example.lanct_unicom_health.service",
                "com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivity")
        val intent = Intent()
        intent.component = mComponentName
        BaseActivity.activity.startActivity(intent)

    }

}
