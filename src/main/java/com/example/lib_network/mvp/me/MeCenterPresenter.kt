/*
 * Sends the user's profile, avatar, patient-icon and VIP-order requests. Each method issues one
 * request through Network, applies the RxSchedulersUtils.io_main() transformer, and handles the
 * outcome in an HttpResultSubscriber. Results reach the screen only through view?. calls, so an
 * outcome is dropped while view is null. The methods share no state and need no call order. They
 * differ in what they report: updatePatientIcon ignores both outcomes, upDateBaseInfo reports only
 * failures, and the others report both.
 */
package com.example.lib_network.mvp.me

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.CreateVipSeq
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.MeInfoResp
import com.example.lib_network.bean.PatientIcon
import com.example.lib_network.bean.UpdataBaseInfo
import com.example.lib_network.util.SPUtils

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

class MeCenterPresenter : MeCenterContract.Presenter() {
    fun createVipOrder(
        card_no: String?,
        card_type: Int?,
        name: String?,
        phone: String?,
        source: Int?,
        user_id: String?,
        vip_price_id: Int?
    ) {
        // Keys are the server's snake_case field names. Any argument may be null and goes into the
        // map as it is.
        val map = hashMapOf(
            "card_no" to card_no,
            "card_type" to card_type,
            "name" to name,
            "phone" to phone,
            "source" to source,
            "user_id" to user_id,
            "vip_price_id" to vip_price_id,

            )
        val jsonObject = JSONObject(map)
        val jsonType = MediaType.parse("application/json")
        // The map is serialized to a JSON string and sent as the raw request body with the
        // application/json media type.
        val body = RequestBody.create(jsonType, jsonObject.toString())
        Network.getInstance().createVipOrder("https://accompany.example/api/vipUser/createVipOrder",body)

            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<CreateVipSeq>() {
                // t.data is forwarded even when null, unlike uploadPicture and getInfo, which send
                // a success without data to onFailure.
                override fun success(t: HttpResult<CreateVipSeq>) {
                    view?.createOrderSuccess(t.data)
                }

                override fun onError(code: Int, msg: String) {
                    view?.createOrderFailed(msg)
                }
            })
    }

    fun uploadPicture(file: File) {
        // The file is the body of a single multipart form field named "file", with the file's own
        // name as the upload filename and image/jpg as its media type.
        val requestForm = RequestBody.create(MediaType.parse("image/jpg"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, requestForm)
        Network.getInstance().getHeaderMsg(part)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<String>() {
                override fun success(t: HttpResult<String>) {
                    // A success response without data counts as a failure and is reported with the
                    // server's msg.
                    if (t.data != null) {
                        view?.uploadSuccess(t.data)
                    } else {
                        view?.onFailure(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }

    fun updatePatientIcon(data: String?) {
        // The family id is read from SPUtils under "family_id". Because data.toString() is called
        // on a nullable String, a null argument becomes the text "null" rather than throwing.
        Network.getInstance().getPatientIcon("https://service.example/api/takeWith/updatePatientIcon", PatientIcon(data.toString(), SPUtils.getInt("family_id")))
                .compose(RxSchedulersUtils.io_main())
                .subscribe(object : HttpResultSubscriber<Any>() {
                    // The result of the icon update is not used
                    override fun success(t: HttpResult<Any>) {
                    }
                    override fun onError(code: Int, msg: String) {
                    }
                })
    }
    fun getInfo() {
        Network.getInstance().getInfo()
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<MeInfoResp>() {
                override fun success(t: HttpResult<MeInfoResp>) {
                    // Same null-data rule as uploadPicture. The !! only restates the check just
                    // above.
                    if (t.data != null) {
                        view?.getInfoMsg(t.data!!)
                    } else {
                        view?.onFailure(t.msg)
                    }
                }

                override fun onError(code: Int,msg: String) {
                    view?.onFailure(msg)
                }
            })
    }



    /**
     * Only failures are passed to the view. A successful update triggers no callback.
     */
    fun upDateBaseInfo(baseInfo: UpdataBaseInfo) {
        Network.getInstance().upDateBaseInfo(baseInfo).compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<UpdataBaseInfo>() {
                override fun success(t: HttpResult<UpdataBaseInfo>) {

                }

                override fun onError(code: Int,msg: String) {
                    view?.onFailure(msg)
                }

            })
    }
}
