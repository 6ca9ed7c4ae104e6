/*
 * Pairs the view callbacks for loaded or failed appointment entry data with an abstract presenter
 * bound to that view type.
 */
package com.example.lib_network.mvp.doc;

import com.example.lib_network.bean.AppointmentEntryBean;
import com.example.lib_network.mvp.base.NewBaseView;
import com.alvovan.network.mvp.base.BasePresenter;

public interface AppointmentEntryContract {
    interface View extends NewBaseView{
        void   getDataSuccess(AppointmentEntryBean bean);
        void   getDataFail();
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
