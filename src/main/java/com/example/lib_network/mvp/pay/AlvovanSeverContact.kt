package com.example.lib_network.mvp.pay

import com.example.lib_network.bean.PayDataResp
import com.example.lib_network.mvp.base.NewBaseView
import com.alvovan.network.mvp.base.BasePresenter

/**
 * Contract for the order creation screen, which only needs the created order's payment data.
 */
interface  AlvovanSeverContact{
    interface View:NewBaseView{
        /**
         * Receives the payment data returned after the order is created.
         */
        fun addOrder(data:PayDataResp)

    }
    abstract class Presenter:BasePresenter<View>(){
    }
}
