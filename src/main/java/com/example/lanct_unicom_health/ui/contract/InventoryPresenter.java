/*
 * Builds JSON request bodies for hospital inventory queries, posts them through the hospital
 * network client and routes each reply to the attached IInventoryView. Every method follows the
 * same steps: collect fields in a HashMap, serialise it with JSONObject, send it as
 * application/json, and switch delivery to the main thread via io_main. Inside the subscriber,
 * non-null data counts as success and anything else as failure. The callbacks use getView()
 * directly with no null check, so the view is expected to still be attached when a reply arrives.
 * The four requests are independent and may be issued in any order.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.text.TextUtils;
import android.util.Log;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.CheckByDrugBean;
import com.example.lib_network.bean.CheckByDrugStoreBean;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.HttpResult;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryPresenter extends BasePresenter<IInventoryView> {

    /**
     * Requests one page of inventory grouped by drug. current and pageSize are passed on
     * unchanged, so the paging base is whatever the server uses. drugName is sent under the
     * drugNameAppNum key, and the list is always sorted by createTime ascending.
     */
    public void checkByDrug(String drugName, String categoryCode,String hospitalCode, int current, int pageSize) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The orders array holds a single sort rule, so the server receives orders as a
        // one-element list of {asc:true, column:createTime}.
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        // JSONObject.put declares JSONException, but it is not expected with these fixed non-null
        // keys; if it did fail, the partly filled rule object would still be added.
        try {
            obj.put("asc", true);
            obj.put("column", "createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(obj);
        hashMap.put("orders", array);
        hashMap.put("pageSize", pageSize);
        hashMap.put("current", current);
        hashMap.put("drugNameAppNum", drugName);
        hashMap.put("hospitalCode", hospitalCode);
        // categoryCode is sent only when it is neither empty nor the literal text null, so a
        // missing category that was turned into text upstream never becomes a filter; for example,
        // categoryCode "null" produces a body with no categoryCode key.
        if (!TextUtils.equals(categoryCode, "null") && !TextUtils.isEmpty(categoryCode)) {
            hashMap.put("categoryCode", categoryCode);
        }


        // The map is serialised only after every conditional key has been added; a key put into
        // the map after this line would not reach the request.
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance()
                .checkByDrug("http://hospital.example/operation/app-inventory/byDrug/page", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<CheckByDrugBean>() {
                    @Override
                    public void success(HttpResult<CheckByDrugBean> result) {
                        // A reply with no data is reported through onFailure with the server
                        // message, even though the call itself completed.
                        if (result.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().checkByDrugSuccess(result.getData());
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

    /**
     * Fetches the inventory directory list, posting an empty JSON object as the body. Results go
     * to getDirectListSuccess and failures to getDirectListFail rather than to the shared
     * onFailure.
     */
    public void getDirect() {
        HashMap<String, Object> hashMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance()
                .getDirectList("http://hospital.example/operation/app-inventory/directory", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<List<DirectBean>>() {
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
                        getView().getDirectListFail(msg);

                    }
                });
    }

    /**
     * Requests the stock list for one store. drugstoreName is optional and left out when empty.
     * The drugCode argument is always sent under the drugstoreCode key, together with
     * hospitalCode.
     */
    public void checkByDrugStore(String drugCode, String drugstoreName, String hospitalCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(drugstoreName)) {
            hashMap.put("drugstoreName", drugstoreName);
        }
        hashMap.put("drugstoreCode", drugCode);
        hashMap.put("hospitalCode", hospitalCode);


        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance()
                .checkByDrugStore("http://hospital.example/operation/app-inventory/byStore/list", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<CheckByDrugStoreBean>() {
                    @Override
                    public void success(HttpResult<CheckByDrugStoreBean> result) {
                        if (result.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().checkByDrugStoreSuccess(result.getData());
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

    /**
     * Loads the drug category list used for filtering, again posting an empty JSON object.
     * Outcomes go to getCategoryListSuccess or to getCategoryLisFail.
     */
    public void getCategoryList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance()
                .getCategoryList("http://hospital.example/operation/hospitalDrug/categoryList", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<List<FilterBean>>() {
                    @Override
                    public void success(HttpResult<List<FilterBean>> result) {
                        if (result.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getCategoryListSuccess(result.getData());
                        } else {
                            getView().getCategoryLisFail(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().getCategoryLisFail(msg);

                    }
                });
    }


}
