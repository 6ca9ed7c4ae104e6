/*
 * Fetches home statistics and the drugstore list for an IDataView over RxJava. getData posts
 * store_name and store_id as a JSON body to the statistics index endpoint, while getDrugStore
 * requests the store list without a body. Both go through RxSchedulersUtils.io_main() and report
 * back to the view through an HttpResultSubscriber.
 */
package com.example.lanct_unicom_health.ui.fragment

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.IndexBean
import com.example.lib_network.bean.StoreResultBean
import com.alvovan.network.mvp.base.BasePresenter
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class DataPresenter : BasePresenter<IDataView>() {

    /**
     * 首页数据
     */
    fun getData(store_name: String, store_id: String) {
        val map = HashMap<String, Any?>()
        map.put("store_name", store_name)
        map.put("store_id", store_id)
        val json = JSONObject(map as Map<*, *>?)
        val body = RequestBody.create(MediaType.parse("application/json"), json.toString())
        val indexBeanObservable =
            Network.getInstance().getData("https://medical-api.example/api/statistic/store/index", body).compose(
                RxSchedulersUtils.io_main()
            )
        indexBeanObservable.subscribe(object :
            HttpResultSubscriber<IndexBean?>() {

            override fun success(t: HttpResult<IndexBean?>) {
                // A success result whose data is null is turned into onFailure with the server's
                // msg.
                if (t.data != null) {
                    view?.getDataSuccess(t.data);
                } else {
                    view?.onFailure(t.msg);
                }

            }

            override fun onError(code: Int, msg: String) {
                view?.onFailure(msg);
            }

        })
    }

    /**
     * 获取门店列表
     */
    fun getDrugStore() {
        val drugstoreObservable = Network.getInstance().getDrugstore2("https://medical-api.example/api/statistic/getDrugstore")
            .compose(RxSchedulersUtils.io_main())
        drugstoreObservable.subscribe(object : HttpResultSubscriber<StoreResultBean?>() {
            override fun success(t: HttpResult<StoreResultBean?>) {
                // Unlike getData, a success result with null data triggers no view callback at
                // all.
                if (t.data != null) {
                    view?.getDrugStoreSuccess(t.data)
                }
            }

            override fun onError(code: Int, msg: String) {
                // Error code 100 is routed to getNoQuanXian instead of onFailure; any other code
                // reaches onFailure with its message.
                if (code == 100){
                    view?.getNoQuanXian()
                }else{
                    view?.onFailure(msg)
                }

            }

        })
    }
}
