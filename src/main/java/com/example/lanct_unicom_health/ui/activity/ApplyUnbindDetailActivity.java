/*
 * Shows one unbind application, chosen by an id passed in the launching intent, and lets the
 * viewer approve or reject it. onCreate binds the views and wires the back, refuse and agree
 * buttons, then loadData fetches the application and switches the layout on its status. Agree
 * sends status 1 straight away. Refuse opens a bottom popup that collects a reason, then sends
 * status 2 with that reason. Both paths go through auditApplyUnbind, which posts JSON and closes
 * the screen only when the server answers code 0.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.contract.ApplyUnbindDetailPresenter;
import com.example.lanct_unicom_health.ui.contract.IApplyUnbindDetailView;
import com.example.lanct_unicom_health.ui.dialog.RejectWindow;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.ApplyUnbindDetailBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.ui.ServiceBaseActivity;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class ApplyUnbindDetailActivity extends ServiceBaseActivity implements IApplyUnbindDetailView {

    private ApplyUnbindDetailPresenter applyUnbindDetailPresenter;
    /**
     * Application id read from the "id" extra in onCreate; it is null when the extra is absent,
     * and it is used both as the fetch query parameter and as the "id" field of the audit body.
     */
    private String id;
    private TextView tvName, tvCarNo, tvPhone, tvApplyTime,tvStatus,tvStatusTip;
    private ConstraintLayout rlOrderStatus;
    private ImageView img1, img2;


    /**
     * Entry point for opening this screen; the extra key "id" must match the key onCreate reads.
     */
    public static void goIntent(Context context, String id) {
        Intent intent = new Intent(context, ApplyUnbindDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_unbind_detail);
        id = getIntent().getStringExtra("id");

        rlOrderStatus = findViewById(R.id.rlOrderStatus);
        tvStatus = findViewById(R.id.tvStatus);
        tvStatusTip = findViewById(R.id.tvStatusTip);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The presenter gets this activity as its view through setView.
        applyUnbindDetailPresenter = new ApplyUnbindDetailPresenter();
        applyUnbindDetailPresenter.setView(this);
        tvName = findViewById(R.id.tvName);
        tvCarNo = findViewById(R.id.tvCarNo);
        tvPhone = findViewById(R.id.tvPhone);
        tvApplyTime = findViewById(R.id.tvApplyTime);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvRefuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRejectWindow();
            }
        });
        findViewById(R.id.tvAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval passes an empty remark, so auditApplyUnbind leaves the remark key out
                // of the body.
                auditApplyUnbind(1, "");
            }
        });
        // Called last because the success callback writes into the text views bound above.
        loadData();
    }

    private void loadData() {
        // Every response path of this request hides the dialog again, in the success callback or
        // in onError.
        showProgressDialog();
        Network.getInstance().getUnbindApplyInfo("https://service.example/api/unbind/getUnbindApplyInfo?id=" + id)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<ApplyUnbindDetailBean>() {
                    @Override
                    public void success(HttpResult<ApplyUnbindDetailBean> result) {
                        hideProgressDialog();
                        // When data is null, the dialog is hidden and no view is changed.
                        if (result.getData() != null) {
                            // Status 2 and status 3 hide the llBtn action row and show the status
                            // banner. Any other value shows the buttons and hides the banner, so
                            // only those statuses can still be approved or rejected.
                            if(result.getData().getStatus() == 2){
                                rlOrderStatus.setVisibility(View.VISIBLE);
                                tvStatus.setText("申请已通过");
                                findViewById(R.id.llBtn).setVisibility(View.GONE);
                            }else if(result.getData().getStatus() == 3){
                                rlOrderStatus.setVisibility(View.VISIBLE);
                                tvStatus.setText("申请已驳回");
                                findViewById(R.id.llBtn).setVisibility(View.GONE);
                                // The reason line shows only when the remark is non-empty;
                                // otherwise it is hidden explicitly.
                                if(!TextUtils.isEmpty(result.getData().getRemark())){
                                    tvStatusTip.setVisibility(View.VISIBLE);
                                    tvStatusTip.setText("驳回原因："+result.getData().getRemark());
                                }else{
                                    tvStatusTip.setVisibility(View.GONE);
                                }
                            }else{
                                findViewById(R.id.llBtn).setVisibility(View.VISIBLE);
                                rlOrderStatus.setVisibility(View.GONE);
                            }
                            // The applicant fields are filled the same way for every status.
                            tvCarNo.setText(result.getData().getCard_no());
                            tvName.setText(result.getData().getPatient_name());
                            tvPhone.setText(result.getData().getMobile());
                            tvApplyTime.setText(result.getData().getCreate_time());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Unlike the audit handler, this does not call super.onError; it only
                        // hides the dialog and shows the message.
                        hideProgressDialog();
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }

    private void showRejectWindow() {
        // Builds a new popup on each refuse click, so the reason text never carries over from an
        // earlier attempt.
        RejectWindow window = new RejectWindow(this);
        window.setKeyboardAdaptive(true);
        window.setPopupGravityMode(razerdp.basepopup.BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, razerdp.basepopup.BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        View contentView = window.getContentView();
        final EditText reason = contentView.findViewById(R.id.etReason);
        final Button tvSure = contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        final TextView tvWordNum = contentView.findViewById(R.id.tvWordNum);
        // The confirm button starts disabled so that an empty reason cannot be submitted;
        // afterTextChanged toggles it from then on.
        tvSure.setEnabled(false);
        tvSure.setSelected(false);

        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "abc" enables and selects confirm and sets the counter to
                // "3/100". Deleting every character disables it and shows "0/100". The 100 here is
                // only displayed text; this method does not enforce that limit.
                if (s.length() > 0){
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                }else{
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
                tvWordNum.setText(s.toString().length() + "/100");
            }
        });
        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        contentView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request starts. The reason text becomes the remark,
                // and status 2 marks a rejection.
                window.dismiss();
                showProgressDialog();
                //申请拒绝
                auditApplyUnbind(2, reason.getText().toString());
            }
        });
        window.setPopupGravity(Gravity.BOTTOM);
        window.showPopupWindow();
    }


    /**
     * Builds a flat JSON body from string values. For example, approval gives {"id":…,
     * "status":"1", "user_id":…, "user_name":…}, with status sent as a string. The user id and
     * name are read through SPUtils under the keys "pay_id" and "sp_user_name".
     */
    private void auditApplyUnbind(int status, String remark) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // A remark is added only when it is non-empty, so an empty string and null both omit the
        // key.
        if (!TextUtils.isEmpty(remark)) {
            map.put("remark", remark);
        }
        map.put("status", String.valueOf(status));
        map.put("user_id", SPUtils.getString("pay_id"));
        map.put("user_name", SPUtils.getString("sp_user_name"));
        JSONObject jsonObject = new JSONObject(map);
        // Uses the OkHttp 3 RequestBody.create(MediaType, String) form, which sends the JSON text
        // with an application/json content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance().auditUnbindApply("https://service.example/api/unbind/auditUnbindApply", body).compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    public void success(HttpResult<Object> result) {
                        hideProgressDialog();
                        // Only code 0 counts as success and closes the screen. Any other code
                        // shows the server message and keeps the screen open, so the user can try
                        // again.
                        if (result.getCode() == 0) {
                            ToastUtil.showToast("操作成功");
                            finish();
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Runs the base subscriber's error handling first, then hides the dialog
                        // and shows the message.
                        super.onError(code, msg);
                        hideProgressDialog();
                        ToastUtil.showToast(msg);
                    }
                });
    }

}
