/*
 * Pairs the system message screen's callbacks with a presenter that declares no methods of its
 * own.
 */
package com.example.lib_network.mvp.doc;

import com.example.lib_network.bean.SystemMsgAcBean;
import com.example.lib_network.mvp.base.NewBaseView;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.List;

/**
 * Contract for the system message screen: a page of messages and a mark-as-read callback.
 */
public interface SystemMsgContract {
    interface View extends NewBaseView {
        void successData(List<SystemMsgAcBean> data);

        /**
         * Takes no argument; the view learns only that marking as read succeeded.
         */
        void successReadData();
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
