package com.example.lanct_unicom_health.ui.fragment;

import com.example.lib_network.bean.WenZhenBean;

/**
 * Callbacks of WenZhenPresenter: one page of consultations, or the failure message.
 */
public interface IWenZhenView {
    void getListSuccess(WenZhenBean data);

    void onFailure(String msg);
}
