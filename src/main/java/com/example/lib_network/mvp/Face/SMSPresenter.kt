/*
 * Drives the SMS-login form through four independent requests: phone lookup by name and ID,
 * ID-card OCR, SMS code and login. Each goes through Network with the same scheduler transform and
 * ends in a single view callback. Every request error, and every empty login or OCR reply, goes to
 * onFailure with its message. No state is kept between calls, so the form decides their order.
 */
package com.example.lib_network.mvp.Face

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ExitReq
import com.example.lib_network.bean.FaceIdResp
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.IDCardData
import com.example.lib_network.bean.LoginReq
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SMSPresenter : SMSContract.Presenter() {

    fun getSmsCode(mobile: String) {
        Network.getInstance().getSmsCode(mobile)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<Any>() {
                // Success alone counts here; the untyped reply body is not read.
                override fun success(t: HttpResult<Any>) {
                    view?.successCode()
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

    fun getLogin(req: LoginReq) {
        Network.getInstance().getLogin(req)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<FaceIdResp>() {
                override fun success(t: HttpResult<FaceIdResp>) {
                    if (t.data != null) {
                        view?.successLogin(t.data)
                    } else {
                        // A login without account data is treated as a failure, and the view shows
                        // the server's message.
                        view?.onFailure(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

    /**
     * The phone is passed on even when empty: the form then asks the user to type one.
     */
    fun getPhone(req: ExitReq) {
        Network.getInstance().getPhone(req)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<String>() {
                override fun success(t: HttpResult<String>) {
                    // No data check is made here, so whatever the reply holds, null included,
                    // reaches successPhone.
                    view?.successPhone(t.data)
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

    fun getOcrUserInfo(file: File) {
        // One image part named "file" that keeps the local file name.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("image/jpg"), file))
            .build()
        // OkHttp reads the photo file only when it writes the body, so the file has to stay on
        // disk until the request runs.
        Network.getInstance().getOcrUserInfo(body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<IDCardData>() {
                override fun success(t: HttpResult<IDCardData>) {
                    if (t.data != null) {
                        view?.successIDData(t.data)
                    } else {
                        // Unlike FacePresenter, this presenter reports an empty OCR result through
                        // onFailure with the server's message.
                        view?.onFailure(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }
}
