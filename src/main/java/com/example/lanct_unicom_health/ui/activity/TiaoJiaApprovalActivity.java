/*
 * Shows one drug price adjustment approval record and lets the user approve or reject it. goIntent
 * packs five extras, and onCreate reads them back, wires up the presenter and requests the record
 * detail, choosing the request by bizCode. It also marks the record read when asked.
 * getTiaoJiaApprovalSuccess turns the returned bean into label/value rows for the adapter and sets
 * the status badge. The refuse and agree buttons set isRefuse and open a popup, whose confirm
 * button sends an audit with status -10 or 99.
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
import com.example.lanct_unicom_health.adapter.ListDataAdapter;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lanct_unicom_health.ui.contract.ITiaoJiaApprovalView;
import com.example.lanct_unicom_health.ui.contract.TiaoJiaApprovalPresenter;
import com.example.lanct_unicom_health.widget.RefusePopWindow;
import com.example.lib_network.bean.TiaoJiaApprovalBean;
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

/**
 * Acts as both the click listener for its own buttons and the view the presenter calls back with
 * the loaded record or an error message.
 */
public class TiaoJiaApprovalActivity extends BaseActivity implements View.OnClickListener, ITiaoJiaApprovalView {
    private ListDataAdapter listDataAdapter = new ListDataAdapter();
    private RecyclerView rvInfo;
    private RecyclerView rvData;
    private TextView tvStatus;
    private TiaoJiaApprovalPresenter tiaoJiaApprovalPresenter;
    /**
     * Written by onClick just before showpop and read later by the popup's confirm handler, so it
     * holds whichever button opened the popup.
     */
    boolean isRefuse = true;
    private String hospitalCode;
    private String bizCode;
    private String outTradeCode;
    private String id;
    private boolean isNeedUpdate;
    /**
     * Rows are only appended and never cleared in this class, so each success callback adds its
     * rows after any rows already present.
     */
    private List<ListDataBean> dataBeanList = new ArrayList<>();

    /**
     * The extra keys here must match the ones onCreate reads; a key read without a matching put
     * gives null, or false for isNeedUpdate.
     */
    public static void goIntent(Context context, boolean isNeedUpdate, String hospitalCode, String id,String bizCode,String outTradeCode) {
        Intent intent = new Intent(context, TiaoJiaApprovalActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("hospitalCode", hospitalCode);
        intent.putExtra("isNeedUpdate", isNeedUpdate);
        intent.putExtra("outTradeCode",outTradeCode);
        intent.putExtra("bizCode",bizCode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiao_jia_approval);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        tiaoJiaApprovalPresenter = new TiaoJiaApprovalPresenter();
        tiaoJiaApprovalPresenter.setView(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        bizCode = getIntent().getStringExtra("bizCode");
        isNeedUpdate = getIntent().getBooleanExtra("isNeedUpdate", false);
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        id = getIntent().getStringExtra("id");
        outTradeCode=getIntent().getStringExtra("outTradeCode");
        rvInfo = findViewById(R.id.rvInfo);
        rvInfo.setLayoutManager(new LinearLayoutManager(this));
        rvInfo.setAdapter(listDataAdapter);
        rvData = findViewById(R.id.rvData);
        tvStatus = findViewById(R.id.tvStatus);

        // TextUtils.equals accepts null, so a missing bizCode falls to the strategy detail request
        // instead of throwing.
        if(TextUtils.equals(bizCode,"DRUG_PLUS_ADJUST")) {
            tiaoJiaApprovalPresenter.getTiaoJiaApproval(outTradeCode, hospitalCode);
        }else{
            tiaoJiaApprovalPresenter.getTiaoJiaCeLueApproval(outTradeCode, hospitalCode);
        }

        findViewById(R.id.tvRefuse).setOnClickListener(this);
        findViewById(R.id.tvAgree).setOnClickListener(this);
        // The read-status update takes a list, so this record's id is wrapped in a one-element
        // list.
        if (isNeedUpdate) {
            List<String> list = new ArrayList<>();
            list.add(id);
            tiaoJiaApprovalPresenter.updateReadStatus(hospitalCode, list);
        }

        // The dialog is hidden again by either getTiaoJiaApprovalSuccess or
        // getTiaoJiaApprovalFail.
        showProgressDialog();
        rvData.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvRefuse:
                isRefuse = true;
                showpop();
                break;
            case R.id.tvAgree:
                isRefuse = false;
                showpop();
                break;
        }
    }

    private void showpop() {
        // A new popup is built on every click, so the text box starts empty and gets one fresh
        // counter listener each time.
        RefusePopWindow refusePopWindow = new RefusePopWindow(this);
        refusePopWindow.setKeyboardAdaptive(true);
        refusePopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        View popView = refusePopWindow.getContentView();
        EditText edContent = popView.findViewById(R.id.ed_zhusu);
        // The confirm button's id comes from the service module's R class rather than this
        // module's R.
        Button btSure = popView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        TextView tvWordNum = popView.findViewById(R.id.tvWordNum);
        // The confirm button is enabled before any text is typed, so an empty opinion can be
        // submitted.
        btSure.setEnabled(true);
        btSure.setSelected(true);
        TextView tvTitle = popView.findViewById(R.id.tvTitle);
        tvTitle.setText("审批意见");

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter only displays the current length against 100 and does not cap input;
                // typing five characters shows "5/100".
                if (editable.length() > 0) {
                    String s = editable.toString().length() + "/100";
                    tvWordNum.setText(s);
                } else {
                    tvWordNum.setText("0/100");
                }

            }
        });
        popView.findViewById(R.id.tvCancel).setOnClickListener(view -> {
            refusePopWindow.dismiss();
        });
        popView.findViewById(R.id.imgClose).setOnClickListener(view -> {
            refusePopWindow.dismiss();
        });
        popView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(view -> {
            // The keyboard is hidden and the popup dismissed before the progress dialog appears
            // and the audit request goes out.
            SoftInputUtils.hideKeyboard(activity);
            refusePopWindow.dismiss();
            showProgressDialog();
            // The codes -10 for reject and 99 for approve are the same values the status switch in
            // getTiaoJiaApprovalSuccess maps to its rejected and approved labels.
            if(isRefuse){
                // Only the exact "DRUG_PLUS_ADJUSTSTRATEGY" code uses the strategy audit, and
                // every other value, including null, uses auditTiaoJia. The detail request in
                // onCreate instead tests for "DRUG_PLUS_ADJUST".
                if(TextUtils.equals(bizCode,"DRUG_PLUS_ADJUSTSTRATEGY")) {
                    tiaoJiaApprovalPresenter.auditTiaoJiaCeLue(-10, hospitalCode, outTradeCode, edContent.getText().toString());
                }else{
                    tiaoJiaApprovalPresenter.auditTiaoJia(-10, hospitalCode, outTradeCode, edContent.getText().toString());
                }
            }else{
                if(TextUtils.equals(bizCode,"DRUG_PLUS_ADJUSTSTRATEGY")) {
                    tiaoJiaApprovalPresenter.auditTiaoJiaCeLue(99, hospitalCode, outTradeCode, edContent.getText().toString());
                }else{
                    tiaoJiaApprovalPresenter.auditTiaoJia(99, hospitalCode, outTradeCode, edContent.getText().toString());
                }
            }
        });
        refusePopWindow.setPopupGravity(Gravity.BOTTOM);
        refusePopWindow.showPopupWindow();
    }

    @Override
    public void getTiaoJiaApprovalSuccess(TiaoJiaApprovalBean tiaoJiaApprovalBean) {
        hideProgressDialog();
        // Rows are added in display order, each pairing a fixed label with a value from the bean.
        dataBeanList.add(new ListDataBean("通用名称", tiaoJiaApprovalBean.getDrugName()));
        dataBeanList.add(new ListDataBean("商品名称", tiaoJiaApprovalBean.getCommonName()));
        dataBeanList.add(new ListDataBean("药品规格", tiaoJiaApprovalBean.getDrugCount()));
        dataBeanList.add(new ListDataBean("药品剂型", tiaoJiaApprovalBean.getDrugDosageForm()));
        dataBeanList.add(new ListDataBean("生产企业", tiaoJiaApprovalBean.getManufacturingEnterprise()));
        dataBeanList.add(new ListDataBean("建议销售价", "¥" + tiaoJiaApprovalBean.getSuggestedPrice()));
        // When per-store prices exist, they are joined one store per line with no trailing
        // newline. For example, stores A at 12 and B at 15 give "A：¥12\nB：¥15". Otherwise the
        // single selledPrice is shown.
        if (tiaoJiaApprovalBean.getSuccessAdjustList() != null&&tiaoJiaApprovalBean.getSuccessAdjustList().size()>0) {
            String price = "";
            for (int i = 0; i < tiaoJiaApprovalBean.getSuccessAdjustList().size(); i++) {
                if (i != tiaoJiaApprovalBean.getSuccessAdjustList().size() - 1) {
                    price += tiaoJiaApprovalBean.getSuccessAdjustList().get(i).getDrugstoreName() + "：¥" + tiaoJiaApprovalBean.getSuccessAdjustList().get(i).getCustomPrice() + "\n";
                } else {
                    price += tiaoJiaApprovalBean.getSuccessAdjustList().get(i).getDrugstoreName() + "：¥" + tiaoJiaApprovalBean.getSuccessAdjustList().get(i).getCustomPrice();
                }
            }
            dataBeanList.add(new ListDataBean("当前销售价", price));
        }else {
            dataBeanList.add(new ListDataBean("当前销售价", "¥" + tiaoJiaApprovalBean.getSelledPrice()));
        }

        // Known biz codes get a readable type label, and any other code is shown as the raw
        // bizCode string.
        if(TextUtils.equals(bizCode,"DRUG_PLUS_ADJUST")) {
            dataBeanList.add(new ListDataBean("调价类型", "普通调价"));
        }else if(TextUtils.equals(bizCode,"DRUG_PLUS_ADJUSTSTRATEGY")){
            dataBeanList.add(new ListDataBean("调价类型", "价格策略"));
        }else{
            dataBeanList.add(new ListDataBean("调价类型",bizCode));
        }
        // If this list is null or empty, setNewData is never called, so no rows appear, the status
        // badge keeps its layout default and the button bar is not shown.
        if (tiaoJiaApprovalBean.getPriceCheckList() != null&&tiaoJiaApprovalBean.getPriceCheckList().size()>0) {
            // Only the first entry of the price check list is read; an empty list skips this
            // branch. AdjustType 1 means one uniform price, and 0 with a per-store list
            // builds one line per drugstore.
            if (tiaoJiaApprovalBean.getPriceCheckList().get(0).getAdjustType() == 1) {
                dataBeanList.add(new ListDataBean("调整后销售\n价格", "¥" + tiaoJiaApprovalBean.getPriceCheckList().get(0).getUniformPrice()));
            } else if((tiaoJiaApprovalBean.getPriceCheckList().get(0).getAdjustType()==0)&&(tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO()!=null)) {
                String price = "";
                // Same joining as the current-price block: each store's custom price on its own
                // line, with the newline left off after the last entry.
                for (int i = 0; i < tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().size(); i++) {
                    if (i != tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().size() - 1) {
                        price += tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().get(i).getDrugstoreName() + "：¥" + tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().get(i).getCustomPrice() + "\n";
                    }else{
                        price += tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().get(i).getDrugstoreName() + "：¥" + tiaoJiaApprovalBean.getPriceCheckList().get(0).getCustomPriceDTO().get(i).getCustomPrice() ;
                    }
                }
                dataBeanList.add(new ListDataBean("调整后销售\n价格", price));
            }
            // Start and end times are only shown for the strategy type, taken from the same first
            // price check entry.
            if(TextUtils.equals(bizCode,"DRUG_PLUS_ADJUSTSTRATEGY")){
                dataBeanList.add(new ListDataBean("开始时间", tiaoJiaApprovalBean.getPriceCheckList().get(0).getStartTime()));
                dataBeanList.add(new ListDataBean("结束时间",  tiaoJiaApprovalBean.getPriceCheckList().get(0).getEndTime()));
            }
            // The create time is cut to its date part by getTimeFormatText, which can return null
            // if the text does not parse.
            dataBeanList.add(new ListDataBean("申请时间", getTimeFormatText(tiaoJiaApprovalBean.getPriceCheckList().get(0).getCreateTime())));
            dataBeanList.add(new ListDataBean("申请原因", tiaoJiaApprovalBean.getPriceCheckList().get(0).getPriceRemark()));
            // The adapter is handed the same list instance this activity keeps appending to.
            listDataAdapter.setNewData(dataBeanList);
            // Only status 0 reveals the llBtn button bar, so approve and reject are offered only
            // while pending. A status other than 0, 99 or -10 leaves the badge text and background
            // unchanged.
            switch (tiaoJiaApprovalBean.getPriceCheckList().get(0).getStatus()) {
                case 0:
                    tvStatus.setText("审批中");//审批中
                    findViewById(R.id.llBtn).setVisibility(View.VISIBLE);
                    tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_fe7f40));
                    break;
                case 99:
                    tvStatus.setText("审核通过");//审核通过
                    tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_00cc66));
                    break;
                case -10:
                    tvStatus.setText("审核拒绝");//审核不通过 -10
                    tvStatus.setBackground(getResources().getDrawable(R.drawable.shape_fe7f40));
                    break;
            }
        }
    }

    @Override
    public void getTiaoJiaApprovalFail(String msg) {
        // The progress dialog opened in onCreate is closed here too, so a failed load does not
        // leave it spinning.
        hideProgressDialog();
        ToastUtil.showToast(msg);
    }

    /**
     * Parses text in "yyyy-MM-dd HH:mm:ss" form and returns only the "yyyy-MM-dd" part. A string
     * with a time of day comes back with the time dropped.
     */
    public String getTimeFormatText(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = null;
        try {
            // On a ParseException the stack trace is printed and dt stays null, which the check
            // below turns into a null return.
            dt = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt == null){
            return null;
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String mDate = sdf.format(dt);
        return mDate;
    }
}
