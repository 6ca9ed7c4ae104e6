/*
 * Success hands over the parsed FaYaoBean page; failure carries only a message text.
 */
package com.example.lanct_unicom_health.ui.fragment;

import com.example.lib_network.bean.FaYaoBean;

/**
 * Callbacks of FaYaoPresenter: one page of dispensing orders, or the failure message.
 */
public interface IFaYaoView {
    void getListSuccess(FaYaoBean data);

    void onFailure(String msg);
}
