/*
 * Pairs the appointment screen's callbacks with an abstract presenter that must implement cancel,
 * the apply-order list and the order list.
 */
package com.example.lib_network.mvp.doc;

import com.example.lib_network.bean.ApplicationFormBean;
import com.example.lib_network.bean.OrderBean;
import com.alvovan.network.mvp.base.BasePresenter;
import com.alvovan.network.mvp.base.BaseView;

/**
 * Contract pairing the appointment screen's callbacks with its presenter.
 */
public interface AppointmentContract {
    interface View extends BaseView {
        void getOrderSuccess(OrderBean t);

        void applyOrderSuccess(ApplicationFormBean t);

        void applyOrderFailed(String t);

        void cancelSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void cancel(String userId, String id);

        /**
         * status is a boxed Integer, so a caller can pass null, which a primitive int would not
         * allow.
         */
        public abstract void getApplyOrderList(String keyword, int pageNum, int pageSize, Integer status);

        public abstract void getOrderList(String userid, int pageNum, int pageSize, Integer status);
    }
}
