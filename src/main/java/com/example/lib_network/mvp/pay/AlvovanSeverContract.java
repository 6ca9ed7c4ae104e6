/*
 * Pairs the order creation view with a presenter that declares no methods; failures use the
 * inherited onFailure.
 */
package com.example.lib_network.mvp.pay;

import com.example.lib_network.bean.PayDataResp;
import com.example.lib_network.mvp.base.NewBaseView;
import com.alvovan.network.mvp.base.BasePresenter;

/**
 * Contract for the order creation screen, which only needs the created order's payment data.
 */
public interface AlvovanSeverContract {
    interface View extends NewBaseView {
        /**
         * Receives the payment data returned after the order is created.
         */
        void addOrder(PayDataResp data);

    }

    /**
     * Empty and abstract, so the concrete presenter supplies the request methods.
     */
    abstract class Presenter extends BasePresenter<View> {
    }
}
