/*
 * Binds the doctor screen's callbacks (doctor list, family data, order and payment results) to a
 * presenter that declares no methods.
 */
package com.example.lib_network.mvp.doc

import com.example.lib_network.bean.ApplyOrderResult
import com.example.lib_network.bean.DocBean2
import com.example.lib_network.bean.FamilyBean
import com.example.lib_network.bean.PayDataResp
import com.example.lib_network.mvp.base.NewBaseView
import com.alvovan.network.mvp.base.BasePresenter

/**
 * Contract for the doctor screen, whose view reports failures through the message-only onFailure
 * callback.
 */
interface DocContract {
    interface View : NewBaseView{
        fun successData(data:List<DocBean2>)
        /**
         * errorData and applyOrderFailed each carry a message next to the inherited onFailure, so
         * the view implements three failure callbacks.
         */
        fun errorData(data:String)
        /**
         * Fired only when the reply carries data; an empty reply goes to applyOrderFailed instead.
         */
        fun applyOrderSuccess(data : ApplyOrderResult)
        fun applyOrderFailed(msg :String)
        fun successFamilyData(data:FamilyBean)
        fun successOrder(data:PayDataResp)
    }

    abstract class Presenter : BasePresenter<View>(){

    }

}
