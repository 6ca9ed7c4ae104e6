/*
 * Presenters report each request's outcome through one of these methods; the audit and order lists
 * share the ApplicationFormBean type.
 */
package com.example.lanct_unicom_health.ui.fragment;

import com.example.lib_network.bean.ApplicationFormBean;
import com.example.lib_network.bean.AutoShenFangBean;

/**
 * Callbacks of AuditPresenter and PersonOrderPresenter: the audit list, the order list and the
 * auto-review list, or the failure message.
 */
public interface IAuditView {
    void getAuditListSuccess(ApplicationFormBean data);

    void getOrderListSuccess(ApplicationFormBean data);

    void getAutoSuccess(AutoShenFangBean data);

    void onFailure(String msg);
}
