/*
 * Queries the pharmacy inventory service for the IChestView screen. getChestInfo posts chest
 * filters and returns a ChestBean, while getCategoryList posts an empty body and returns the
 * directory list. Both send a JSON body through NetworkForHospital on RxSchedulersUtils.io_main
 * and report to the view. In each method, null data and errors share that method's failure
 * callback.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.text.TextUtils;
import android.util.Log;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.ChestBean;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.HttpResult;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ChestPresenter extends BasePresenter<IChestView> {

    public void getChestInfo(String chestCode, String chestName, String drugstoreCode, String hospitalCode) {
        HashMap<String, Object> map = new HashMap<>();
        // chestCode and drugstoreCode are dropped when empty or equal to the text "null", which is
        // what String.valueOf gives for a null object. chestName is dropped only when empty, and
        // hospitalCode is always put.
        if (!TextUtils.isEmpty(chestCode) && !TextUtils.equals(chestCode,"null"))
            map.put("chestCode", chestCode);
        if (!TextUtils.isEmpty(chestName))
        map.put("chestName",chestName);
        if (!TextUtils.isEmpty(drugstoreCode) && !TextUtils.equals(drugstoreCode,"null"))
        map.put("drugstoreCode",drugstoreCode);
        map.put("hospitalCode", hospitalCode);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getChestInfo("http://pharmacy-app.example/operation/app-inventory/byChest/list", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<ChestBean>() {
            @Override
            public void success(HttpResult<ChestBean> result) {
                // Null data and transport errors both reach onFailure, carrying either the server
                // message or the error message.
                if (result.getData() != null) {
                    Log.e("aaaaaaa", "成功");
                    getView().getChestInfoSuccess(result.getData());
                } else {
                    getView().onFailure(result.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                getView().onFailure(msg);
            }
        });
    }

    public void getCategoryList() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty map serialises to {}, so the directory is requested with no filters.
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getDirectList("http://pharmacy-app.example/operation/app-inventory/directory", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<List<DirectBean>>() {
            @Override
            public void success(HttpResult<List<DirectBean>> result) {
                if (result.getData() != null) {
                    Log.e("aaaaaaa", "成功");
                    getView().getDirectListSuccess(result.getData());
                } else {
                    getView().getDirectListFail(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Errors reported with a code and message reach the view through
                // getDirectListFail.
                getView().getDirectListFail(msg);
            }
        });
    }


}
