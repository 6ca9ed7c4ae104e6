/*
 * View contract for the order-detail screen, adding a success callback to NewBaseView.
 */
package com.example.lib_network.mvp.doc;

import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface IDetailApplyView extends NewBaseView {
    void getApplyOrderInfoSuccess(AppointmentDetailBean bean);
}
