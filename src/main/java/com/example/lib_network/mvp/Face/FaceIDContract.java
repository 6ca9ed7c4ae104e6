/*
 * Pairs the face-capture callbacks with a presenter that declares no methods of its own.
 */
package com.example.lib_network.mvp.Face;

import com.example.lib_network.bean.FaceIdResp;
import com.example.lib_network.mvp.base.NewBaseView;
import com.alvovan.network.mvp.base.BasePresenter;

/**
 * Contract of the face-capture screen: the presenter uploads the captured face and reports the
 * matched account, or the message when the face is refused.
 */
public interface FaceIDContract {
    /**
     * Inherits onFailure from NewBaseView alongside its own errorIDData, so the screen implements
     * both.
     */
    interface View extends NewBaseView {
        /**
         * The face was accepted; an empty mobile means no phone is bound to the account yet.
         */
        void successIDData(FaceIdResp data);

        void errorIDData(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
