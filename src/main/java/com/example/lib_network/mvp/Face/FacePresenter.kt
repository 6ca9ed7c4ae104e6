/*
 * Uploads an ID-card photo as a one-part multipart form to Network's getOcrUserInfo. The answer
 * goes to one of three view callbacks: the card data, an empty read, or a request error with its
 * message.
 */
package com.example.lib_network.mvp.Face

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.IDCardData
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FacePresenter : FaceContract.Presenter() {

    /**
     * Sends the ID-card photo to the OCR endpoint as the multipart field "file".
     */
    fun getOcrUserInfo(file: File) {
        // One image part named "file" that keeps the local file name.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("image/jpg"), file))
            .build()
        // OkHttp reads the file only when it writes the body, so the photo must remain on disk
        // until the request runs.
        Network.getInstance().getOcrUserInfo(body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<IDCardData>() {
                override fun success(t: HttpResult<IDCardData>) {
                    // A success without card data means the photo could not be read.
                    if (t.data != null) {
                        view?.successIDData(t.data)
                    } else {
                        view?.errorIDData()
                    }
                }

                // Unlike an empty result, a failed request carries its message, and it goes to
                // onFailure.
                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }
            })
    }
}
