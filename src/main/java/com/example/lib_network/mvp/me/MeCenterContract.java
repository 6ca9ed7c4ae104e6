/*
 * Ties the personal center view to a presenter with no methods. The view receives profile info, an
 * upload result and the order creation results.
 */
package com.example.lib_network.mvp.me;

import com.example.lib_network.bean.CreateVipSeq;
import com.example.lib_network.bean.MeInfoResp;
import com.example.lib_network.mvp.base.NewBaseView;
import com.alvovan.network.mvp.base.BasePresenter;

public interface MeCenterContract {
    /**
     * Extends NewBaseView, so failures reach the view through its onFailure rather than dedicated
     * error callbacks.
     */
    interface View extends NewBaseView {

        void getInfoMsg(MeInfoResp data);


        void uploadSuccess(String data);

        void createOrderSuccess(CreateVipSeq t);

        /**
         * Order creation has its own message-string failure, beside the inherited onFailure.
         */
        void createOrderFailed(String t);
    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
