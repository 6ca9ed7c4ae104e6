/*
 * Callbacks for loading a DirectBean list and a MoveBean; neither has a dedicated fail method.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.MoveBean;
import com.example.lib_network.mvp.base.NewBaseView;

import java.util.List;

public interface IMoveView extends NewBaseView {
    void getDirectListSuccess(List<DirectBean> data);

    void getMoveBeanSuccess(MoveBean data);
}
