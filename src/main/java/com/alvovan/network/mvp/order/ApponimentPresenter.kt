/*
 * Three order requests follow the same path. Each builds a map, turns it into a JSONObject and an
 * application/json RequestBody, and posts it through Network.getInstance() to a fixed address. The
 * result is composed with RxSchedulersUtils.io_main() and subscribed, and the subscriber forwards
 * data or a message to the view. No state is kept between calls, and each view call is skipped
 * while view is null.
 */
package com.alvovan.network.mvp.order

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.OrderBean
import com.example.lib_network.mvp.doc.AppointmentContract
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class ApponimentPresenter : AppointmentContract.Presenter(){
    override fun cancel(userId : String,id:String) {
        // All four fields are strings: cancel is always "1" and reason is always the fixed text
        // 取消.
        var map = HashMap<String, Any>()
        map["apply_user_id"] = userId
        map["cancel"] = "1"
        map["id"] = id
        map["reason"] = "取消"


        val jsonObject = JSONObject(map)
        // JSONObject(map) turns the entries into the body. For example, userId "7" and id "3" send
        // apply_user_id "7", cancel "1", id "3" and reason 取消, with no guaranteed key order.
        val requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString())
        Network.getInstance().cancelApplyOrder("https://service.example/api/applyOrder/cancelApplyOrder",
                requestBody)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(object : HttpResultSubscriber<Any>() {

                    override fun success(t: HttpResult<Any>) {
                view?.cancelSuccess()
                    }

                    // A cancel success passes no data to the view; only the failure message is
                    // forwarded.
                    override fun onError(code: Int, msg: String) {
                        view?.onFailure(msg)
                    }
                })
    }

    override fun getApplyOrderList(keyword: String, pageNum: Int, pageSize: Int, status: Int?) {
        val map = HashMap<String, Any?>()
        map["keyword"] = keyword
        map["page_index"] = pageNum
        map["page_size"] = pageSize
        // status is the only value that may be null here, so the map allows nullable values.
        map["status"] = status

        val jsonObject = JSONObject(map)
        val requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString())
        Network.getInstance().getApplyOrderList("https://service.example/api/applyOrder/am/getApplyOrderList",
            requestBody)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ApplicationFormBean>() {

                override fun success(t: HttpResult<ApplicationFormBean>) {
                    // A success response without data counts as a failure, and the server's msg
                    // goes to applyOrderFailed.
                    if (t?.data != null) {
                        view?.applyOrderSuccess(t.data)
                    } else {
                        view?.applyOrderFailed(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.applyOrderFailed(msg)
                }
            })
    }
    /**
     * Follows the same pattern but filters by user. For example, userid "5", pageNum 1 and
     * pageSize 10 send user_id "5", page_index 1, page_size 10 and order_status.
     */
    override fun getOrderList(
            userid: String,
            pageNum: Int,
            pageSize: Int,
            status: Int?
    ) {
        val map = HashMap<String, Any?>()
        map["user_id"] = userid
        map["page_index"] = pageNum
        map["page_size"] = pageSize
        map["order_status"] = status

        val jsonObject = JSONObject(map)
        val requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString())
        Network.getInstance().selectOrderList4User("https://service.example/api/order/selectOrderList4User",
                requestBody)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<OrderBean>() {

                override fun success(t: HttpResult<OrderBean>) {
                    if (t?.data != null) {
                        view?.getOrderSuccess(t.data)
                    } else {
                        // Failures on this path are reported through applyOrderFailed, the same
                        // callback the apply-order list uses.
                        view?.applyOrderFailed(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.applyOrderFailed(msg)
                }
            })
    }
}
