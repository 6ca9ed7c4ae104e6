/*
 * Pairs the bind-phone sheet with a presenter that declares no methods; errors reach the view
 * through the onFailure inherited from NewBaseView.
 */
package com.example.lib_network.mvp.Face;

import com.example.lib_network.bean.FaceIdResp;
import com.example.lib_network.mvp.base.NewBaseView;
import com.alvovan.network.mvp.base.BasePresenter;

/**
 * Contract of the bind-phone sheet after a face login: send the SMS code, then log in with phone
 * and code.
 */
public interface PhoneContract {
    interface View extends NewBaseView {
        /**
         * Login with the phone succeeded; data is the account now bound to it.
         */
        void successPhone(FaceIdResp data);

        /**
         * The SMS code was sent.
         */
        void successCode();
    }

    /**
     * Kept abstract with no members, so the concrete presenter adds its own request methods.
     */
    abstract class Presenter extends BasePresenter<View> {
    }
}
