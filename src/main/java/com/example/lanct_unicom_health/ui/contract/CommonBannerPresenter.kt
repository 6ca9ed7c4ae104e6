/*
 * Loads the data for a doctor-finding flow: service areas, the hospitals in an area, the
 * departments of a hospital, and a paged doctor search. Each method builds its request, passes it
 * to the matching call on the Network singleton, composes the stream with
 * RxSchedulersUtils.io_main() and subscribes with an anonymous HttpResultSubscriber. Results and
 * failures go to the contract view through safe calls, so an outcome is dropped whenever view is
 * null. The methods keep no state of their own.
 */
package com.example.lanct_unicom_health.ui.contract

import android.text.TextUtils

import com.example.lanct_unicom_health.bean.CommonCityData
import com.example.lanct_unicom_health.bean.DepartData
import com.example.lanct_unicom_health.bean.DoctorBeanSpe
import com.example.lanct_unicom_health.bean.HosptionData
import com.example.lanct_unicom_health.bean.RequestHospitalData
import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.DoctorBeanReq
import com.example.lib_network.bean.HttpResult

import java.util.HashMap

class CommonBannerPresenter : CommonBannerContract.Presenter() {
    /*
    * 获取服务区域
    * */
    fun getAreaData() {
        // Takes no arguments; the full endpoint URL is the only input.
        Network.getInstance().getAreaData("https://api-main.example/api/newCommon/getAreaAll")
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<List<CommonCityData>>() {
                override fun success(t: HttpResult<List<CommonCityData>>) {
                    // Only a null payload counts as failure, and its msg goes to errorAreaData. An
                    // empty list still goes to successAreaData, unlike getNewHospital, which
                    // treats an empty list as an error.
                    if (t.data != null) {
                        view?.successAreaData(t.data as List<CommonCityData>)
                    } else
                        view?.errorAreaData(t.msg!!)
                }

                // The (code, msg) error path reports through onFailure, not errorAreaData, so the
                // view has two separate failure callbacks to handle.
                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

            })
    }

    /*
    * 获取医院
    * */
    fun getNewHospital(areaId: String, hospKeyword: String?, scene: Int) {
        val map = HashMap<String, Any>()
        val areaIds: String
        // An empty areaId ends the call before any request is made and fires no view callback, so
        // the caller gets no signal at all.
        if (TextUtils.isEmpty(areaId)) {
            return
        } else {
            areaIds = areaId
        }
        if (TextUtils.isEmpty(hospKeyword)) {
            map["keyword"] = ""
        } else {
            map["keyword"] = hospKeyword!!
        }
        map["scene"] = scene
        map["areaId"] = areaIds
        // A null or empty hospKeyword is replaced with an empty string, so the keyword field is
        // never null. Example: getNewHospital("12", null, 1) sends areaId "12", an empty keyword
        // and scene 1.
        val requestData = RequestHospitalData(
            areaId, if (TextUtils.isEmpty(hospKeyword)) "" else hospKeyword!!,
            scene
        )
        Network.getInstance()
            .getNewHospital("https://api-main.example/api/newCommon/getAreaHospital", requestData)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<List<HosptionData>>() {
                override fun success(t: HttpResult<List<HosptionData>>) {
                    // Unlike getAreaData, a non-null but empty list also goes to errorHospatil, so
                    // successNewHospatil only ever receives at least one hospital.
                    if (t.data != null && t.data?.size != 0) {
                        view?.successNewHospatil(t.data as List<HosptionData>)
                    } else {
                        view?.errorHospatil()
                    }
                }

                // Both an empty result and a failed request call errorHospatil with no argument,
                // so the view cannot tell them apart.
                override fun onError(code: Int, msg: String) {
                    view?.errorHospatil()
                }

            })
    }

    /*
    * 获取科室信息
    * */
    fun getHospitalDepartment(areaId: Int?) {
        val map = HashMap<String, Any?>()
        // The parameter named areaId is sent under the hospitalId key, and a null value is put
        // into the map as is.
        map["hospitalId"] = areaId
        Network.getInstance().getHospitalDepartment("https://api-main.example/api/newCommon/getHospitalDepartment", map)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<List<DepartData>>() {
                override fun success(t: HttpResult<List<DepartData>>) {
                    // This uses the same null-only check as getAreaData, so an empty department
                    // list still goes to successDepart.
                    if (t.data != null) {
                        view?.successDepart(t.data as List<DepartData>)
                    } else
                        view?.errorDepart()
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

            })
    }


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
        // Missing filters are given defaults here: a null departId or hospitalId becomes 0, and a
        // null or empty keyword becomes an empty string. Example: getDoctor(1, 20, 5, null, null)
        // sends areaId 5, department 0, hospital 0, an empty keyword, page 1 and size 20.
        val req = DoctorBeanReq(
            areaId, if (departId == null) 0 else departId, hospitalId ?: 0,
            if (TextUtils.isEmpty(keyword)) "" else keyword, page, size
        )

        Network.getInstance().searchVipDoctor("https://api-main.example/api/vipEquity/searchVipDoctor", req)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<DoctorBeanSpe>() {
                override fun success(t: HttpResult<DoctorBeanSpe>) {
                    // Success needs a non-null payload whose list holds at least one entry.
                    // Otherwise errorDoctor fires, so an empty search page looks the same to the
                    // view as a failure.
                    if (t.data != null && t.data?.list != null && t.data?.list?.size!! > 0) {
                        view?.getDoctor(t.data)
                    } else
                        view?.errorDoctor()
                }

                // Only the Throwable overload is overridden here. It keeps the base handling
                // through super and then calls errorDoctor.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.errorDoctor()
                }
            })
    }


}
