/*
 * Callbacks through which a presenter delivers ShangXiaJia data and a directory list of DirectBean
 * entries to the screen that shows them.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.ShangXiaJiaBean;
import com.example.lib_network.mvp.base.NewBaseView;

import java.util.List;

public interface IShangXiaJiaView extends NewBaseView {
    void getDataSuccess(ShangXiaJiaBean shangXiaJiaBean);

    void getDirectListSuccess(List<DirectBean> directBeans);
}
