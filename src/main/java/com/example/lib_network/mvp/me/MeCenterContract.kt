package com.example.lib_network.mvp.me

import com.example.lib_network.bean.CreateVipSeq
import com.example.lib_network.bean.MeInfoResp
import com.example.lib_network.mvp.base.NewBaseView
import com.alvovan.network.mvp.base.BasePresenter

interface MeCenterContract {
    /**
     * Extends NewBaseView, so failures reach the view through its onFailure rather than dedicated
     * error callbacks.
     */
    interface View : NewBaseView {

        fun getInfoMsg(data: MeInfoResp)


        fun uploadSuccess(data: String)

        fun createOrderSuccess(t: CreateVipSeq)

        fun createOrderFailed(t: String)
    }

    abstract class Presenter : BasePresenter<View>() {

    }
}
