/*
 * Login result callbacks with two loginSuccess overloads, one per bean type; the argument's
 * compile-time type picks which one runs.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.HospitalLoginBean;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface ILoginView extends NewBaseView {
    void loginSuccess(HospitalLoginBean loginSeqList);
    void loginFail(String msg);

    void loginSuccess(ServiceLoginBean data);
}
