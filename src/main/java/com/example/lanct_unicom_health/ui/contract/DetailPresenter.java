/*
 * Loads one prescription's detail and submits an audit decision for it, feeding the results to
 * IDetailView. Both calls go through the Network singleton with the io_main transformer and treat
 * code 0 as success, sending the message for any other code to onFailure. getPrescriptionDetail
 * puts the id in the query string, while audit builds a JSON body from its eleven string
 * arguments.
 */
package com.example.lanct_unicom_health.ui.contract;

import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.PrescriptionDetailBean;
import com.alvovan.network.mvp.base.BasePresenter;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DetailPresenter extends BasePresenter<IDetailView> {
    public void getPrescriptionDetail(String id) {
        // The id is concatenated as is after id= in the query string.
        Network.getInstance().getPrescriptionDetail("https://medical.service.example/api/prescription/getPrescriptionDetail?id=" + id)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<PrescriptionDetailBean>() {
                    @Override
                    public void success(HttpResult<PrescriptionDetailBean> listHttpResult) {
                        if (listHttpResult.getCode() == 0) {
                            getView().getPrescriptionDetailSuccess(listHttpResult.getData());
                        } else {
                            getView().onFailure(listHttpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        getView().onFailure(errorMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailure("");
                    }

                });
    }

    public void audit(String photo, String sign, String status, String storeId, String storename, String username, String seq, String desc, String type, String usercode, String next) {
        // Each argument maps to one JSON key: seq becomes prescriptionId, desc becomes
        // auditRemark, type becomes auditRoleType, usercode becomes auditUserId and next becomes
        // nextAuditUserId. A null argument leaves its key out of the body, because org.json drops
        // null map values.
        HashMap map = new HashMap<>();
        map.put("auditPhoto", photo);
        map.put("auditSignUrl", sign);
        map.put("auditStatus", status);
        map.put("auditStoreId", storeId);
        map.put("auditStoreName", storename);
        map.put("auditUserName", username);
        map.put("prescriptionId", seq);
        map.put("auditRemark", desc);
        map.put("auditRoleType", type);
        map.put("auditUserId", usercode);
        map.put("nextAuditUserId", next);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance().audit("https://medical.service.example/api/prescription/audit", requestBody)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    public void success(HttpResult<Object> listHttpResult) {
                        if (listHttpResult.getCode() == 0) {
                            getView().auditMemberSuccess();
                        } else {
                            getView().onFailure(listHttpResult.getMsg());
                        }
                    }


                    // Server and transport errors go to the view, which hides its progress
                    // dialog and shows the message.
                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        // A message containing this fixed substring is replaced by a fixed notice
                        // rather than shown as raw server text. Any other message passes through
                        // unchanged; for example, errorMsg "abc" yields onFailure("abc").
                        if (errorMsg.contains("重复")) {
                            getView().onFailure("有人员在操作，请勿重复操作");
                        } else {
                            getView().onFailure(errorMsg);
                        }
                    }
                });
    }
}
