/*
 * Callbacks DrugManagerPresenter uses; each success method receives data the presenter has already
 * checked as non-null.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.DrugManagerBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.mvp.base.NewBaseView;

import java.util.List;

public interface IDrugManagerView extends NewBaseView {
    void getDrugListSuccess(DrugManagerBean data);


    void getDrugListFail(String data);


    void getCategoryListSuccess(List<FilterBean> data);


    /**
     * Receives failures of both the category list and the parent list.
     */
    void getCategoryLisFail(String data);

    void getParentListSuccess(List<FilterBean> data);

    void getDrugDetailSuccess(DrugManagerBean data);

    void getDrugDetailFail(String msg);
}
