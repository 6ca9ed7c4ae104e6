/*
 * Calls Network.getInstance().getClosedOrder with the given order id and reports the outcome to
 * the view. A success gives a callback with no payload, and an error gives a message string. Both
 * callbacks are skipped when no view is attached.
 */
package com.alvovan.network.mvp.order

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.mvp.me.AdvisoryOrderContract

class AdvisoryOrderPresenter : AdvisoryOrderContract.Presenter() {
    override fun getClosedOrder(orderId: String) {
        Network.getInstance().getClosedOrder(orderId)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<Any>() {
                override fun success(t: HttpResult<Any>) {
                    view?.advisoryOrderInfoSuccess()
                }

                override fun onError(e: Throwable?) {
                    // The base handling runs before the view is told. A null throwable or null
                    // message reaches the view as the text "null", because toString on a null
                    // receiver returns that string.
                    super.onError(e)
                    view?.advisoryOrderError(e?.message.toString())
                }
            })

    }
}
