/*
 * Callbacks for loading a ChestBean and a DirectBean list; only the direct list has a dedicated
 * fail method.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.ChestBean;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.mvp.base.NewBaseView;

import java.util.List;

public interface IChestView extends NewBaseView {
    void getChestInfoSuccess(ChestBean data);

    void getDirectListSuccess(List<DirectBean> data);
    void getDirectListFail(String data);
}
