package com.example.lib_network.mvp.doc

import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.OrderBean
import com.alvovan.network.mvp.base.BasePresenter
import com.alvovan.network.mvp.base.BaseView

/**
 * Contract pairing the appointment screen's callbacks with its presenter; the presenter declares
 * no requests of its own.
 */
interface AppointmentContanct {
    interface View : BaseView {
        fun getOrderSuccess(t:OrderBean)
        fun applyOrderSuccess(t:ApplicationFormBean)
        fun applyOrderFailed(t:String)
        fun cancelSuccess()
    }
    abstract class Presenter : BasePresenter<View>(){

    }
}
