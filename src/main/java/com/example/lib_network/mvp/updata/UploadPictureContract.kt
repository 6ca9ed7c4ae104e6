/*
 * Pairs the picture upload view, which gets either the uploaded result string or an onFailure
 * message, with a presenter that has no members.
 */
package com.example.lib_network.mvp.updata

import com.example.lib_network.mvp.base.NewBaseView
import com.alvovan.network.mvp.base.BasePresenter

interface UploadPictureContract {

    interface View : NewBaseView {

        /**
         * Called only when the upload response carries non-null data; the string is that data.
         */
        fun uploadSuccess(data: String)

    }

    abstract class Presenter : BasePresenter<View>()
}
