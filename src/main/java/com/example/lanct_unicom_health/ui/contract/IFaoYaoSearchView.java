/*
 * Callback FaYaoSearchPresenter calls when the search returns non-null data.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.bean.FaYaoBean;
import com.example.lib_network.mvp.base.NewBaseView;

public interface IFaoYaoSearchView extends NewBaseView {
    void searchFaYaoSuccess(FaYaoBean data);
}
