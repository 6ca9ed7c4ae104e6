/*
 * Loads a category directory and a paged, filtered list from the upLowShelve page endpoint for the
 * attached IShangXiaJiaView, posting JSON bodies through NetworkForHospital. getCategoryList sends
 * an empty object and expects a list of DirectBean. getDataList builds filters and a sort order
 * and expects a ShangXiaJiaBean. In both, non-null data goes to the matching success callback,
 * while a null payload or an error code goes to onFailure. The two requests are independent and
 * can be made in either order.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.text.TextUtils;
import android.util.Log;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.ShangXiaJiaBean;
import com.example.lib_network.util.SPUtils;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangXiaJiaPresenter extends BasePresenter<IShangXiaJiaView> {

    /**
     * No parameters are needed, so the body is the empty JSON object {}.
     */
    public void getCategoryList(){
        HashMap<String, Object> hashMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getDirectList("https://service-a.example/operation/app-move/directory", body)
                .compose(RxSchedulersUtils.<HttpResult<List<DirectBean>>>io_main())
                .subscribe(new HttpResultSubscriber<List<DirectBean>>() {

                    @Override
                    public void success(HttpResult<List<DirectBean>> t) {
                        // A null list is a failure; an empty list is still passed to
                        // getDirectListSuccess.
                        if (t.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getDirectListSuccess(t.getData());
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

    /**
     * A status of -1 means any status; other values, including 0, are sent as a number. Example:
     * status 0, drugstoreCode "0" and storageCode "S1" give a body with status 0 and storageCode
     * "S1" but no drugstoreCode.
     */
    public void getDataList(int current, int pageSize, String drugstoreCode,
                            String storageCode, String startDate, String endDate,
                            String chestName, int status) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        hashMap.put("current", current);
        hashMap.put("pageSize", pageSize);
        if (status != -1) {
            hashMap.put("status", status);
        }
        if (!TextUtils.isEmpty(startDate)) {
            hashMap.put("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            hashMap.put("endDate", endDate);
        }
        if (!TextUtils.isEmpty(chestName)) {
            hashMap.put("chestName", chestName);
        }
        // For the two codes, both "0" and empty mean no filter, so the key is added only when a
        // real code is chosen.
        if (!TextUtils.equals(drugstoreCode, "0") && !TextUtils.isEmpty(drugstoreCode)) {
            hashMap.put("drugstoreCode", drugstoreCode);
        }
        if (!TextUtils.equals(storageCode, "0") && !TextUtils.isEmpty(storageCode)) {
            hashMap.put("storageCode", storageCode);
        }
        // Sorted by createTime ascending through a one-entry orders array.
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
        NetworkForHospital.getInstance().getUpLowShelve("https://service-a.example/operation/upLowShelve/page", body)
                .compose(RxSchedulersUtils.<HttpResult<ShangXiaJiaBean>>io_main())
                .subscribe(new HttpResultSubscriber<ShangXiaJiaBean>() {


                    @Override
                    public void success(HttpResult<ShangXiaJiaBean> t) {
                        // Null data ends in onFailure with the server message.
                        if (t.getData() != null) {
                            getView().getDataSuccess(t.getData());
                        } else {
                            getView().onFailure(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Base handling runs first, then the message goes to the view.
                        super.onError(code, msg);
                        getView().onFailure(msg);
                    }

                });
    }

}
