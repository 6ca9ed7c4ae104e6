/*
 * Single callback that receives inventory detail as a list of KuCunBean records.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.KuCunBean;
import com.example.lib_network.mvp.base.NewBaseView;

import java.util.List;

public interface IKuCunDetailView extends NewBaseView {

    void getInventoryDetailSuccess(List<KuCunBean> data);
}
