/*
 * Success hands over the parsed ChuFangBean page; failure carries only a message text.
 */
package com.example.lanct_unicom_health.ui.fragment;

import com.example.lib_network.bean.ChuFangBean;

/**
 * Callbacks of ChuFangPresenter: one page of prescriptions, or the failure message.
 */
public interface IChuFangView {
    void getListSuccess(ChuFangBean data);

    void onFailure(String msg);
}
