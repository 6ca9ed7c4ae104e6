/*
 * Single success callback delivering a SaleBean; no fail method is declared here.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.SaleBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface ISaleView extends NewBaseView {
    void getDataSuccess(SaleBean data);
}
