/*
 * Fetches doctor and family data and creates apply orders and payment orders over the network, and
 * passes each outcome to the attached view. Every method builds a request, applies the shared
 * io_main transformer, then subscribes with an HttpResultSubscriber whose success and onError
 * callbacks call back into view. Each call stands alone: the methods share no state except the
 * nullable view and values read from SPUtils, so they can be called in any order.
 */
package com.example.lib_network.mvp.doc

import android.util.Log

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.ApplyOrderPic
import com.example.lib_network.bean.ApplyOrderResult
import com.example.lib_network.bean.DocBean2
import com.example.lib_network.bean.DocItemResp2
import com.example.lib_network.bean.FamilyBean
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.OrderDocId
import com.example.lib_network.bean.OrderDocId2
import com.example.lib_network.bean.PayDataResp
import com.example.lib_network.util.SPUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class DocPresenter : DocContract.Presenter() {

    fun getDocListData(){
        // Both IDs are read from SPUtils at call time, so the list follows whatever main ID and
        // family_id were stored last.
        val resp = DocItemResp2(SPUtils.getInt("SP_main_ID"), SPUtils.getInt("family_id"))
        Network.getInstance().getDocList("https://main.example/api/takeWith/getMyDoctorList",resp).compose(RxSchedulersUtils.io_main ())
            .subscribe(object : HttpResultSubscriber<List<DocBean2>>() {
                override fun success(t: HttpResult<List<DocBean2>>) {
                    // view is reached through a safe call, so if no view is attached when the
                    // response arrives, the result is dropped without error.
                    view?.successData(t.data)
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

            })

    }
    /**
     * Unlike the other requests, this body is built by hand from a map, so every scalar field,
     * including the IDs and age, goes out as a JSON string.
     */
    fun addApplyOrder(
         userid :String,
         departmentid  : String,
         departmentname   :String,
         dsec  :String,
         doctorid  :String,
         doctorname  :String,
         hospitalId  :String,
         hospitalname  :String,
         age   :String,
         cardno  :String,
         name  :String,
         phone  :String,
         sex   :String,
         signature   :String,
         visittime  :String,
        fileList  : List<ApplyOrderPic>
    ){
        // The string keys, not the parameter names, decide the JSON field names, so renaming a
        // parameter leaves the payload unchanged.
        val map = hashMapOf<String,Any>()
        map.put("apply_user_id",userid)
        map.put("department_id",departmentid)
        map.put("department_name",departmentname)
        map.put("disease_desc",dsec)
        map.put("doctor_id",doctorid)
        map.put("doctor_name",doctorname)
        map.put("hospital_id",hospitalId)
        map.put("hospital_name",hospitalname)
        map.put("patient_age",age)
        map.put("patient_card_no",cardno)
        map.put("patient_name",name)
        map.put("patient_phone",phone)
        map.put("patient_sex",sex)
        map.put("signature",signature)
        map.put("visit_time",visittime)
        map.put("file_list",fileList)
        // The cast lets JSONObject's Map constructor take the HashMap, and obj.toString() gives
        // the compact JSON text that becomes the request body.
        val obj = JSONObject(map as Map<*, *>)
        var requestBody:RequestBody = RequestBody.create(MediaType.parse("application/json"), obj.toString())
        Network.getInstance().addApplyOrder("https://accompany.example/api/applyOrder/addApplyOrder",requestBody).compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<ApplyOrderResult>(){
                override fun success(t: HttpResult<ApplyOrderResult>) {
                    // A success callback can still come with no data; that case goes to
                    // applyOrderFailed with the server's msg, so applyOrderSuccess is only called
                    // with a non-null result.
                    if (t.data != null){
                        view?.applyOrderSuccess(t.data)
                    }else{
                        view?.applyOrderFailed(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.applyOrderFailed(msg)
                }

            })
    }
    fun getFamily(){
        Network.getInstance().getFamily().compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<FamilyBean>(){
                override fun success(t: HttpResult<FamilyBean>) {
                    // Unlike addApplyOrder, t.data is passed on here without a null check.
                    view?.successFamilyData(t.data)
                    Log.e("aaaaaaaaa",t.data?.user.toString())
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }


            })
    }
    /**
     * This method and getOrderId2 both report through successOrder and errorData, so the view
     * can't tell which of the two requests produced a given result.
     */
    fun getOrderId(
        docId:Int,
        hospitalId:Int,
        familyId:Int
    ){
        val id = OrderDocId(docId,hospitalId,familyId);
        Network.getInstance().getOrderId(id).compose(RxSchedulersUtils.io_main()).subscribe(object :HttpResultSubscriber<PayDataResp>(){
            override fun success(t: HttpResult<PayDataResp>) {
                view?.successOrder(t.data)
            }

            override fun onError(code: Int, msg: String) {
                view?.errorData(msg)
            }

        })
    }
    fun getOrderId2(
        businessType:Int,
        doctorId:String,
        familyPhone:String,
        familyRelations:Int,
        familyUserId:Int,
        userId:Int
    ){
        // The arguments are passed by position, so two swapped Int arguments, such as
        // familyRelations and familyUserId, would still compile but send the wrong values.
        val id = OrderDocId2(businessType,doctorId,familyPhone,familyRelations,familyUserId,userId)
        Network.getInstance().getOrderId2("https://main.example/api/order/create",id).compose(RxSchedulersUtils.io_main()).subscribe(object :
            HttpResultSubscriber<PayDataResp>() {
            override fun success(t: HttpResult<PayDataResp>) {
                view?.successOrder(t.data)
            }

            override fun onError(code: Int, msg: String) {
                view?.errorData(msg)
            }

        })
    }

}
