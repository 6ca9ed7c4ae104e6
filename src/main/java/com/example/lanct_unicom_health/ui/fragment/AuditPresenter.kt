/*
 * Builds JSON POST bodies for two paged list endpoints and passes the results to an IAuditView.
 * Each method fills a map with its filters, the paging values and the user id stored in SPUtils
 * under "pay_id". It then serialises the map with org.json's JSONObject and posts it through
 * Network, with RxSchedulersUtils.io_main applied to the observable. A response with non-null data
 * goes to the matching success callback; a response without data, or an error, goes to onFailure.
 * Callbacks use the nullable view property, so they are skipped while no view is set.
 */
package com.example.lanct_unicom_health.ui.fragment

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.AutoShenFangBean
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.util.SPUtils
import com.alvovan.network.mvp.base.BasePresenter

import org.json.JSONObject

import okhttp3.MediaType
import okhttp3.RequestBody

class AuditPresenter : BasePresenter<IAuditView>(){
    /**
     * 获取申方单列表
     * @param:keyword: 搜索关键词
     * @param:pageNum: 页数
     * @param:pageSize: 内容个数
     * @param:status: 状态
     */
    fun getAuditList(keyword: String, pageNum: Int, pageSize: Int, status: Int?) {
        // Map keys are the request's JSON field names, e.g. page_index and page_size, and pageNum
        // is sent unchanged as page_index.
        val map = HashMap<String,Any?>()
        map["audit_status"] = status
        map["audit_user"] = SPUtils.getString("pay_id")
        map["audit_user"] = SPUtils.getString("pay_id")
        map["search_key"] = keyword
        map["page_index"] = pageNum
        map["page_size"] = pageSize

            // The JSON body carries the map's entries, e.g. {"page_index":1,"page_size":20,...};
            // field order follows the HashMap and carries no meaning.
            var json = JSONObject(map)
            val requestBody = RequestBody.create(MediaType.parse("application/json"), "$json")

            var observable =
                Network.getInstance().getList("https://service.example/api/order/selectOrderList4Customer", requestBody)
                    .compose(RxSchedulersUtils.io_main())
            observable.subscribe(object : HttpResultSubscriber<ApplicationFormBean>() {
                override fun success(t: HttpResult<ApplicationFormBean>) {
                    // Success needs a non-null data field; otherwise the server's msg is passed on
                    // as a failure.
                    if (t.data!=null){
                        view?.getAuditListSuccess(t.data)
                    }else{
                        view?.onFailure(t.msg)
                    }
                }

                // The error code is dropped; only the message reaches the view.
                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

            })
    }

    /**
     * 获取自动审方
     * @param:keyword: 搜索关键词
     * @param:pageNum: 页数
     * @param:pageSize: 内容个数
     * @param:state: 状态
     */
    fun getList(keyword: String, pageNum: Int, pageSize: Int, state: Int?) {
        val map = HashMap<String,Any?>()
        if (state != -1) { // -1时不传state
            map["state"] = state
        }
        // The same stored "pay_id" value is sent here as user_id, whereas getAuditList sends it as
        // audit_user.
        map["user_id"] = SPUtils.getString("pay_id")
        map["keyword"] = keyword
        // Paging uses the same page_index and page_size fields as getAuditList.
        map["page_index"] = pageNum
        map["page_size"] = pageSize
        var json = JSONObject(map)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), "$json")
        var observable =
            Network.getInstance().getDataList("https://service.example/api/prescription/audit/auto/list/page", requestBody)
                .compose(RxSchedulersUtils.io_main())
        // Results go to getAutoSuccess when data is present and to onFailure in every other case.
        observable.subscribe(object : HttpResultSubscriber<AutoShenFangBean>() {
            override fun success(t: HttpResult<AutoShenFangBean>) {
                if (t.data!=null){
                    view?.getAutoSuccess(t.data)
                }else{
                    view?.onFailure(t.msg)
                }
            }

            override fun onError(code: Int, msg: String) {
                view?.onFailure(msg)
            }

        })
    }
}
