/*
 * Callbacks for an inventory screen. The category and direct lists each have a success and fail
 * pair, while the two check-by results have only success methods.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.CheckByDrugBean;
import com.example.lib_network.bean.CheckByDrugStoreBean;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.mvp.base.NewBaseView;

import java.util.List;

public interface IInventoryView extends NewBaseView {
    void getCategoryListSuccess(List<FilterBean> data);

    void getCategoryLisFail(String data);

    void getDirectListSuccess(List<DirectBean> data);

    void getDirectListFail(String data);

    void checkByDrugStoreSuccess(CheckByDrugStoreBean data);

    void checkByDrugSuccess(CheckByDrugBean data);
}
