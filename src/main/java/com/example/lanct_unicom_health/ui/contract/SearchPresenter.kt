/*
 * Builds JSON search requests for several list endpoints and hands the parsed results to the
 * attached IServiceSearchView. Each method copies its filters, a page number and a page size into
 * a map, serializes it with JSONObject, and wraps it as an application/json RequestBody. It then
 * posts the body through the Network singleton, composing RxSchedulersUtils.io_main before
 * subscribing. Every response goes to an HttpResultSubscriber that forwards non-null data to a
 * view callback, and routes both a null payload and an error to onFailure. The presenter keeps no
 * state of its own; the view is read with ?. so a null view skips the callback.
 */
package com.example.lanct_unicom_health.ui.contract

import android.text.TextUtils
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.ApplyUnbindListBean
import com.example.lib_network.bean.ChuFangBean
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.WenZhenBean
import com.example.lib_network.util.SPUtils
import com.alvovan.network.mvp.base.BasePresenter
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class SearchPresenter : BasePresenter<IServiceSearchView>() {

    /**
     * keyword and status are optional filters here, unlike the other methods, which always send
     * their keyword and status keys.
     */
    fun getWenZhenList(keyword: String?, pageNum: Int, pageSize: Int, status: Int?) {
        val map: MutableMap<String, Any?> = HashMap()
        if (!TextUtils.isEmpty(keyword)) {
            map["keyword"] = keyword
        }
        // Only a status of exactly 0 is left out; a null status passes this check and is stored as
        // a null entry, and 2 is stored as 2.
        if (status != 0)
            map["status"] = status
        // This endpoint takes page_num, while the other requests in this presenter send page_index
        // or pageIndex.
        map["page_num"] = pageNum
        map["page_size"] = pageSize
        val json = JSONObject(map)
        // With no charset in the media type, OkHttp encodes the JSON string as UTF-8.
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            json.toString()
        )
        Network.getInstance()
            .getWenZhenList("https://api.example/api/consultation/selectOperateOrderList", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<WenZhenBean>() {
                override
                fun success(result: HttpResult<WenZhenBean>) {
                    // A successful response without data is treated as a failure and reports the
                    // server's msg instead.
                    if (result.data != null)
                        view?.searchWenZhenSuccess(result.data)
                    else
                        view?.onFailure(result.msg)
                }

                override
                fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

    /**
     * All four keys are always sent, including a null status and an empty keyword, which goes out
     * under search_key.
     */
    fun selectApplyUnbindList(keyword: String, pageNum: Int, pageSize: Int, status: Int?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["status"] = status
        map["search_key"] = keyword
        map["page_index"] = pageNum
        map["page_size"] = pageSize
        val json = JSONObject(map)
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            json.toString()
        )
        Network.getInstance()
            .selectApplyUnbindList("https://api.example/api/unbind/selectApplyUnbindList", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ApplyUnbindListBean>() {
                override
                fun success(result: HttpResult<ApplyUnbindListBean>) {
                    if (result.data != null)
                        view?.getApplySearch(result.data)
                    else
                        view?.onFailure(result.msg)
                }

                override
                fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

    /**
     * Results reuse searchSuccess, as getAuditOrderList and getOrderList also do, so the view
     * cannot tell which of the three requests produced a given list.
     */
    fun getApplyOrderList(keyword: String, pageNum: Int, pageSize: Int, status: Int?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["keyword"] = keyword
        map["page_index"] = pageNum
        map["page_size"] = pageSize
        map["status"] = status
        val json = JSONObject(map)
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            json.toString()
        )
        Network.getInstance()
            .getApplyOrderList("https://api.example/api/applyOrder/am/getApplyOrderList", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ApplicationFormBean>() {
                override
                fun success(result: HttpResult<ApplicationFormBean>) {
                    if (result.data != null)
                        view?.searchSuccess(result.data)
                    else
                        view?.onFailure(result.msg)
                }

                override
                fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

    /**
     * Posts to the same URL as getOrderList, but puts the status under audit_status and the stored
     * pay_id under audit_user.
     */
    fun getAuditOrderList(keyword: String, pageNum: Int, pageSize: Int, status: Int?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["audit_status"] = status
        // The pay_id is read from SPUtils on each call, so the request carries whatever value is
        // stored at that moment.
        map["audit_user"] = SPUtils.getString("pay_id")
        map["search_key"] = keyword
        map["page_index"] = pageNum
        map["page_size"] = pageSize
        val json = JSONObject(map)
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            json.toString()
        )
        Network.getInstance()
            .getList("https://api.example/api/order/selectOrderList4Customer", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ApplicationFormBean>() {
                override
                fun success(result: HttpResult<ApplicationFormBean>) {
                    if (result.data != null)
                        view?.searchSuccess(result.data)
                    else
                        view?.onFailure(result.msg)
                }

                override
                fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

    /**
     * Differs from getAuditOrderList only in its keys: the status goes under order_status and the
     * stored pay_id under create_user.
     */
    fun getOrderList(keyword: String, pageNum: Int, pageSize: Int, status: Int?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["order_status"] = status
        map["create_user"] = SPUtils.getString("pay_id")
        map["search_key"] = keyword
        map["page_index"] = pageNum
        map["page_size"] = pageSize
        val json = JSONObject(map)
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            json.toString()
        )
        Network.getInstance()
            .getList("https://api.example/api/order/selectOrderList4Customer", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ApplicationFormBean>() {
                override
                fun success(result: HttpResult<ApplicationFormBean>) {
                    if (result.data != null)
                        view?.searchSuccess(result.data)
                    else
                        view?.onFailure(result.msg)
                }

                override
                fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

    /**
     * This endpoint uses camelCase keys, and the caller must supply storeId. auditRoleType and
     * auditStatus are sent even when they are null.
     */
    fun getChuFangList(auditRoleType: Int?, auditStatus: Int?, pageNum: Int, pageSize: Int, storeId: String, keyword: String?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["auditRoleType"] = auditRoleType
        map["auditStatus"] = auditStatus
        map["auditUserId"] = SPUtils.getString("pay_id")
        map["pageIndex"] = pageNum
        map["pageSize"] = pageSize
        map["storeId"] = storeId
        // An empty or null keyword leaves the key out: "" sends no keyword field, while "abc"
        // sends keyword:"abc".
        if (!TextUtils.isEmpty(keyword)) {
            map["keyword"] = keyword
        }
        val json = JSONObject(map)
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            json.toString()
        )
        Network.getInstance()
            .getChuFangList("https://api.example/api/prescription/getStoreAuditPrescriptionList", body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ChuFangBean>() {
                override
                fun success(result: HttpResult<ChuFangBean>) {
                    if (result.data != null)
                        view?.searchChuFangSuccess(result.data)
                    else
                        view?.onFailure(result.msg)
                }

                override
                fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }
}
