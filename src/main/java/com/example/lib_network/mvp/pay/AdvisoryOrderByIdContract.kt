/*
 * Pairs three success callbacks (lookup by id and user id, pre-order and order) with a presenter
 * that declares no methods.
 */
package com.example.lib_network.mvp.pay

import com.example.lib_network.bean.ImOrderIdInfo
import com.example.lib_network.bean.ImOrderIdInfo2
import com.example.lib_network.bean.PayDataResp
import com.example.lib_network.mvp.base.NewBaseView
import com.alvovan.network.mvp.base.BasePresenter

/**
 * Contract for looking up and creating orders by id; failures go through NewBaseView's onFailure.
 */
interface  AdvisoryOrderByIdContract{
    interface View:NewBaseView{
        /**
         * Named like a getter, but it is a callback that receives the looked-up order.
         */
        fun getOrdersByIdAndUserId(data: ImOrderIdInfo2)
        fun addPreOrder(data:ImOrderIdInfo)
        /**
         * Called with the payment data returned after an order is created.
         */
        fun addOrder(data: PayDataResp)
    }
    abstract class Presenter : BasePresenter<View>() {
    }
}
