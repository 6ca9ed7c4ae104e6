/*
 * Builds JSON request bodies for a paged, filtered order list and for an order count summary,
 * posts them through the network singletons, and hands the replies to the attached IQuYaoView.
 * Each method fills a map, wraps it in a JSONObject and sends it as application/json. Usable data
 * goes to a success callback; an error code, or a null list payload, goes to onFailure with its
 * message. The two calls share no state and can be made in either order.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.text.TextUtils;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.QuYaoBean;
import com.example.lib_network.bean.StatisticCountBean;
import com.example.lib_network.util.SPUtils;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuYaoPresenter extends BasePresenter<IQuYaoView> {

    /**
     * Filters are added only when they carry a value, so the server sees missing keys rather than
     * blanks. Example: current 1, pageSize 20, scene "0", pickStatus "-1" and empty strings
     * elsewhere give a body with only hospitalCode, current, pageSize and orders.
     */
    public void getDataList(int current, int pageSize, String scene, String pickStatus, String startPickTime, String endPickTime, String patientValue) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        hashMap.put("current", current);
        hashMap.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(patientValue)) {
            hashMap.put("keyword", patientValue);
        }
        // A scene of "0" and a pickStatus of "-1" mean no filter, so those keys are left out; any
        // other value, even an empty string, is sent.
        if (!TextUtils.equals(scene, "0")) {
            hashMap.put("scene", scene);
        }
        if (!TextUtils.equals(pickStatus, "-1")) {
            hashMap.put("pickStatus", pickStatus);
        }
        if (!TextUtils.isEmpty(startPickTime)) {
            hashMap.put("startPickTime", startPickTime);
        }
        if (!TextUtils.isEmpty(endPickTime)) {
            hashMap.put("endPickTime", endPickTime);
        }
        // Results are asked for sorted by createTime ascending, given as a one-element orders
        // array.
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
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getQuYao("https://service-a.example/operation/order/orderPickPage", body)
                .compose(RxSchedulersUtils.<HttpResult<QuYaoBean>>io_main())
                .subscribe(new HttpResultSubscriber<QuYaoBean>() {

                    @Override
                    public void success(HttpResult<QuYaoBean> t) {
                        // A reply whose data is null counts as a failure and shows the server
                        // message instead.
                        if (t.getData() != null) {
                            getView().getDataSuccess(t.getData());
                        } else {
                            getView().onFailure(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The base handler runs first, then the view gets the error message.
                        super.onError(code, msg);
                        getView().onFailure(msg);
                    }
                });
    }


    /**
     * Sends only the stored hospital code; unlike getDataList, a null data payload is passed to
     * getStatisticCountSuccess unchecked, so that callback must accept null.
     */
    public void statisticCount() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance().statisticCount("https://service-a.example/operation/order/statisticCount", body)
                .compose(RxSchedulersUtils.<HttpResult<StatisticCountBean>>io_main())
                .subscribe(new HttpResultSubscriber<StatisticCountBean>() {

                    @Override
                    public void success(HttpResult<StatisticCountBean> t) {
                        getView().getStatisticCountSuccess(t.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().onFailure(msg);
                    }
                });
    }

}
