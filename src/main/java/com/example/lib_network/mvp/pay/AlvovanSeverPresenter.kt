/*
 * Submits a payment order that the caller builds and returns the server's PayDataResp to the view,
 * showing any failure as a toast.
 */
package com.example.lib_network.mvp.pay

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.PayDataCreate
import com.example.lib_network.bean.PayDataResp
import com.example.lib_network.util.ToastUtil

class AlvovanSeverPresenter : AlvovanSeverContract.Presenter(){

    fun addOrder(data: PayDataCreate) {
        Network.getInstance().addOrder(data).compose(RxSchedulersUtils.io_main()).subscribe(object :HttpResultSubscriber<PayDataResp>(){
            override fun success(t: HttpResult<PayDataResp>) {
                // data is forwarded as it is, including null.
                view?.addOrder(t.data)
            }

            // The failure reaches the user as a centred toast after the base handler runs. The
            // view gets no failure callback.
            override fun onError(code: Int,msg: String) {
                super.onError(code, msg)
                ToastUtil.showCenterToast(msg)
            }

        })
    }
}
