/*
 * Drives the stock-move screen: paging through move records with optional filters, loading the
 * move directory list, and saving a new move. Requests are JSON bodies posted through the hospital
 * client, with replies switched to the main thread and passed to the IMoveView. The hospital code
 * is read from SPUtils on every list call, so it has to be stored before paging starts. A
 * successful save also posts the string moveSuccess on the default EventBus before closing the
 * screen, so any subscriber listening for that string can react.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.MoveBean;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovePresenter extends BasePresenter<IMoveView> {

    /**
     * Builds the move-record page query. Dates and keyword are optional and sent only when
     * non-empty, and orderKeyword is sent under the drugName key. out and in use "0" as the
     * no-filter value and map to drugstoreCode and storageCode respectively.
     */
    public void getDataList(int current, int size, String out, String in, String moveTimeStart, String moveTimeEnd, String orderKeyword) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        hashMap.put("current", current);
        hashMap.put("pageSize", size);
        if (!TextUtils.isEmpty(moveTimeStart)) {
            hashMap.put("moveTimeStart", moveTimeStart);
        }
        if (!TextUtils.isEmpty(moveTimeEnd)) {
            hashMap.put("moveTimeEnd", moveTimeEnd);
        }
        if (!TextUtils.isEmpty(orderKeyword)) {
            hashMap.put("drugName", orderKeyword);
        }
        // Example: out "0" with in "S1" sends only storageCode S1. An empty out is treated like
        // "0" and is also skipped.
        if (!TextUtils.equals(out, "0") && !TextUtils.isEmpty(out)) {
            hashMap.put("drugstoreCode", out);
        }
        if (!TextUtils.equals(in, "0") && !TextUtils.isEmpty(in)) {
            hashMap.put("storageCode", in);
        }

        // The sort is fixed to createTime ascending, the same as in the inventory and order paged
        // queries.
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
                .getMoveData("http://hospital.example/operation/app-move/movePage", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<MoveBean>() {
                    @Override
                    public void success(HttpResult<MoveBean> result) {
                        if (result.getData() != null) {
                            getView().getMoveBeanSuccess(result.getData());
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
     * Posts an empty body to the move directory endpoint and delivers DirectBean entries through
     * getDirectListSuccess. Failures go to the shared onFailure.
     */
    public void getCategoryList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        NetworkForHospital.getInstance()
                .getDirectList("http://hospital.example/operation/app-move/directory", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<List<DirectBean>>() {
                    @Override
                    public void success(HttpResult<List<DirectBean>> result) {
                        if (result.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getDirectListSuccess(result.getData());
                        } else {
                            getView().onFailure(result.getMsg());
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

    /**
     * Sends a map built by the caller as the save body, unchanged, so the caller supplies every
     * field, including the hospital code. The reply is parsed as a MoveBean through getMoveData,
     * the same client method used for paging.
     */
    public void save(HashMap<String, Object> hashMap) {
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance()
                .getMoveData("http://hospital.example/operation/app-move/save", body)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<MoveBean>() {
                    @Override
                    public void success(HttpResult<MoveBean> result) {
                        // Here success means result code 0 rather than non-null data, so a save
                        // reply that carries no data still counts as success.
                        if (result.getCode()==0) {
                            ToastUtil.showToast("移货成功");
                            // The toast and the EventBus post happen before the screen closes. The
                            // view is then cast to Activity, so this presenter must be attached to
                            // an Activity or the cast throws a ClassCastException.
                            EventBus.getDefault().post("moveSuccess");
                            getView().onFailure("");
                            ((Activity) getView()).finish();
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
