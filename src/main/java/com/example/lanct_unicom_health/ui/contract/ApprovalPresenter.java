/*
 * Builds JSON request bodies for the approval screens and posts them through NetworkForHospital,
 * with results switched by RxSchedulersUtils.io_main. Each method puts its fields into a HashMap,
 * wraps it in a JSONObject and sends it as application/json. The subscriber then calls a success
 * or failure method on the IApprovalView from getView. getDataList, updateReadStatus,
 * purchasePlanInfo and audit report failures through getDataFail, while the detail and audit-info
 * requests have their own failure callbacks. audit is the only method that also posts an EventBus
 * event and closes the screen.
 */
package com.example.lanct_unicom_health.ui.contract;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.ApprovalBean;
import com.example.lib_network.bean.ApprovalScheduleBean;
import com.example.lib_network.bean.CaiGouApprovalBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.PurchasePlanAuditInfoBean;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.TimeFormatUtil;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalPresenter extends BasePresenter<IApprovalView> {

    /**
     * Requests one page of approval notices for the hospital code stored in SPUtils. page and
     * pageSize go out as the numbers current and pageSize, and noticeStatus is sent as given.
     */
    public void getDataList(int page, int pageSize, String noticeStatus, String type,String timeType,String title) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("hospitalCode", SPUtils.getString("SP_HOSPITAL_CODE"));
        map.put("current",page);
        map.put("pageSize",pageSize);
        map.put("noticeStatus", noticeStatus);
        // type "1" adds processCode PURCHASE_PLAN and "2" adds DRUG_PLUS_ADJUST; any other value,
        // null included, sends no processCode.
        if (TextUtils.equals(type,"1")) {
            map.put("processCode", "PURCHASE_PLAN");
        }else if (TextUtils.equals(type,"2")) {
            map.put("processCode", "DRUG_PLUS_ADJUST");
        }
        // Each offset is days times 86400000 ms, for example 7 × 86400000 = 604800000. timeType
        // must not be null, because a switch on a null String throws NullPointerException; unknown
        // values leave startTime empty.
        long currentTime = System.currentTimeMillis();
        String startTime="";
        // start of the time range: 7, 30, 90, 180 or 365 days back
        switch (timeType) {
            case "1":
                startTime= TimeFormatUtil.getNormalTime(currentTime-604800000L);
                break;
            case "2":
                startTime= TimeFormatUtil.getNormalTime(currentTime-2592000000L);
                break;
            case "3":
                startTime= TimeFormatUtil.getNormalTime(currentTime-7776000000L);
                break;
            case "4":
                startTime= TimeFormatUtil.getNormalTime(currentTime-15552000000L);
                break;
            case "5":
                startTime= TimeFormatUtil.getNormalTime(currentTime-31536000000L);
                break;
            default:
                break;
        }
        // The range is sent only as a pair. With a start time, the end time is one hour past now
        // (now + 3600000 ms); without one, neither field is added.
        if(!TextUtils.isEmpty(startTime)){
            map.put("startTime",startTime);
            map.put("endTime", TimeFormatUtil.getNormalTime(System.currentTimeMillis()+3600000L));
        }
        if (!TextUtils.isEmpty(title))
            map.put("keyword", title);
        // noticeType is always 1, and orders holds a single entry that sorts ascending by
        // createTime.
        map.put("noticeType", 1);
        JSONArray jsonArr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("asc", true);
            jsonObj.put("column", "createTime");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArr.put(jsonObj);
        map.put("orders", jsonArr);
        // JSONObject keeps the nested JSONArray as an array, so orders is sent as a list with one
        // object in it.
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getApprovalDataList("http://pharmacy-app.example/operation/process/notice/list", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<ApprovalBean>() {
            @Override
            public void success(HttpResult<ApprovalBean> result) {
                // A response with null data goes to getDataFail with the server message, the same
                // callback that transport errors use.
                if (result.getData() != null) {
                    getView().getDataSuccess(result.getData());
                } else {
                    getView().getDataFail(result.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                getView().getDataFail(msg);
            }
        });
    }

    /**
     * Loads one purchase plan's details by hospital code and plan number, and reports through
     * getCaiGouApprovalSuccess or getCaiGouApprovalFail.
     */
    public void getCaiGouDetail(String hospitalCode,String purchasePlanNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("hospitalCode", hospitalCode);
        map.put("purchasePlanNo", purchasePlanNo);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getCaiGouDetail("http://pharmacy-app.example/operation/purchase/detail", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<CaiGouApprovalBean>() {
            @Override
            public void success(HttpResult<CaiGouApprovalBean> result) {
                if (result.getData() != null) {
                    Log.e("aaaaaaa", "成功");
                    getView().getCaiGouApprovalSuccess(result.getData());
                } else {
                    getView().getCaiGouApprovalFail(result.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                getView().getCaiGouApprovalFail(msg);
            }
        });
    }

    /**
     * Marks the given notice ids as read. An empty list sends an empty noticeIds array; a null
     * list throws NullPointerException in the loop before any request is made.
     */
    public void updateReadStatus(String hospitalCode, List<String> ids) {
        HashMap<String, Object> map = new HashMap<>();
        JSONArray jsonArr = new JSONArray();
        for (String id : ids) {
            jsonArr.put(id);
        }
        map.put("noticeIds", jsonArr);
        map.put("hospitalCode", hospitalCode);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().updateReadStatus("http://pharmacy-app.example/operation/process/notice/read", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<Object>() {
            // A successful response is ignored, so the view is not told. Only errors reach it,
            // through getDataFail.
            @Override
            public void success(HttpResult<Object> result) {
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                getView().getDataFail(msg);
            }
        });
    }

    /**
     * Fetches the plan's schedule by purchasePlanCode. Null data and errors both go to getDataFail
     * rather than to a schedule-specific callback.
     */
    public void purchasePlanInfo(String hospitalCode,String purchasePlanCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("purchasePlanCode", purchasePlanCode);
        map.put("hospitalCode", hospitalCode);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().purchasePlanInfo("http://pharmacy-app.example/operation/process/purchasePlanInfo", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<ApprovalScheduleBean>() {
            @Override
            public void success(HttpResult<ApprovalScheduleBean> result) {
                if (result.getData() != null) {
                    Log.e("aaaaaaa", "成功");
                    getView().getScheduleSuccess(result.getData());
                } else {
                    getView().getDataFail(result.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                getView().getDataFail(msg);
            }
        });
    }


    /**
     * Fetches audit info for one outTradeCode within a processCode, and reports through its own
     * success and failure callbacks.
     */
    public void purchasePlanAuditInfo(String hospitalCode, String outTradeCode,String processCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("hospitalCode", hospitalCode);
        map.put("outTradeCode", outTradeCode);
        map.put("processCode", processCode);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().purchasePlanAuditInfo("http://pharmacy-app.example/operation/process/purchasePlanAuditInfo", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<PurchasePlanAuditInfoBean>() {
            @Override
            public void success(HttpResult<PurchasePlanAuditInfoBean> result) {
                if (result.getData() != null) {
                    getView().getPurchasePlanAuditInfoSuccess(result.getData());
                } else {
                    getView().getPurchasePlanAuditInfoFail(result.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                getView().getPurchasePlanAuditInfoFail(msg);
            }
        });
    }

    /**
     * Sends one approval action with its remarks for a single notice.
     */
    public void audit(String hospitalCode, String noticeCode,String actionCode,String remarks) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("hospitalCode", hospitalCode);
        map.put("noticeCode", noticeCode);
        map.put("actionCode", actionCode);
        map.put("remarks", remarks);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().auditApproval("http://pharmacy-app.example/operation/process/audit", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<Object>() {
            @Override
            public void success(HttpResult<Object> result) {
                // Any response that reaches success, whatever its code, hands the server message
                // to the view through getDataFail. It then posts "refresh_approval_list" on the
                // default EventBus so subscribers can reload, and finishes the screen. The view
                // must be an Activity, or the cast throws ClassCastException.
                getView().getDataFail(result.getMsg());
                EventBus.getDefault().post("refresh_approval_list");
                ((Activity)getView()).finish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // On error the screen stays open and no refresh event is posted.
                getView().getDataFail(msg);
            }
        });
    }

}
