/*
 * Builds JSON request bodies for paged order queries and sends the results to an IAuditView. Both
 * methods put a status, the stored pay_id, the search key and the paging values into a map,
 * serialise it with JSONObject and post it through Network.getList, composed with
 * RxSchedulersUtils.io_main. A response with data goes to that method's own success callback. A
 * response without data, or a network error, goes to onFailure. The two methods differ only in
 * their status and user keys and in the success callback they call.
 */
package com.example.lanct_unicom_health.ui.fragment

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.util.SPUtils
import com.alvovan.network.mvp.base.BasePresenter
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class PersonOrderPresenter : BasePresenter<IAuditView>() {
    fun getAuditList(keyword: String, pageNum: Int, pageSize: Int ,status: Int?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["audit_status"] = status
        map["audit_user"] = SPUtils.getString("pay_id")
        map["search_key"] = keyword
        map["page_index"] = pageNum
        map["page_size"] = pageSize

        val `object` = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json"), `object`.toString())
        Network.getInstance().getList("https://backend.example/api/order/selectOrderList4Customer", body).compose(RxSchedulersUtils.io_main()).subscribe(object : HttpResultSubscriber<ApplicationFormBean>() {
            override fun success(t: HttpResult<ApplicationFormBean>) {
                // A successful HTTP result that carries no data is treated as a failure, and the
                // server's message is passed to onFailure.
                if(t.data!=null){
                    view?.getAuditListSuccess(t.data)
                }else{
                    view?.onFailure(t.msg)
                }
            }

            // The error code is dropped, and only the message reaches the view.
            override fun onError(code: Int, msg: String) {
                if (view!=null){
                    view?.onFailure(msg)
                }
            }
        })
    }

    /**
     * Same request as getAuditList but keyed by order_status and create_user, with results going
     * to getOrderListSuccess. PersonOrderFragment calls this method.
     */
    fun getOrderList(keyword: String, pageNum: Int, pageSize: Int ,status: Int?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["order_status"] = status
        map["create_user"] = SPUtils.getString("pay_id")
        map["search_key"] = keyword
        // page_index receives the caller's pageNum unchanged, which is 1-based in
        // PersonOrderFragment.
        map["page_index"] = pageNum
        map["page_size"] = pageSize

        val `object` = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json"), `object`.toString())
        Network.getInstance().getList("https://backend.example/api/order/selectOrderList4Customer", body).compose(RxSchedulersUtils.io_main()).subscribe(object : HttpResultSubscriber<ApplicationFormBean>() {
            override fun success(t: HttpResult<ApplicationFormBean>) {
                if(t.data!=null){
                    view?.getOrderListSuccess(t.data)
                }else{
                    view?.onFailure(t.msg)
                }
            }

            // As in getAuditList, only the message is forwarded, and only while a view is
            // attached.
            override fun onError(code: Int, msg: String) {
                if (view!=null){
                    view?.onFailure(msg)
                }
            }
        })
    }

}
