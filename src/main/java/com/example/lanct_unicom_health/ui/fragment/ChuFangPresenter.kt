/*
 * Builds JSON request bodies for two prescription-list queries, posts each to its own endpoint
 * through Network.getChuFangList, and hands the parsed ChuFangBean to the attached IChuFangView.
 * Both methods follow one flow: fill a HashMap, serialize it with JSONObject, wrap it as an
 * application/json RequestBody, apply RxSchedulersUtils.io_main(), then subscribe with an
 * HttpResultSubscriber. Its callbacks report to the view through getListSuccess or onFailure.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.text.TextUtils
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ChuFangBean
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.util.SPUtils
import com.alvovan.network.mvp.base.BasePresenter
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class ChuFangPresenter : BasePresenter<IChuFangView>() {

    /**
     * 处方列表(审核)
     */
    fun getChuFangList(
        auditRoleType: String?,
        auditStatus: String?,
        pageNum: Int,
        pageSize: Int,
        status: Int?,
        storeId: String
    ) {
        val map = HashMap<String, Any?>()
        map.put("auditRoleType",auditRoleType)
        map.put("auditStatus",auditStatus)
        // The auditing user id is not a parameter: it is read from SPUtils under the key pay_id
        // when the call is made, so whatever is stored at that moment is sent.
        map.put("auditUserId",SPUtils.getString("pay_id"))
        // pageNum goes out under the key pageIndex, the same key getChuFangList2 uses.
        map.put("pageIndex",pageNum)
        map.put("pageSize",pageSize)
        map.put("storeId",storeId)

        val json = JSONObject(map as Map<*, *>?)
        val body = RequestBody.create(MediaType.parse("application/json"), json.toString())
        val chuFangBeanObservable =
            Network.getInstance().getChuFangList(
                "https://medical-api.example/api/prescription/getStoreAuditPrescriptionList",
                body
            ).compose(RxSchedulersUtils.io_main())
        chuFangBeanObservable.subscribe(object :
            HttpResultSubscriber<ChuFangBean?>() {

            override fun success(t: HttpResult<ChuFangBean?>) {
                // A success result with null data still counts as a failure, and its msg is passed
                // to onFailure; view?. skips the callback when no view is attached.
                if (t.data != null) {
                    view?.getListSuccess(t.data);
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
     * 处方列表
     */
    fun getChuFangList2(drugName: String, endTime: String, keyword: String, pageIndex: Int, pageSize: Int, patientAccId: String?,
                        prescriptionStatus: Int?, startTime: String) {
        val map = HashMap<String, Any?>()
        // Text filters are added only when non-empty, so the key is left out rather than sent
        // blank; for example, drugName "" adds nothing to the map.
        if (!TextUtils.isEmpty(drugName)){
            map.put("drugName",drugName)
        }
        if (!TextUtils.isEmpty(startTime)){
            map.put("startTime",startTime)
        }
        if (!TextUtils.isEmpty(endTime)){
            map.put("endTime",endTime)
        }
        if (!TextUtils.isEmpty(keyword)){
            map.put("keyword",keyword)
        }
        // patientAccId is also dropped when it is the four-character text "null", so null, empty
        // and "null" all leave the key out.
        if (!TextUtils.equals("null",patientAccId) && !TextUtils.isEmpty(patientAccId)){
            map.put("patientAccId",patientAccId)
        }
        if (!TextUtils.isEmpty(startTime)){
            map.put("startTime",startTime)
        }

        // Paging fields and prescriptionStatus are put into the map unconditionally, even when
        // prescriptionStatus is null.
        map.put("pageIndex",pageIndex)
        map.put("pageSize",pageSize)
        map.put("prescriptionStatus",prescriptionStatus)


        val json = JSONObject(map as Map<*, *>?)
        val body = RequestBody.create(MediaType.parse("application/json"), json.toString())
        val chuFangBeanObservable =
            Network.getInstance().getChuFangList(
                "https://medical-api.example/api/prescription/getStorePrescriptionList",
                body
            ).compose(RxSchedulersUtils.io_main())
        chuFangBeanObservable.subscribe(object :
            HttpResultSubscriber<ChuFangBean?>() {

            override fun success(t: HttpResult<ChuFangBean?>) {
                // Result handling matches getChuFangList: null data and onError both end in
                // onFailure with the message.
                if (t.data != null) {
                    view?.getListSuccess(t.data);
                } else {
                    view?.onFailure(t.msg);
                }

            }

            override fun onError(code: Int, msg: String) {
                view?.onFailure(msg);
            }

        })
    }
}
