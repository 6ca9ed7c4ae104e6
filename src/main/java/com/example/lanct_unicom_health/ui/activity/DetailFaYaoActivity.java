/*
 * Shows one dispensing order fetched by its id and lets a pending one be confirmed. onCreate binds
 * the text views and two lists, wires the 发药 button to a confirmation dialog, and calls getDetail.
 * getDetail's reply goes to show, which fills the header, patient and prescription texts and both
 * adapters, and decides whether the button is visible. Confirming runs received, which posts the
 * id and on success calls getDetail again, so the screen is redrawn from a fresh reply.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.KaiFangAdapter;
import com.example.lanct_unicom_health.adapter.PayAdapter;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.FaYaoBean;
import com.example.lib_network.bean.FaYaoDetailBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.TimeFormatUtil;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 发药详情: the patient, prescription, prescribed drugs (KaiFangAdapter) and payments
 * (PayAdapter) of one dispensing order; a pending order (status 1) can be marked as dispensed.
 */
public class DetailFaYaoActivity extends BaseActivity {

    /**
     * The order id from the starting intent; both the detail request and the confirm request send
     * it.
     */
    private String id;
    private TextView tvStatus, tvName, tvMobile, tvDoctor, tvPrescriptionId, tvDate, tvStoreName, tvBarcode, tvFaYao;
    private KaiFangAdapter kaiFangAdapter;
    private PayAdapter payAdapter;

    /**
     * Starts the screen with the order id as its only extra.
     */
    public static void goIntent(Activity activity, String id) {
        Intent intent = new Intent(activity, DetailFaYaoActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_fa_yao);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        id = getIntent().getStringExtra("id");
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStatus = findViewById(R.id.tvStatus);
        tvName = findViewById(R.id.tvName);
        tvMobile = findViewById(R.id.tvMobile);
        tvDoctor = findViewById(R.id.tvDoctor);
        tvPrescriptionId = findViewById(R.id.tvPrescriptionId);
        tvDate = findViewById(R.id.tvDate);
        tvStoreName = findViewById(R.id.tvStoreName);
        tvBarcode = findViewById(R.id.tvBarcode);
        tvFaYao = findViewById(R.id.tvFaYao);

        RecyclerView rvDrug = findViewById(R.id.rvDrug);
        rvDrug.setLayoutManager(new LinearLayoutManager(this));
        kaiFangAdapter = new KaiFangAdapter();
        rvDrug.setAdapter(kaiFangAdapter);
        RecyclerView rvPay = findViewById(R.id.rvPay);
        rvPay.setLayoutManager(new LinearLayoutManager(this));
        payAdapter = new PayAdapter();
        rvPay.setAdapter(payAdapter);

        // The button is visible only for status 1, as set in show.
        tvFaYao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // received runs only from this dialog's confirm callback.
                OperateDialog.build(DetailFaYaoActivity.this, "温馨提示", "确认患者已取药？", "确定", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean sure) {
                        received();
                    }
                });
            }
        });
        getDetail();
    }

    private void getDetail() {
        showProgressDialog();
        // The id travels in the query string; the reply is handled in success or onError.
        Network.getInstance().getFaYaoDetail("https://service.example/api/prescription/storeOrder/detail?id=" + id)
                .compose(RxSchedulersUtils.<HttpResult<FaYaoDetailBean>>io_main())
                .subscribe(new HttpResultSubscriber<FaYaoDetailBean>() {
                    @Override
                    public void success(HttpResult<FaYaoDetailBean> result) {
                        hideProgressDialog();
                        // A reply without data shows the server message and leaves the views as
                        // they were.
                        if (result.getData() != null) {
                            show(result.getData());
                        } else {
                            ToastUtil.showCenterToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onFailure(msg);
                    }
                });
    }

    private void show(FaYaoDetailBean bean) {
        // 1 待发药: the pick-up can be confirmed; 2 已发药 shows the barcode of the dispensing.
        if (bean.getStatus() == 1) {
            tvStatus.setText("待发药");
            tvStatus.setTextColor(Color.parseColor("#FE7F40"));
            tvFaYao.setVisibility(View.VISIBLE);
        } else {
            // Every status other than 1, not only 2, lands here and hides the button.
            tvStatus.setText("已发药");
            tvStatus.setTextColor(Color.parseColor("#B3B3B3"));
            tvFaYao.setVisibility(View.GONE);
        }
        // nonNull turns a missing sex or age into empty text, leaving only the spaces.
        tvName.setText(bean.getPatientName() + " " + nonNull(bean.getPatientSex()) + " " + nonNull(bean.getPatientAge()));
        tvMobile.setText("联系方式：" + nonNull(bean.getPatientMobile()));
        tvDoctor.setText("开方医生：" + nonNull(bean.getDoctorName()));
        tvPrescriptionId.setText("处方编号：" + nonNull(bean.getPrescriptionId()));
        // The value is scaled by 1000 before formatting; the long literal makes the product long,
        // so 1700000000 gives 1700000000000 rather than wrapping past the int range.
        tvDate.setText("开方时间：" + TimeFormatUtil.getNormalTime(bean.getPrescriptionAddTime() * 1000L));
        tvStoreName.setText("门店：" + nonNull(bean.getStoreName()));
        tvBarcode.setText("发药条码：" + nonNull(bean.getBarcode()));
        // Hidden when there is no barcode, so no label with an empty value appears.
        tvBarcode.setVisibility(TextUtils.isEmpty(bean.getBarcode()) ? View.GONE : View.VISIBLE);
        // Both lists are replaced by the reply's lists on every load, including the reload after
        // confirming.
        kaiFangAdapter.setNewData(bean.getDrugList());
        payAdapter.setNewData(bean.getPayList());
    }

    /**
     * Keeps null from reaching the labels as text; empty strings pass through unchanged.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 确认发药: marks the order dispensed, then shows it again.
     */
    private void received() {
        // The dialog opened here is hidden on success; getDetail then opens its own for the
        // reload.
        showProgressDialog();
        // The body is the JSON object {"id": id} built from this map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        Network.getInstance().received("https://service.example/api/prescription/storeOrder/received", body)
                .compose(RxSchedulersUtils.<HttpResult<FaYaoBean>>io_main())
                .subscribe(new HttpResultSubscriber<FaYaoBean>() {
                    @Override
                    public void success(HttpResult<FaYaoBean> result) {
                        hideProgressDialog();
                        // Reloading fetches the order again, so the status, its colour and the
                        // button follow the state the server now returns.
                        ToastUtil.showCenterToast("发药成功");
                        getDetail();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onFailure(msg);
                    }
                });
    }
}
