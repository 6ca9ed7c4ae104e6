/*
 * Posts two paged ranking requests, one by drug and one by drug classify, to the statistic
 * endpoints and delivers the resulting SaleBean to the attached ISaleView. Both methods build the
 * same five-key body from their arguments, differing only in the third key and the endpoint. They
 * also share reply handling: non-null data goes to getDataSuccess, while null data or an error
 * code ends in onFailure. The view gets both results through the same callback, so callers must
 * track which ranking they asked for.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.util.Log;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.SaleBean;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SalePresenter extends BasePresenter<ISaleView> {

    /**
     * No key here is conditional: every argument goes into the body under a snake_case key, with
     * pageNum sent as current and pageSize as page_size.
     */
    public void getStoreDrugSaleDayRank(String day, String hospid, String nowDate, int pageSize, int pageNum) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("store_id", hospid);
        hashMap.put("store_name", day);
        hashMap.put("drug_name", nowDate);
        hashMap.put("page_size", pageSize);
        hashMap.put("current", pageNum);

        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance().getStoreDrugSaleDayRank("https://service-b.example/api/statistic/getStoreDrugSaleDayRank", body)
                .compose(RxSchedulersUtils.<HttpResult<SaleBean>>io_main())
                .subscribe(new HttpResultSubscriber<SaleBean>() {

                    @Override
                    public void success(HttpResult<SaleBean> t) {

                        // Null data is treated as a failure and reported with the server message.
                        if (t.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getDataSuccess(t.getData());
                        } else {
                            getView().onFailure(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // After the base handling, the error message is forwarded to the view's
                        // onFailure.
                        super.onError(code, msg);
                        getView().onFailure(msg);
                    }
                });
    }

    /**
     * Same request shape as getStoreDrugSaleDayRank, except the third value is sent as
     * classify_name and the endpoint differs; results arrive through the same getDataSuccess
     * callback.
     */
    public void getStoreDrugClassifyRank(String day, String hospid, String nowDate, int pageSize, int pageNum) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("store_id", hospid);
        hashMap.put("store_name", day);
        hashMap.put("classify_name", nowDate);
        hashMap.put("page_size", pageSize);
        hashMap.put("current", pageNum);

        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance().getStoreDrugClassifyRank("https://service-b.example/api/statistic/getStoreDrugClassifyRank", body)
                .compose(RxSchedulersUtils.<HttpResult<SaleBean>>io_main())
                .subscribe(new HttpResultSubscriber<SaleBean>() {

                    @Override
                    public void success(HttpResult<SaleBean> t) {

                        // Same null-data rule as the drug ranking: no data means onFailure.
                        if (t.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getDataSuccess(t.getData());
                        } else {
                            getView().onFailure(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().onFailure(msg);
                    }
                });
    }

}
