/*
 * Builds JSON request bodies for hospital drug lookups and sends them through the
 * NetworkForHospital singleton. The lookups are a filtered, paged drug list, a category list under
 * a parent, the parent categories and a single drug's detail. Unlike the order presenters, these
 * methods judge success by non-null data, not by a result code, and give each request its own
 * failure callback on IDrugManagerView. Coded errors reach those callbacks, but thrown errors go
 * only to the base subscriber. Drug queries include the hospital code read from SPUtils under
 * SP_HOSPITAL_CODE.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.text.TextUtils;
import android.util.Log;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.DrugManagerBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.util.SPUtils;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugManagerPresenter extends BasePresenter<IDrugManagerView> {
    /**
     * pageIndex is sent as current. A pageStatus of -1 means no enabled filter, and an empty key
     * or first leaves out drugName or categoryCode. For example, pageSize 20, pageIndex 3, first
     * "", pageStatus 1 and key "x" send pageSize 20, current 3, enabled 1 and drugName "x", with
     * no categoryCode.
     */
    public void getDrugList(String type, int pageSize, int pageIndex, String first, int pageStatus, String key) {

        HashMap map = new HashMap<>();
        map.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        map.put("pageSize", pageSize);
        map.put("current", pageIndex);
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // orders is a one-element array sorting by createTime ascending. If a put failed, the
        // stack trace is printed and the partly filled object is still sent.
        try {
            jsonObject.put("asc", true);
            jsonObject.put("column", "createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        map.put("orders", jsonArray);
        if (pageStatus != -1) {
            map.put("enabled", pageStatus);
        }
        if (!TextUtils.isEmpty(key)) {
            map.put("drugName", key);
        }
        if (!TextUtils.isEmpty(first)) {
            map.put("categoryCode", first);
        }
        // The nested JSONArray stays a JSON value, so the body contains
        // "orders":[{"asc":true,"column":"createTime"}] beside the paging fields.
        JSONObject jsonObjectMap = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectMap.toString());
        NetworkForHospital.getInstance().getDrugList("https://pharmacy.service.example/operation/hospitalDrug/page", requestBody)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<DrugManagerBean>() {
                    @Override
                    public void success(HttpResult<DrugManagerBean> listHttpResult) {
                        // Only null data counts as failure. The result code is not checked, so a
                        // non-null payload with an error code still reaches getDrugListSuccess.
                        if (listHttpResult.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getDrugListSuccess(listHttpResult.getData());
                        } else {
                            getView().getDrugListFail(listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No view callback is made for thrown errors; only the base subscriber
                        // sees them.
                        super.onError(e);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        getView().getDrugListFail(errorMsg);
                    }
                });
    }

    /**
     * A null or empty parentCode sends an empty JSON object; otherwise the body is {"parentCode":
     * value}.
     */
    public void getCategoryList(String parentCode) {

        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(parentCode)) {
            map.put("parentCode", parentCode);
        }
        JSONObject jsonObjectMap = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectMap.toString());
        NetworkForHospital.getInstance().getCategoryList("https://pharmacy.service.example/operation/hospitalDrug/categoryList", requestBody)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<List<FilterBean>>() {
                    @Override
                    public void success(HttpResult<List<FilterBean>> listHttpResult) {
                        if (listHttpResult.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getCategoryListSuccess(listHttpResult.getData());
                        } else {
                            // Category failures use getCategoryLisFail, the same callback the
                            // parent list uses, so the view cannot tell which of the two failed.
                            getView().getCategoryLisFail(listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        getView().getCategoryLisFail(errorMsg);
                    }
                });
    }

    /**
     * Always posts an empty JSON object. It reuses the getCategoryList network method with the
     * parent-list endpoint and sends results to getParentListSuccess.
     */
    public void getParentList() {

        HashMap map = new HashMap<>();
        JSONObject jsonObjectMap = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectMap.toString());
        NetworkForHospital.getInstance().getCategoryList("https://pharmacy.service.example/operation/hospitalDrug/parentlist", requestBody)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<List<FilterBean>>() {
                    @Override
                    public void success(HttpResult<List<FilterBean>> listHttpResult) {
                        if (listHttpResult.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getParentListSuccess(listHttpResult.getData());
                        } else {
                            getView().getCategoryLisFail(listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        getView().getCategoryLisFail(errorMsg);
                    }
                });
    }

    /**
     * Reuses the paged list endpoint as a single-item lookup: page 1 of size 1, filtered by
     * drugCode and the stored hospital code, with no sort or enabled filter. The view receives the
     * whole page bean, not a single record.
     */
    public void getDetailDrug(String drugCode) {
        HashMap map = new HashMap<>();
        map.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        map.put("drugCode", drugCode);
        map.put("pageSize", 1);
        map.put("current", 1);
        JSONObject jsonObjectMap = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObjectMap.toString());
        NetworkForHospital.getInstance().getDrugList("https://pharmacy.service.example/operation/hospitalDrug/page", requestBody)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<DrugManagerBean>() {
                    @Override
                    public void success(HttpResult<DrugManagerBean> listHttpResult) {
                        if (listHttpResult.getData() != null) {
                            Log.e("aaaaaaa", "成功");
                            getView().getDrugDetailSuccess(listHttpResult.getData());
                        } else {
                            getView().getDrugDetailFail(listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        getView().getDrugDetailFail(errorMsg);
                    }
                });
    }

}
