/*
 * Successes arrive as parsed beans; getNoQuanXian takes no argument, so the implementer alone
 * decides what a missing permission shows.
 */
package com.example.lanct_unicom_health.ui.fragment;

import com.example.lib_network.bean.IndexBean;
import com.example.lib_network.bean.StoreResultBean;

/**
 * Callbacks of DataPresenter: the store statistics, the drugstores the user may look at,
 * "no permission" for the statistics, or the failure message.
 */
public interface IDataView {
    void getDataSuccess(IndexBean data);

    void getDrugStoreSuccess(StoreResultBean data);

    void getNoQuanXian();

    void onFailure(String msg);
}
