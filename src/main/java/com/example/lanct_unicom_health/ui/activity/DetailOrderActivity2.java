/*
 * Fetches one order from the hospital service by the "orderCode" extra and lays it out in four
 * stacked lists. onCreate builds the adapters, gives each its RecyclerView through setList and
 * calls getDetail, which posts the code as JSON and passes a reply with data to show. show sets
 * the status text from status, fills the order rows through row and scene, and hands drugs and
 * pick-up orders to their adapters. It then builds the payment rows, adding the refund rows only
 * when a refund was submitted.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DetailOrderInfoAdapter;
import com.example.lanct_unicom_health.adapter.ListDataAdapter;
import com.example.lanct_unicom_health.adapter.QuYaoInfoAdapter;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.DetailOrderBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 订单详情 of the hospital order management (reached after the white-list check or the SMS code):
 * the order, its patient and prescription, the drugs, the pick-up orders and the payment.
 */
public class DetailOrderActivity2 extends BaseActivity {

    private TextView tvStatus;
    /**
     * Two instances of the same label/value adapter: one for the order rows, one for the payment
     * rows.
     */
    private ListDataAdapter orderAdapter;
    private ListDataAdapter payAdapter;
    private DetailOrderInfoAdapter drugAdapter;
    private QuYaoInfoAdapter quYaoAdapter;

    /**
     * Starts this screen with the order code as its only extra.
     */
    public static void goIntent(Context context, String orderCode) {
        Intent intent = new Intent(context, DetailOrderActivity2.class);
        intent.putExtra("orderCode", orderCode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order2);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStatus = findViewById(R.id.tvStatus);
        orderAdapter = new ListDataAdapter();
        payAdapter = new ListDataAdapter();
        drugAdapter = new DetailOrderInfoAdapter();
        quYaoAdapter = new QuYaoInfoAdapter();
        setList(R.id.rvOrder, orderAdapter);
        setList(R.id.rvDrug, drugAdapter);
        setList(R.id.rvQuYao, quYaoAdapter);
        // getDetail runs after all four lists have adapters, so show can fill any of them when the
        // reply arrives.
        setList(R.id.rvPay, payAdapter);
        getDetail(getIntent().getStringExtra("orderCode"));
    }

    /**
     * Nested scrolling is switched off for every list, so a fling on one of them is not passed on
     * as nested scroll events to a scrolling parent.
     */
    private void setList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    private void getDetail(String orderCode) {
        showProgressDialog();
        // The code goes in a JSON body {"orderCode": ...} sent through NetworkForHospital rather
        // than in the URL.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderCode", orderCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        NetworkForHospital.getInstance()
                .getDetail("http://hospital.example/operation/order/detail", body)
                .compose(RxSchedulersUtils.<HttpResult<DetailOrderBean>>io_main())
                .subscribe(new HttpResultSubscriber<DetailOrderBean>() {
                    @Override
                    public void success(HttpResult<DetailOrderBean> result) {
                        hideProgressDialog();
                        // A reply without data shows its message and leaves the lists empty.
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

    private void show(DetailOrderBean bean) {
        // Unknown codes give an empty string, so the status line goes blank.
        tvStatus.setText(status(bean.getOrderStatus()));

        List<ListDataBean> order = new ArrayList<>();
        order.add(row("订单编号", bean.getOrderCode()));
        order.add(row("订单类型", scene(bean.getScene())));
        order.add(row("下单时间", bean.getCreateTime()));
        order.add(row("患者姓名", bean.getPatientName()));
        order.add(row("联系方式", bean.getPatientMobile()));
        order.add(row("身份证号", bean.getPatientIdentityId()));
        order.add(row("开方医生", bean.getDoctorName()));
        order.add(row("处方编号", bean.getPrescriptionId()));
        order.add(row("审方药师", bean.getReviewerName()));
        order.add(row("审方时间", bean.getApprovalTime()));
        order.add(row("调配药师", bean.getDeployUserName()));
        order.add(row("调配时间", bean.getDeployTime()));
        order.add(row("核对药师", bean.getCheckUserName()));
        order.add(row("核对时间", bean.getCheckTime()));
        // Every empty value reads 暂无 through row, so all fourteen rows always appear.
        orderAdapter.setNewData(order);

        drugAdapter.setNewData(bean.getDetails());
        // The adapter gets the electronic URL before its rows are replaced, so it already has the
        // URL when the new rows are bound.
        quYaoAdapter.setElectricUrl(bean.getElectricUrl());
        quYaoAdapter.setNewData(bean.getPickOrders());
        // The pick-up heading hides when the order has no pick-up orders, null and empty alike.
        findViewById(R.id.tvQuYaoTitle).setVisibility(bean.getPickOrders() == null || bean.getPickOrders().isEmpty() ? View.GONE : View.VISIBLE);

        List<ListDataBean> pay = new ArrayList<>();
        // The ¥ prefix keeps these values non-empty, so 暂无 never shows for an amount. Example: an
        // amount of 12.5 reads ¥12.5.
        pay.add(row("订单金额", "¥" + bean.getOrderAmount()));
        pay.add(row("应付金额", "¥" + bean.getPayAmount()));
        pay.add(row("实付金额", "¥" + bean.getPaidAmount()));
        pay.add(row("支付方式", bean.getPayTypes()));
        pay.add(row("支付时间", bean.getPaidTime()));
        pay.add(row("支付流水号", bean.getPayFlowNos()));
        // The five refund rows appear only when a refund submit time exists; a refund with only a
        // submit time still shows all five, the rest as 暂无.
        if (!TextUtils.isEmpty(bean.getRefundSubmitTime())) {
            pay.add(row("退款申请时间", bean.getRefundSubmitTime()));
            pay.add(row("退款原因", bean.getRefundRemark()));
            pay.add(row("退款审核时间", bean.getRefundAuditTime()));
            pay.add(row("审核意见", bean.getRefundAuditRemark()));
            pay.add(row("退款时间", bean.getRefundedTime()));
        }
        payAdapter.setNewData(pay);
    }

    /**
     * Null and empty values both read 暂无.
     */
    private static ListDataBean row(String left, String content) {
        return new ListDataBean(left, TextUtils.isEmpty(content) ? "暂无" : content);
    }

    /**
     * Same labels as the order list.
     */
    private static String scene(int scene) {
        // Example: scene 2 reads 云药商城; 7 or -1 read 其他.
        switch (scene) {
            case 0:
                return "线上咨询";
            case 1:
                return "线下扫码";
            case 2:
                return "云药商城";
            case 3:
                return "院内开方";
            case 4:
                return "在线开方";
            default:
                return "其他";
        }
    }

    private static String status(int orderStatus) {
        // Codes 11 and 97 share 退款中; any unlisted code, such as 12, returns an empty string.
        switch (orderStatus) {
            case 1:
                return "已创建";
            case 2:
                return "已取消";
            case 3:
                return "审核通过";
            case 4:
                return "待支付";
            case 5:
                return "支付失败";
            case 6:
                return "支付超时";
            case 7:
                return "已支付";
            case 8:
                return "待取药";
            case 9:
                return "已取药";
            case 10:
                return "部分取药";
            case 11:
            case 97:
                return "退款中";
            case 98:
                return "已拒绝";
            case 99:
                return "已退款";
            default:
                return "";
        }
    }
}
