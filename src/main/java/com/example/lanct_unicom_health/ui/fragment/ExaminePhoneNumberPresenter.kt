/*
 * Loads one page of unbind applications, filtered by keyword and an optional status, and passes
 * the result to whatever view is attached to the presenter. The request is built as a JSON body,
 * sent through the shared network singleton and observed with a result subscriber. Both a server
 * error and a successful response without data end in the view's onFailure.
 */
package com.example.lanct_unicom_health.ui.fragment

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ApplyUnbindListBean
import com.example.lib_network.bean.HttpResult
import com.alvovan.network.mvp.base.BasePresenter
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class ExaminePhoneNumberPresenter : BasePresenter<IExaminePhoneNumberView>() {

    fun selectApplyUnbindList(
        keyword: String,
        pageNum: Int,
        pageSize: Int,
        status: Int?
    ) {

        // Keys use snake_case (search_key, page_index, page_size). These differ from the camelCase
        // keys in FaYaoPresenter, so each endpoint expects its own naming.
        val map = HashMap<String, Any?>()
        map["status"] = status
        map["search_key"] = keyword
        map["page_index"] = pageNum
        map["page_size"] = pageSize
        val json = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json"), json.toString())
        Network.getInstance().selectApplyUnbindList("https://service.example/api/unbind/selectApplyUnbindList",body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ApplyUnbindListBean>() {
                override fun success(t: HttpResult<ApplyUnbindListBean>) {
                    // 如果t.getData()为空时调用onFailure
                    if (t.data != null) {
                        // The view is reached through a safe call, so a result that arrives after
                        // the view has gone is dropped without effect.
                        view?.getListSuccess(t.data)
                    } else {
                        view?.onFailure(t.msg)
                    }
                }

                // The numeric code is ignored, and only the message reaches the view.
                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

            })
    }
}
