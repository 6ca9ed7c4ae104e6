/*
 * Sends the SMS code and then logs in with a LoginReq, each through Network and each reporting to
 * the view. A code send that succeeds ignores its reply body, while a login succeeds only when the
 * reply holds data.
 */
package com.example.lib_network.mvp.Face

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.FaceIdResp
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.LoginReq

class PhonePresenter : PhoneContract.Presenter() {

    fun getSmsCode(mobile: String) {
        Network.getInstance().getSmsCode(mobile)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<Any>() {
                // The reply's data is untyped and never read; any success means the code went out.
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
                        view?.successPhone(t.data)
                    } else {
                        // A login reply without data counts as a failure, and the view shows the
                        // server's message.
                        view?.onFailure(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }
}
