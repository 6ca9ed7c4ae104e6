/*
 * Builds a one-part multipart form from the captured image and sends it through Network's
 * getValidate. The answer goes to the view: data to successIDData, anything else to errorIDData.
 */
package com.example.lib_network.mvp.Face

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.FaceIdResp
import com.example.lib_network.bean.HttpResult
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FaceIDPresenter : FaceIDContract.Presenter() {

    /**
     * Face login with the captured picture. Both a refusal and an empty answer go to errorIDData,
     * whose screen then leaves the capture.
     */
    fun getValidate(file: File) {
        // One image part named "file" that keeps the local file name.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("image/jpg"), file))
            .build()
        // RequestBody.create with a File reads the file only when OkHttp writes the body, so the
        // file must still exist until the upload runs.
        Network.getInstance().getValidate(body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<FaceIdResp>() {
                override fun success(t: HttpResult<FaceIdResp>) {
                    if (t.data != null) {
                        // view is read through ?., so nothing is called when no view is attached
                        // at the time the reply arrives.
                        view?.successIDData(t.data)
                    } else {
                        view?.errorIDData(t.msg)
                    }
                }

                override fun onError(code: Int, msg: String) {
                    view?.errorIDData(msg)
                }
            })
    }
}
