/*
 * Serves an escort order's detail screen: it loads one order and sends cancel, audit, refund and
 * finish actions for it. getOrderDetail puts the order code into the URL path. Each action method
 * instead turns a HashMap into a JSONObject and posts its text as an application/json RequestBody.
 * Every call goes through the Network singleton composed with RxSchedulersUtils.io_main() and
 * reports to an IOrderView through safe calls, so nothing happens while view is null. Action
 * outcomes are judged by the result code, not by data, and four of the five actions share
 * auditSuccess as their success callback.
 */
package com.example.lanct_unicom_health.ui.contract

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.AppointmentDetailBean
import com.example.lib_network.bean.HttpResult
import com.alvovan.network.mvp.base.BasePresenter

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Unlike the banner presenters, this class extends BasePresenter directly, with IOrderView as its
 * view type.
 */
class OrderPresenter : BasePresenter<IOrderView>() {

    fun getOrderDetail(orderCode: String) {
        // The order code is concatenated into the path without encoding, so it must already be
        // URL-safe. For example, "A123" requests .../getOrderDetail/A123.
        Network.getInstance().getOrderDetail("https://api-escort.example/api/order/getOrderDetail/" + orderCode)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<AppointmentDetailBean>() {
                override fun success(t: HttpResult<AppointmentDetailBean>) {
                    // Only a null payload counts as failure, and the server msg is passed to
                    // getDetailBeanFail unchanged.
                    if (t.data != null) {
                        view?.getDetailBeanSuccess(t.data)
                    } else {
                        view?.getDetailBeanFail(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.getDetailBeanFail(msg)
                }
            })
    }

    fun cancelOrder(orderCode: String, reason: String) {
        // Example: cancelOrder("A1", "late") posts {"order_code":"A1","reason":"late"} as the
        // request body.
        val map = HashMap<String, Any?>()
        map["order_code"] = orderCode
        map["reason"] = reason
        val obj = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json"), obj.toString())
        Network.getInstance().cancelOrder("https://api-escort.example/api/order/cancelOrder", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<Any>() {
                override fun success(t: HttpResult<Any>) {
                    // A code of 0 is the only success signal. Any other code sends the server msg
                    // to onFailure.
                    if (t.code == 0) {
                        view?.cancelSuccess()
                    } else {
                        view?.onFailure(t.msg)
                    }
                }
                // Two onError overloads are handled. The (code, msg) one forwards the message,
                // while the Throwable one keeps the base handling through super and then reports
                // an empty message.
                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.onFailure("")
                }
            })
    }

    /**
     * This follows the same JSON-body pattern as cancelOrder, but the text goes under remark and
     * success calls auditSuccess instead of cancelSuccess.
     */
    fun cancelAuditFail(orderCode: String, remark: String) {
        val map = HashMap<String, Any>()
        map["order_code"] = orderCode
        map["remark"] = remark
        val obj = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json"), obj.toString())
        Network.getInstance().cancelAuditFail("https://api-escort.example/api/order/cancelAuditFail", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<Any>() {
                override fun success(t: HttpResult<Any>) {
                    if (t.code == 0) {
                        // auditSuccess is shared with auditOrder, refund and finishOrder, so this
                        // callback alone does not tell the view which action completed.
                        view?.auditSuccess()
                    } else {
                        view?.onFailure(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.onFailure("")
                }
            })
    }

    fun auditOrder(orderCode: String, remark: String, status: Int) {
        val map = HashMap<String, Any?>()
        map["order_code"] = orderCode
        map["remark"] = remark
        // status goes in as an Int, so JSONObject writes it as a JSON number, e.g.
        // {"order_code":"A1","remark":"ok","status":1}.
        map["status"] = status
        val obj = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json"), obj.toString())
        Network.getInstance().auditOrder("https://api-escort.example/api/order/auditOrder", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<Any>() {
                override fun success(t: HttpResult<Any>) {
                    if (t.code == 0) {
                        view?.auditSuccess()
                    } else {
                        view?.onFailure(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.onFailure("")
                }
            })
    }

    fun refund(
        pay_order_id: String,
        refund_reason: String,
        refund_money: Float
    ) {
        // The body is keyed by pay_order_id rather than order_code, so the caller must pass the
        // payment order id here.
        val map = HashMap<String, Any>()
        map["pay_order_id"] = pay_order_id
        map["refund_reason"] = refund_reason
        // The amount is sent as a JSON string, not a number, built with Float.toString: 12.5f
        // becomes "12.5" and 100f becomes "100.0".
        map["refund_money"] = refund_money.toString()
        val obj = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json"), obj.toString())

        Network.getInstance().refund("https://api-escort.example/api/refundOrder/refund", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<Any>() {
                override fun success(t: HttpResult<Any>) {
                    // As with the other actions, only code 0 reaches auditSuccess.
                    if (t.code == 0) {
                        view?.auditSuccess()
                    } else {
                        view?.onFailure(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.onFailure("")
                }
            })

    }

    fun finishOrder(order_code: String) {
        val map = HashMap<String, Any>()
        // Only the order code is sent, e.g. {"order_code":"A1"}.
        map["order_code"] = order_code
        val obj = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json"), obj.toString())

        Network.getInstance().finishOrder("https://api-escort.example/api/order/finishOrder", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<Any>() {
                override fun success(t: HttpResult<Any>) {
                    if (t.code == 0) {
                        view?.auditSuccess()
                    } else {
                        view?.onFailure(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.onFailure("")
                }
            })
    }
}
