/*
 * Pairs the SMS-login form with a presenter that declares no methods.
 */
package com.example.lib_network.mvp.Face;

import com.example.lib_network.bean.FaceIdResp;
import com.example.lib_network.bean.IDCardData;
import com.alvovan.network.mvp.base.BasePresenter;

/**
 * Contract of the SMS-login form: look up the phone bound to a name and ID number, read an
 * ID-card photo, send the code and log in.
 */
public interface SMSContract {
    /**
     * Does not extend NewBaseView, so it declares onFailure itself; SMSPresenter sends every
     * request error and every empty login or OCR reply there.
     */
    interface View {
        void successLogin(FaceIdResp data);

        /**
         * The phone bound to the name and ID; empty when none is bound.
         */
        void successPhone(String phone);

        void successIDData(IDCardData data);

        void successCode();

        void onFailure(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
