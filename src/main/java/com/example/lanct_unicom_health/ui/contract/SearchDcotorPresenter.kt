/*
 * Runs the doctor search screen's paged searchVipDoctor request, the same request that
 * CommonBannerPresenter.getDoctor builds. Missing filters get the same defaults, and only a
 * payload holding at least one doctor reaches view.getDoctor. Every other outcome goes to
 * onFailure, carrying either the server msg or the exception text.
 */
package com.example.lanct_unicom_health.ui.contract

import android.text.TextUtils

import com.example.lanct_unicom_health.bean.DoctorBeanSpe
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.DoctorBeanReq
import com.example.lib_network.bean.HttpResult

import java.util.HashMap

class SearchDcotorPresenter : CommonBannerContract.SearchPresenter() {

    /*
        * 查找医生
        * */
    fun getDoctor(
        page: Int,
        size: Int,
        areaId: Int?,
        departId: Int?,
        hospitalId: Int?,
        isSpecialist: Boolean? = null,
        keyword: String? = null,
        sex: Int? = null,
        consultable: Boolean? = null
    ) {
        val map = HashMap<String, Any?>()
        map["pageNum"] = page
        map["pageSize"] = size
        map["areaId"] = areaId
        map["departmentId"] = if (departId == null) 0 else departId
        map["hospitalId"] = hospitalId ?: 0
        map["keyword"] = if (TextUtils.isEmpty(keyword)) "" else keyword
        // Example: getDoctor(2, 10, 3, 7, null, keyword = "heart") sends areaId 3, department 7,
        // hospital 0, keyword "heart", page 2 and size 10.
        val req = DoctorBeanReq(
            areaId, if (departId == null) 0 else departId, hospitalId ?: 0,
            if (TextUtils.isEmpty(keyword)) "" else keyword, page, size
        )

        Network.getInstance().searchVipDoctor("https://api-main.example/api/vipEquity/searchVipDoctor", req)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<DoctorBeanSpe>() {
                override fun success(t: HttpResult<DoctorBeanSpe>) {
                    // A missing or empty list is reported through onFailure with the server msg,
                    // where the banner version calls errorDoctor instead.
                    if (t.data != null && t.data?.list != null && t.data?.list?.size!! > 0) {
                        view?.getDoctor(t.data)
                    } else
                        view?.onFailure(t.msg)
                }

                // The failure text is the Throwable's toString, which holds its class name and
                // message. For a null e, Kotlin's nullable toString gives "null".
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.onFailure(e.toString())
                }
            })
    }


}
