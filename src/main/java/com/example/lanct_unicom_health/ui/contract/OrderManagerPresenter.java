/*
 * Supplies the order management screen: paged order lists with filters, a white-list check,
 * per-hospital order statistics, and a one-time code flow of type ORDER_DETAIL. getCode asks the
 * server to send a code and validCode checks the entered code against the same type, so they are
 * called in that order with matching type strings. Requests use both the general Network client
 * and the hospital client. All replies are switched to the main thread before they reach
 * IOrderManagerView.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.text.TextUtils;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.OrderManagerBean;
import com.example.lib_network.bean.StatisticCountBean;
import com.example.lib_network.bean.WhiteBean;
import com.example.lib_network.util.SPUtils;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManagerPresenter extends BasePresenter<IOrderManagerView> {

    /**
     * Builds the paged order query. hospitalCode is read from SPUtils on each call. single and
     * type use "0" to mean no filter, and start, end and orderKeyword are left out when empty.
     */
    public void getDataList(int current, int size, String single, String type, String start, String end, String orderKeyword) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        hashMap.put("current", current);
        hashMap.put("pageSize", size);
        if (!TextUtils.isEmpty(orderKeyword)) {
            hashMap.put("orderKeyword", orderKeyword);
        }
        // Only the exact text "0" skips scene; an empty string is still sent as the scene value.
        if (!TextUtils.equals(single, "0")) {
            hashMap.put("scene", single);
        }
        // Example: type "3" sends orderStatus 3, type "-1" sends pickStatus 0 with no orderStatus,
        // and type "0" sends neither key.
        if (!TextUtils.equals(type, "0")) {
            // "-1" filters by pick status instead of order status
            if (TextUtils.equals(type, "-1")) {
                hashMap.put("pickStatus", "0");
            } else {
                hashMap.put("orderStatus", type);
            }

        }
        if (!TextUtils.isEmpty(start)) {
            hashMap.put("startTime", start);
        }
        if (!TextUtils.isEmpty(end)) {
            hashMap.put("endTime", end);
        }
        // The sort is fixed to a single rule, createTime ascending, sent as the orders array.
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("asc", true);
            obj.put("column", "createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(obj);
        hashMap.put("orders", array);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance()
                .getOrderManagerData("http://hospital.example/operation/order/page", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<OrderManagerBean>() {
                    @Override
                    public void success(HttpResult<OrderManagerBean> result) {
                        if (result.getData() != null) {
                            getView().getDataSuccess(result.getData());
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
     * Calls the white-list check with no request body. A reply with data goes to getWhiteSuccess;
     * otherwise the server message goes to onFailure.
     */
    public void check() {
        NetworkForHospital.getInstance()
                .check("http://hospital.example/operation/hospitalWhiteList/check")
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<WhiteBean>() {
                    @Override
                    public void success(HttpResult<WhiteBean> result) {
                        if (result.getData() != null) {
                            getView().getWhiteSuccess(result.getData());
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
     * Requests a one-time code of type ORDER_DETAIL. The reply data string goes to getCodeSuccess
     * without a null check, so the view may receive null.
     */
    public void getCode() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("otpType", "ORDER_DETAIL");
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Network.getInstance()
                .getCode("http://hospital.example/operation/otp/send", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<String>() {
                    @Override
                    public void success(HttpResult<String> result) {
                        getView().getCodeSuccess(result.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().onFailure(msg);
                    }
                });
    }

    /**
     * Fetches order counts for the stored hospital code through the general Network client and
     * passes the data to getStatisticCountSuccess as is, including null.
     */
    public void statisticCount() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        JSONObject jsonObject = new JSONObject(hashMap);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance()
                .statisticCount("http://hospital.example/operation/order/statisticCount", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<StatisticCountBean>() {
                    @Override
                    public void success(HttpResult<StatisticCountBean> result) {
                        getView().getStatisticCountSuccess(result.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().onFailure(msg);
                    }
                });
    }

    /**
     * Validates a code entered by the user against the ORDER_DETAIL type that getCode requested,
     * so the type string must stay identical in both methods.
     */
    public void validCode(String code) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("otp", code);
        hashMap.put("otpType", "ORDER_DETAIL");
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Network.getInstance()
                .validCode("http://hospital.example/operation/otp/valid", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    public void success(HttpResult<Object> result) {
                        // Success is decided by the reply message matching a fixed literal, not by
                        // the result code or data. Any other message, including an empty one, is
                        // reported through onFailure.
                        if (TextUtils.equals(result.getMsg(), "成功")) {
                            getView().validCodeSuccess();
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
}
