package com.example.lib_network.mvp.me

import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.OrderIdInfo2
import com.alvovan.network.mvp.base.BasePresenter
import com.alvovan.network.mvp.base.BaseView

/**
 * Contract for the advisory order screen: the presenter reports order list, order creation and
 * order info results to this view.
 */
interface AdvisoryOrderContanct {
    interface View : BaseView {
        /**
         * Receives the parsed application form list once the order list request succeeds.
         */
        fun getOrderListSuccess(bean: ApplicationFormBean)
        fun advisoryOrderSuccess(data: OrderIdInfo2)
        fun advisoryOrderError(msg: String)
        fun advisoryOrderInfoSuccess()
    }
    abstract class Presenter : BasePresenter<View>() {
    }
}
