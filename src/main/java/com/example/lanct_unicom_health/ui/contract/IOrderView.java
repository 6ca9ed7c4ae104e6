/*
 * Callbacks for an appointment detail screen. Loading the detail has success and fail methods,
 * while cancel and audit report only success.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface IOrderView extends NewBaseView {
    void getDetailBeanSuccess(AppointmentDetailBean listHttpResult);
    void getDetailBeanFail(String msg);

    void cancelSuccess();

    void auditSuccess();
}
