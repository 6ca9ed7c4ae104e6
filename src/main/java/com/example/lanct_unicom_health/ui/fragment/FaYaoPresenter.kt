/*
 * Requests one page of dispensing orders for an optional status and forwards the result to the
 * attached IFaYaoView. It builds a JSON body, posts it through the network singleton, and routes a
 * response without data, or any error, to the view's onFailure.
 */
package com.example.lanct_unicom_health.ui.fragment

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.FaYaoBean
import com.example.lib_network.bean.HttpResult
import com.alvovan.network.mvp.base.BasePresenter
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class FaYaoPresenter : BasePresenter<IFaYaoView>() {

    fun getFaYaoList(
        pageNum: Int,
        pageSize: Int,
        status: Int?
    ) {

        // Keys are camelCase here (pageIndex, pageSize). The list endpoint in
        // ExaminePhoneNumberPresenter takes snake_case keys instead, so these cannot be swapped
        // between the two.
        val map = HashMap<String, Any?>()
        map["status"] = status
        map["pageIndex"] = pageNum
        map["pageSize"] = pageSize
        val json = JSONObject(map)
        val body =
            RequestBody.create(MediaType.parse("application/json"), json.toString())
        Network.getInstance().getFaYaoList("https://service.example/api/prescription/storeOrder/list/page",body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<FaYaoBean>() {
                // FaYaoFragment.getListSuccess reads isHasNextPage from this data, so the null
                // check here keeps a response without a body out of that path.
                override fun success(t: HttpResult<FaYaoBean>) {
                    // 如果t.getData()为空时调用onFailure
                    if (t.data != null) {
                        view?.getListSuccess(t.data)
                    } else {
                        view?.onFailure(t.msg)
                    }
                }

                // The error code is dropped. FaYaoFragment.onFailure then rolls back pageNum from
                // the message callback alone.
                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

            })
    }
}
