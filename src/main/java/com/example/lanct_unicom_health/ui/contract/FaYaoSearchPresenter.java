/*
 * Sends a paged keyword search through the Network singleton and hands the resulting FaYaoBean to
 * IFaoYaoSearchView. Any non-null data counts as success.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.FaYaoBean;
import com.example.lib_network.bean.HttpResult;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FaYaoSearchPresenter extends BasePresenter<IFaoYaoSearchView> {
    /**
     * pageSize is fixed at 20, so pageIndex alone moves through the results. name is sent as
     * searchKey, and a null name drops that key from the body. statusList is always the two
     * strings "1" and "2".
     */
    public void getFaYaoSearch(String name,int pageIndex) {
        HashMap map = new HashMap<>();
        List list = new ArrayList<>();
        list.add(1);
        list.add(2);
        String[] status = new String[]{"1","2"};
        map.put("searchKey", name);
        map.put("statusList", status);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 20);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance().getFaYaoList("https://medical.service.example/api/prescription/storeOrder/list/page", requestBody)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<FaYaoBean>() {
                    @Override
                    public void success(HttpResult<FaYaoBean> listHttpResult) {
                        if (listHttpResult.getData() != null) {
                            getView().searchFaYaoSuccess(listHttpResult.getData());
                        } else {
                            getView().onFailure(listHttpResult.getMsg());
                        }
                    }

                    // Coded errors forward their message straight to onFailure.
                    @Override
                    public void onError(int code, String errorMsg) {
                        getView().onFailure(errorMsg);
                    }
                });
    }
}
