/*
 * Pairs the advisory order view with a presenter whose only required method is getClosedOrder.
 */
package com.example.lib_network.mvp.me;

import com.example.lib_network.bean.ApplicationFormBean;
import com.example.lib_network.bean.OrderIdInfo2;
import com.alvovan.network.mvp.base.BasePresenter;
import com.alvovan.network.mvp.base.BaseView;

/**
 * Contract for the advisory order screen: the presenter reports order list, order creation and
 * order info results to this view.
 */
public interface AdvisoryOrderContract {
    interface View extends BaseView {
        /**
         * Receives the parsed application form list once the order list request succeeds.
         */
        void getOrderListSuccess(ApplicationFormBean bean);

        void advisoryOrderSuccess(OrderIdInfo2 data);

        void advisoryOrderError(String msg);

        /**
         * Carries no data, unlike the other success callbacks.
         */
        void advisoryOrderInfoSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Takes the order id as a string; how the result reaches the view depends on the
         * implementing presenter.
         */
        public abstract void getClosedOrder(String orderId);
    }
}
