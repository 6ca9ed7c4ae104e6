/*
 * Single success callback delivering a DrugBean; no fail method is declared here.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.DrugBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface ISelectDrugView extends NewBaseView {
    void getDrugSuccess(DrugBean data);
}
