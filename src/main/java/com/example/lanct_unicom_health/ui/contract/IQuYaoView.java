/*
 * Callbacks delivering a QuYaoBean and a StatisticCountBean; no fail methods are declared here.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.QuYaoBean;
import com.example.lib_network.bean.StatisticCountBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface IQuYaoView extends NewBaseView {
    void getDataSuccess(QuYaoBean data);

    void getStatisticCountSuccess(StatisticCountBean data);
}
