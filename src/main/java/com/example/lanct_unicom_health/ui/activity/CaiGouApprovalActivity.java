/*
 * Shows one purchase plan for approval and sends the approver's pass or deny decision. onCreate
 * reads the hospital code, trade code, process code and notice id from the launch intent and asks
 * the presenter for the plan detail. It can also mark the notice as read. Results come back
 * through the IApprovalView callbacks, which fill the header fields, drug list, status badge and
 * progress list. Agree and Refuse set isRefuse and open a remarks popup. Confirming sends the
 * matching audit action: straight away if the audit info is cached, or after
 * getPurchasePlanAuditInfoSuccess delivers it, reusing the isRefuse and remarks fields.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ApprovalDrugAdapter;
import com.example.lanct_unicom_health.adapter.ApprovalScheduleAdapter;
import com.example.lanct_unicom_health.ui.contract.ApprovalPresenter;
import com.example.lanct_unicom_health.ui.contract.IApprovalView;
import com.example.lanct_unicom_health.widget.RefusePopWindow;
import com.example.lib_network.bean.ApprovalBean;
import com.example.lib_network.bean.ApprovalScheduleBean;
import com.example.lib_network.bean.CaiGouApprovalBean;
import com.example.lib_network.bean.PurchasePlanAuditInfoBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CaiGouApprovalActivity extends BaseActivity implements View.OnClickListener, IApprovalView {

    private RecyclerView rvDrug;
    private RecyclerView rvJinDu;
    private TextView tvDrugNumber;
    private TextView tvRight1;
    private TextView tvRight2;
    private TextView tvRight3;
    private TextView tvRight4;
    private TextView tvRight5;
    private ApprovalDrugAdapter approvalDrugAdapter;
    private ApprovalScheduleAdapter approvalScheduleAdapter;
    private ApprovalPresenter approvalPresenter;
    /**
     * noticeStatus decides whether the approve and refuse buttons are shown. isNeedUpdate decides
     * whether the notice id is marked read on open.
     */
    private boolean noticeStatus,isNeedUpdate;
    private String hospitalCode,id;
    private String outTradeCode;
    private String processCode;
    /**
     * Null until the detail arrives, and until then taps on the drug count do nothing.
     */
    private CaiGouApprovalBean mApprovalBean;
    /**
     * Set by the button tapped just before the popup opens. It is read again when the audit is
     * sent, including inside the delayed audit info callback.
     */
    boolean isRefuse = true;
    /**
     * The text typed in the popup, sent as the audit comment; it is cleared each time a popup
     * opens.
     */
    String remarks = "";
    private TextView tvStatus;
    /**
     * Audit info holding the notice code and the allowed action codes. It stays null until
     * getPurchasePlanAuditInfoSuccess runs; after that, confirms send the audit without fetching
     * again.
     */
    private PurchasePlanAuditInfoBean purchasePlanAuditInfoBean;

    /**
     * The extra keys must match the ones read in onCreate. Missing booleans default to false
     * there, and missing strings come back null.
     */
    public static void goIntent(Context context,String hospitalCode, String outTradeCode,String processCode,String id, boolean isNeedUpdate,boolean noticeStatus) {
        Intent intent = new Intent(context, CaiGouApprovalActivity.class);
        intent.putExtra("hospitalCode", hospitalCode);
        intent.putExtra("outTradeCode", outTradeCode);
        intent.putExtra("noticeStatus", noticeStatus);
        intent.putExtra("processCode", processCode);
        intent.putExtra("id", id);
        intent.putExtra("isNeedUpdate", isNeedUpdate);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_gou_approval);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        approvalPresenter = new ApprovalPresenter();
        approvalPresenter.setView(this);

        noticeStatus = getIntent().getBooleanExtra("noticeStatus", false);
        isNeedUpdate = getIntent().getBooleanExtra("isNeedUpdate", false);
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        outTradeCode = getIntent().getStringExtra("outTradeCode");
        processCode = getIntent().getStringExtra("processCode");
        id = getIntent().getStringExtra("id");

        tvDrugNumber = findViewById(R.id.tvDrugNumber);

        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.tvDrugNumber).setOnClickListener(this);
        findViewById(R.id.tvAgree).setOnClickListener(this);
        findViewById(R.id.tvRefuse).setOnClickListener(this);
        tvRight1 = findViewById(R.id.tvRight1);
        tvRight2 = findViewById(R.id.tvRight2);
        tvRight3 = findViewById(R.id.tvRight3);
        tvRight4 = findViewById(R.id.tvRight4);
        tvRight5 = findViewById(R.id.tvRight5);
        tvStatus = findViewById(R.id.tvStatus);

        rvDrug = findViewById(R.id.rvDrug);
        rvJinDu = findViewById(R.id.rvJinDu);
        rvDrug.setLayoutManager(new LinearLayoutManager(this));
        rvJinDu.setLayoutManager(new LinearLayoutManager(this));
        approvalDrugAdapter = new ApprovalDrugAdapter();
        rvDrug.setAdapter(approvalDrugAdapter);

        approvalScheduleAdapter = new ApprovalScheduleAdapter();
        rvJinDu.setAdapter(approvalScheduleAdapter);



        // One progress dialog is shown for the requests below; whichever detail callback arrives
        // first, success or failure, hides it.
        showProgressDialog();
        approvalPresenter.getCaiGouDetail(hospitalCode,outTradeCode);
        approvalPresenter.purchasePlanInfo(hospitalCode,outTradeCode);

        // updateReadStatus takes a list, so the single notice id is wrapped in a one-element list.
        if (isNeedUpdate) {
            List<String> list = new ArrayList<>();
            list.add(id);
            approvalPresenter.updateReadStatus(hospitalCode, list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvDrugNumber:
                if (mApprovalBean == null) {
                    return;
                }
                Intent intent = new Intent(this, DrugInfoActivity.class);
                // The whole detail bean is handed to DrugInfoActivity under the key
                // "mApprovalBean", so that screen needs no second request.
                intent.putExtra("mApprovalBean", mApprovalBean);
                startActivity(intent);
                break;
            case R.id.tvAgree:
                // The flag must be set before showpop, because the confirm handler reads it rather
                // than being told which button was tapped.
                isRefuse = false;
                showpop();
                break;
            case R.id.tvRefuse:
                isRefuse = true;
                showpop();
                break;
        }
    }



    private void showpop() {
        // Clearing here stops text from an earlier popup from being sent if the user confirms
        // without typing.
        remarks = "";
        RefusePopWindow refusePopWindow = new RefusePopWindow(this);
        refusePopWindow.setKeyboardAdaptive(true);
        refusePopWindow
                .setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        View anchorView = refusePopWindow.getContentView();
        EditText editText = anchorView.findViewById(R.id.ed_zhusu);
        TextView tvTitle = anchorView.findViewById(R.id.tvTitle);
        tvTitle.setText("审批意见");
        // The confirm button's id comes from the service module's R class, not from this app's R.
        Button button = anchorView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        TextView tvWordNum = anchorView.findViewById(R.id.tvWordNum);

        // The confirm button is enabled from the start, so an audit can be sent with empty
        // remarks.
        button.setEnabled(true);
        button.setSelected(true);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // remarks follows every edit. The counter only shows the length against 100, so
                // "abc" gives "3/100"; this watcher does not cut longer input.
                remarks = s.toString();
                if (s.length() > 0) {
                    tvWordNum.setText(s.toString().length() + "/100");
                } else {
                    tvWordNum.setText("0/100");
                }
            }
        });
        anchorView.findViewById(R.id.tvCancel).setOnClickListener(v -> refusePopWindow.dismiss());
        anchorView.findViewById(R.id.imgClose).setOnClickListener(v -> refusePopWindow.dismiss());
        anchorView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(v -> {
            // The keyboard is hidden before the popup is dismissed.
            SoftInputUtils.hideKeyboard(activity);
            refusePopWindow.dismiss();
            // With cached audit info the audit is sent now; otherwise the info is fetched and its
            // success callback sends the audit.
            if (purchasePlanAuditInfoBean != null) {
                showProgressDialog();
                if (isRefuse) {
                    // Every access entry is scanned, and one audit request goes out per entry
                    // whose action code matches. If none match, no request is made.
                    for (PurchasePlanAuditInfoBean.Data data : purchasePlanAuditInfoBean.getAccesses()) {
                        if (TextUtils.equals("AUDIT_DENY",data.getActionCode())) {
                            approvalPresenter.audit(hospitalCode,purchasePlanAuditInfoBean.getNoticeCode(),data.getActionCode(),remarks);
                        }
                    }
                }  else {
                    for (PurchasePlanAuditInfoBean.Data data : purchasePlanAuditInfoBean.getAccesses()) {
                        if (TextUtils.equals("AUDIT_PASS",data.getActionCode())) {
                            approvalPresenter.audit(hospitalCode,purchasePlanAuditInfoBean.getNoticeCode(),data.getActionCode(),remarks);
                        }
                    }
                }
            } else {
                showProgressDialog();
                // Fetches audit info with the plan's process code; getPurchasePlanAuditInfoSuccess
                // then sends the pending audit.
                approvalPresenter.purchasePlanAuditInfo(hospitalCode,outTradeCode,processCode);
            }
        });
        refusePopWindow.setPopupGravity(Gravity.BOTTOM);
        refusePopWindow.showPopupWindow();
    }

    @Override
    public void getDataFail(String msg) {
        hideProgressDialog();
        ToastUtil.showCenterToast(msg);
    }

    @Override
    public void getPurchasePlanAuditInfoSuccess(PurchasePlanAuditInfoBean bean) {
        // Caching the bean lets later confirms skip the fetch. This callback always sends an
        // audit, so it should only be requested from the popup's confirm.
        this.purchasePlanAuditInfoBean = bean;
        hideProgressDialog();
        if (isRefuse) {
            for (PurchasePlanAuditInfoBean.Data data : purchasePlanAuditInfoBean.getAccesses()) {
                if (TextUtils.equals("AUDIT_DENY",data.getActionCode())) {
                    approvalPresenter.audit(hospitalCode,purchasePlanAuditInfoBean.getNoticeCode(),data.getActionCode(),remarks);

                }
            }
        }  else {
            for (PurchasePlanAuditInfoBean.Data data : purchasePlanAuditInfoBean.getAccesses()) {
                if (TextUtils.equals("AUDIT_PASS",data.getActionCode())) {
                    approvalPresenter.audit(hospitalCode,purchasePlanAuditInfoBean.getNoticeCode(),data.getActionCode(),remarks);
                }
            }
        }
    }

    @Override
    public void getPurchasePlanAuditInfoFail(String msg) {
        hideProgressDialog();
        // Unlike the other failure callbacks, this one uses a plain toast instead of a centered
        // one.
        ToastUtil.showToast(msg);
    }

    @Override
    public void getCaiGouApprovalSuccess(CaiGouApprovalBean caiGouApprovalBean) {
        hideProgressDialog();
        mApprovalBean = caiGouApprovalBean;
        tvRight1.setText(caiGouApprovalBean.getPurchasePlanNo());
        tvRight2.setText(caiGouApprovalBean.getPurchaseDepartment());
        tvRight3.setText(caiGouApprovalBean.getBuyer());
        tvRight4.setText(caiGouApprovalBean.getSupplierName());
        // An empty date leaves the field blank. Otherwise "yyyy-MM-dd HH:mm:ss" is turned into
        // "yyyy.MM.dd"; a date that cannot be parsed comes back null and also shows as empty.
        if (TextUtils.isEmpty(caiGouApprovalBean.getApplicationDate())) {
            tvRight5.setText("");
        } else {
            tvRight5.setText(getTimeFormatText(caiGouApprovalBean.getApplicationDate()));
        }

        // With 3 categories and 12 items the label reads "共3种12件>". Tapping it opens the drug
        // detail.
        tvDrugNumber.setText("共" + caiGouApprovalBean.getCategoryNumber() + "种" + caiGouApprovalBean.getSumNumber() + "件>");
        approvalDrugAdapter.setNewData(caiGouApprovalBean.getDrugDetailList());
        // The approve and refuse row appears only when the launching screen passed noticeStatus as
        // true.
        if (noticeStatus) {
            findViewById(R.id.llBtn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llBtn).setVisibility(View.GONE);
        }
        //采购状态 1-待审批 2-已撤回 3-审批中 4-审批拒绝 5-审批成功 6-采购中 7-采购完成
        switch (caiGouApprovalBean.getPurchaseStatus()) {
            // Status 0 and unknown codes leave the badge as the layout defines it.
            case 0:
            default:
                break;

            case 1:
                tvStatus.setText("待审批");
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_fe7f40));
                break;
            case 2:
                tvStatus.setText("已撤回");
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_fe7f40));
                break;
            case 3:
                tvStatus.setText("审批中");
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_fe7f40));
                break;
            case 4:
                tvStatus.setText("审批拒绝");
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_fe7f40));
                break;
            case 5:
                tvStatus.setText("审批成功");
                // Only status 5 uses the green shape; every other known status uses the same
                // orange shape.
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_00cc66));
                break;
            case 6:
                tvStatus.setText("采购中");
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_fe7f40));
                break;
            case 7:
                tvStatus.setText("采购完成");
                tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_fe7f40));
                break;
        }
    }

    @Override
    public void getCaiGouApprovalFail(String msg) {
        hideProgressDialog();
        ToastUtil.showCenterToast(msg);
    }

    @Override
    public void getDataSuccess(ApprovalBean approvalBean) {


    }

    @Override
    public void getScheduleSuccess(ApprovalScheduleBean approvalScheduleBean) {
        // Fills the progress list, which is separate from the drug list.
        approvalScheduleAdapter.setNewData(approvalScheduleBean.getItems());
    }

    /**
     * Parses with the full timestamp pattern. On a ParseException the trace is printed and null is
     * returned instead of throwing.
     */
    public String getTimeFormatText(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null){
            return null;
        }

        return new SimpleDateFormat("yyyy.MM.dd").format(d);
    }
}
