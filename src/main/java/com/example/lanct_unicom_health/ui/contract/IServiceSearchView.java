/*
 * Callbacks a search screen implements so its presenter can deliver each kind of search result:
 * application forms, ChuFang and WenZhen results, and the unbind application list, alongside the
 * shared NewBaseView callbacks.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.ApplicationFormBean;
import com.example.lib_network.bean.ApplyUnbindListBean;
import com.example.lib_network.bean.ChuFangBean;
import com.example.lib_network.bean.WenZhenBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface IServiceSearchView extends NewBaseView {

    void searchSuccess(ApplicationFormBean applicationFormBean);

    void searchChuFangSuccess(ChuFangBean chuFangBeans);

    void searchWenZhenSuccess(WenZhenBean wenZhenBean);

    void getApplySearch(ApplyUnbindListBean applyUnbindListBean);
}
