/*
 * Queries a paged drug list for the stored hospital code and passes the DrugBean reply to the
 * attached ISelectDrugView. The list can be narrowed by drugstore, storage, chest and drug name.
 * The request is a JSON body posted through NetworkForHospital. Data goes to getDrugSuccess, and a
 * null payload or an error code goes to onFailure with its message.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.text.TextUtils;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.DrugBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.util.SPUtils;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDrugPresenter extends BasePresenter<ISelectDrugView> {

    /**
     * Each optional filter is sent only when non-empty, so passing null or "" for all four returns
     * the whole paged list; unlike the other list presenters, "0" here is sent as a real value.
     */
    public void getDataList(int current, int pageSize, String drugstoreCode,
                            String storageCode, String chestCode, String drugName) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        hashMap.put("current", current);
        hashMap.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(drugstoreCode)) {
            hashMap.put("drugstoreCode", drugstoreCode);
        }
        if (!TextUtils.isEmpty(chestCode)) {
            hashMap.put("chestCode", chestCode);
        }
        if (!TextUtils.isEmpty(storageCode)) {
            hashMap.put("storageCode", storageCode);
        }
        if (!TextUtils.isEmpty(drugName)) {
            hashMap.put("drugName", drugName);
        }
        // A single orders entry asks for createTime ascending.
        JSONArray sortedArray = new JSONArray();

        JSONObject sortedObject = new JSONObject();
        try {
            sortedObject.put("asc", true);
            sortedObject.put("column", "createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sortedArray.put(sortedObject);
        hashMap.put("orders", sortedArray);
        // The map, including the nested JSONArray, is turned into a string once here, so later
        // changes to hashMap would not reach the body.
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        NetworkForHospital.getInstance().getFuzzy("https://service-a.example/operation/app-move/selectDrug", body)
                .compose(RxSchedulersUtils.<HttpResult<DrugBean>>io_main())
                .subscribe(new HttpResultSubscriber<DrugBean>(){

                    @Override
                    public void success(HttpResult<DrugBean> t) {
                        // A null payload is reported as a failure using the server's message.
                        if (t.getData() != null) {
                            getView().getDrugSuccess(t.getData());
                        } else {
                            getView().onFailure(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Base error handling runs before the view is told.
                        super.onError(code, msg);
                        getView().onFailure(msg);
                    }

                });

    }

}
