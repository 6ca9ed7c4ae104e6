/*
 * Fetches and audits drugPrice records of two kinds, plain and CeLue, and marks notices as read,
 * posting JSON bodies through NetworkForHospital for the attached ITiaoJiaApprovalView. The two
 * fetch methods share one flow and one TiaoJiaApprovalBean callback pair, so the view cannot tell
 * which kind a result came from. The two audit methods send a check value with an optional reason.
 * On success they pass the server message to the view, post the "refresh_approval_list" string on
 * the default EventBus, and then finish the view's Activity. Every error-code callback ends in
 * getTiaoJiaApprovalFail.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.app.Activity;
import android.text.TextUtils;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.TiaoJiaApprovalBean;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class TiaoJiaApprovalPresenter extends BasePresenter<ITiaoJiaApprovalView> {

    /**
     * Looks up one record by id for the given hospitalCode; the caller supplies the code rather
     * than reading it from SPUtils as the other presenters do.
     */
    public void getTiaoJiaApproval(String noticeId, String hospitalCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", noticeId);
        hashMap.put("hospitalCode", hospitalCode);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getTiaoJiaApproval("https://service-a.example/operation/drugPrice/get", body)
                .compose(RxSchedulersUtils.<HttpResult<TiaoJiaApprovalBean>>io_main())
                .subscribe(new HttpResultSubscriber<TiaoJiaApprovalBean>() {
                    @Override
                    public void success(HttpResult<TiaoJiaApprovalBean> t) {
                        // Null data is reported through getTiaoJiaApprovalFail with the server
                        // message.
                        if (t.getData() != null) {
                            getView().getTiaoJiaApprovalSuccess(t.getData());
                        } else {
                            getView().getTiaoJiaApprovalFail(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().getTiaoJiaApprovalFail(msg);
                    }


                });
    }

    /**
     * check is sent as an integer, and reason is sent only when non-empty, under remarkWithdraw.
     * Example: check 1 and reason "" send check, hospitalCode and id only.
     */
    public void auditTiaoJia(int check, String hospitalCode, String noticeId, String reason) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("check", check);
        hashMap.put("hospitalCode", hospitalCode);
        hashMap.put("id", noticeId);
        if (!TextUtils.isEmpty(reason)) {
            hashMap.put("remarkWithdraw", reason);
        }
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().auditTiaoJia("https://service-a.example/drugPrice/check", body)
                .compose(RxSchedulersUtils.<HttpResult>io_main())
                .subscribe(new HttpResultSubscriber() {
                    // On success the server message goes to getTiaoJiaApprovalFail, then the
                    // refresh event is posted, and only then is the screen finished. The cast
                    // requires the attached view to be an Activity, otherwise a ClassCastException
                    // is thrown.
                    @Override
                    public void success(HttpResult t) {
                        getView().getTiaoJiaApprovalFail(t.getMsg());
                        EventBus.getDefault().post("refresh_approval_list");
                        ((Activity) getView()).finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().getTiaoJiaApprovalFail(msg);
                    }
                });
    }

    /**
     * Same as auditTiaoJia, but posts to the drugPriceStrategy check endpoint for CeLue records.
     */
    public void auditTiaoJiaCeLue(int check, String hospitalCode, String noticeId, String reason) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("check", check);
        hashMap.put("hospitalCode", hospitalCode);
        hashMap.put("id", noticeId);
        if (!TextUtils.isEmpty(reason)) {
            hashMap.put("remarkWithdraw", reason);
        }
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().auditTiaoJiaCeLue("https://service-a.example/drugPriceStrategy/check", body)
                .compose(RxSchedulersUtils.<HttpResult>io_main())
                .subscribe(new HttpResultSubscriber() {
                    // Same success sequence as auditTiaoJia: message, refresh event, then finish,
                    // which again requires an Activity view.
                    @Override
                    public void success(HttpResult t) {
                        getView().getTiaoJiaApprovalFail(t.getMsg());
                        EventBus.getDefault().post("refresh_approval_list");
                        ((Activity) getView()).finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().getTiaoJiaApprovalFail(msg);
                    }

                });
    }

    /**
     * Strategy counterpart of getTiaoJiaApproval; the result goes to the same
     * getTiaoJiaApprovalSuccess, so the view must know which of the two it asked for.
     */
    public void getTiaoJiaCeLueApproval(String noticeId, String hospitalCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", noticeId);
        hashMap.put("hospitalCode", hospitalCode);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getTiaoJiaCeLueApproval("https://service-a.example/operation/drugPrice/getStrategy", body)
                .compose(RxSchedulersUtils.<HttpResult<TiaoJiaApprovalBean>>io_main())
                .subscribe(new HttpResultSubscriber<TiaoJiaApprovalBean>() {
                    @Override
                    public void success(HttpResult<TiaoJiaApprovalBean> t) {
                        if (t.getData() != null) {
                            getView().getTiaoJiaApprovalSuccess(t.getData());
                        } else {
                            getView().getTiaoJiaApprovalFail(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().getTiaoJiaApprovalFail(msg);
                    }

                });
    }

    /**
     * Sends all ids in one request as the noticeIds array. An empty list sends an empty array, and
     * a null list throws NullPointerException in the loop before any request is made.
     */
    public void updateReadStatus(String hospitalCode, List<String> ids) {
        HashMap<String, Object> hashMap = new HashMap<>();

        JSONArray sortedArray = new JSONArray();
        for (String id : ids) {
            sortedArray.put(id);
        }
        hashMap.put("noticeIds", sortedArray);

        hashMap.put("hospitalCode", hospitalCode);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().updateReadStatus("https://service-a.example/operation/process/notice/read", body)
                .compose(RxSchedulersUtils.<HttpResult>io_main())
                .subscribe(new HttpResultSubscriber() {
                    // A successful reply leaves the view untouched; only an error code is reported
                    // to it.
                    @Override
                    public void success(HttpResult t) {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        getView().getTiaoJiaApprovalFail(msg);
                    }

                });
    }
}
