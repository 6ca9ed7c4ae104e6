/*
 * Uploads one image file as a multipart form part through Network.getInstance().uploadPicture. The
 * string returned in data goes to uploadSuccess, and any failure message goes to onFailure. Each
 * call is independent and keeps no state.
 */
package com.example.lib_network.mvp.updata

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadPicturePresenter : UploadPictureContract.Presenter() {
    fun uploadPicture(file: File) {
        var requestFile = RequestBody.create(MediaType.parse("image/jpg"), file)
        // The part is named "file" and carries only the file's own name, so /sdcard/a.jpg is sent
        // as a.jpg. The content type is declared image/jpg whatever the file holds.
        var body: MultipartBody.Part = MultipartBody.Part.createFormData("file",file.name,requestFile)

        Network.getInstance().uploadPicture(body)
            .compose(RxSchedulersUtils.io_main())
            .subscribe(object : HttpResultSubscriber<String>() {

                override fun success(t: HttpResult<String>) {
                    // A success response with no data is reported as a failure, carrying the
                    // server's msg.
                    if (t?.data != null) {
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

}
