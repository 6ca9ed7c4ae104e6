/*
 * Builds the list request body from a keyword, the paging values and a status, and posts it as
 * JSON. It subscribes on the io_main schedulers and routes the result to the bound view. setVM
 * must be called before the first call, because results reach the view through the nullable view
 * reference and are dropped when that reference is null.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.text.TextUtils

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.WenZhenBean
import com.alvovan.network.mvp.base.BasePresenter

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class WenZhenPresenter : BasePresenter<IWenZhenView>(){

    fun getWenZhenList(keyword: String,pageNum: Int,pageSize: Int,status: Int?){
        val map = HashMap<String?, Any?>()
        // An empty keyword is left out of the body rather than sent as an empty string.
        if (!TextUtils.isEmpty(keyword)){
            map["keyword"] = keyword
        }
        // A status of 0 is omitted, so the request carries no status filter in that case.
        if (status == null || status != 0) {
            map["status"] = status
        }
        map["page_num"] = pageNum
        map["page_size"] = pageSize
        val json = JSONObject(map)
        val body: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), json.toString())
        var observable = Network.getInstance().getWenZhenList("https://consult-service.example/api/consultation/selectOperateOrderList", body)
            .compose(RxSchedulersUtils.io_main())
        observable.subscribe(object : HttpResultSubscriber<WenZhenBean?>() {
            override fun success(t: HttpResult<WenZhenBean?>) {
                // A response that succeeds but has null data is reported to the view as a failure,
                // carrying the server's msg.
                if (t.data != null) {
                    view?.getListSuccess(t.data)
                } else {
                    view?.onFailure(t.msg)
                }
            }

            override fun onError(code: Int, msg: String) {
                view?.onFailure(msg)
            }
        })
    }
}
