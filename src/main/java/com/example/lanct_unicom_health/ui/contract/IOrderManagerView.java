/*
 * Callbacks for an order management screen covering order data, a code string, a WhiteBean, code
 * validation and a StatisticCountBean. validCodeSuccess carries no payload, so the call itself is
 * the signal.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.OrderManagerBean;
import com.example.lib_network.bean.StatisticCountBean;
import com.example.lib_network.bean.WhiteBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface IOrderManagerView extends NewBaseView {
    void getDataSuccess(OrderManagerBean data);

    void getCodeSuccess(String data);

    void getWhiteSuccess(WhiteBean data);

    void validCodeSuccess();

    void getStatisticCountSuccess(StatisticCountBean data);
}
