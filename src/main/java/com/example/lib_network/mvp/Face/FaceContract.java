/*
 * Pairs the OCR screen's callbacks with its presenter.
 */
package com.example.lib_network.mvp.Face;

import com.example.lib_network.bean.IDCardData;
import com.alvovan.network.mvp.base.BasePresenter;

/**
 * Contract of the face-login form: the presenter reads an ID-card photo (OCR) and reports the
 * card data, an empty result, or the failure message.
 */
public interface FaceContract {
    /**
     * Does not extend NewBaseView, so it declares its own onFailure for request errors; the
     * presenter declares no methods of its own.
     */
    interface View {
        void successIDData(IDCardData data);

        /**
         * The OCR call succeeded but recognised nothing.
         */
        void errorIDData();

        void onFailure(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
