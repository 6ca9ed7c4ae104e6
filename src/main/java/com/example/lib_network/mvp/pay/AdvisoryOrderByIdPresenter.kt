/*
 * Creates consultation orders and queries order status for a doctor. Each method sends one request
 * and hands the decoded result to the view. The methods differ in how they treat a success without
 * data: getOrderId2 and getPreOrderId drop it silently, while getMaxOrderByUserIdGoodsCode2
 * forwards it as null. Every failure ends in view?.onFailure with the error message.
 */
package com.example.lib_network.mvp.pay

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.ImOrderIdInfo
import com.example.lib_network.bean.ImOrderIdInfo2
import com.example.lib_network.bean.OrderDocId
import com.example.lib_network.bean.OrderDocId2
import com.example.lib_network.bean.OrderDocIdStatus
import com.example.lib_network.bean.PayDataResp
import com.example.lib_network.util.SPUtils

class AdvisoryOrderByIdPresenter : AdvisoryOrderByIdContract.Presenter() {

    fun getOrderId2(
        businessType: Int,
        doctorId: String,
        familyPhone: String,
        familyRelations: Int,
        familyUserId: Int,
        userId: Int
    ) {
        // Arguments are passed to OrderDocId2 by position, so their order must match its
        // constructor.
        val id = OrderDocId2(businessType, doctorId, familyPhone, familyRelations,familyUserId, userId)
        Network.getInstance().getOrderId2("https://service.example/api/order/create",id)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<PayDataResp>() {
                override fun success(t: HttpResult<PayDataResp>) {
                    if (t.data != null) {
                        view?.addOrder(t.data!!)
                    }

                }

                override fun onError(code: Int,msg: String) {
                    view?.onFailure(msg)

                }
            })
    }



    fun getMaxOrderByUserIdGoodsCode2(doctorAccid: String) {
        // The status lookup pairs the doctor's accid with the int SPUtils holds under
        // "SP_main_ID", so the result depends on what was stored there earlier.
        val status = OrderDocIdStatus(doctorAccid, SPUtils.getInt("SP_main_ID"))
        Network.getInstance().getOrderInfo2("https://service.example/api/takeWith/orderStatus",status)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ImOrderIdInfo2>() {
                override fun success(t: HttpResult<ImOrderIdInfo2>) {
                    // data is passed on even when null, so the view must handle a missing order.
                    view?.getOrdersByIdAndUserId(t.data)
                }

                override fun onError(code: Int,msg: String) {
                    // The base handler runs first, then the view is told of the failure.
                    super.onError(code, msg)
                    view?.onFailure(msg)
                }
            })

    }

    fun getPreOrderId(doc_id: Int) {
        // Only the doctor id is set. The other two OrderDocId fields are sent as null.
        val iD = OrderDocId(doc_id, null, null)
        Network.getInstance().getPreOrderId(iD)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ImOrderIdInfo>() {
                override fun success(t: HttpResult<ImOrderIdInfo>) {
                    if (t.data != null) {
                        view?.addPreOrder(t.data!!)
                    }

                }

                override fun onError(code: Int,msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

}
