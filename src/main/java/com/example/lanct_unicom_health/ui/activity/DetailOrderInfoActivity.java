/*
 * Shows one order from the "orderCode" extra as a single label/value list. onCreate sets up the
 * list and asks OrderPresenter for the detail, and the view callbacks take over from there.
 * getDetailBeanSuccess sets the status text and builds the rows, and getDetailBeanFail passes the
 * message to onFailure. The cancel and audit callbacks of the view contract do nothing here.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ListDataAdapter;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lanct_unicom_health.ui.contract.IOrderView;
import com.example.lanct_unicom_health.ui.contract.OrderPresenter;
import com.example.lib_network.bean.AppointmentDetailBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 of the patient's "my orders" list ("orderCode"): state, patient, visit, service doctor
 * and payment of one escort order.
 */
public class DetailOrderInfoActivity extends BaseActivity implements IOrderView {

    private TextView tvStatus;
    private ListDataAdapter infoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order_info);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStatus = findViewById(R.id.tvStatus);
        RecyclerView rvInfo = findViewById(R.id.rvInfo);
        rvInfo.setLayoutManager(new LinearLayoutManager(this));
        infoAdapter = new ListDataAdapter();
        rvInfo.setAdapter(infoAdapter);

        OrderPresenter presenter = new OrderPresenter();
        presenter.setView(this);
        showProgressDialog();
        // The presenter answers through getDetailBeanSuccess or getDetailBeanFail; the dialog
        // shown here is hidden in the success callback.
        presenter.getOrderDetail(getIntent().getStringExtra("orderCode"));
    }

    @Override
    public void getDetailBeanSuccess(AppointmentDetailBean bean) {
        hideProgressDialog();
        // Statuses 4 and 5 share one label, and every unlisted value, 0 included, reads 订单已关闭.
        // Example: status 6 reads 订单已完成就诊.
        switch (bean.getStatus()) {
            case 1:
                tvStatus.setText("制作审核中");
                break;
            case 2:
                tvStatus.setText("订单待付款");
                break;
            case 3:
                tvStatus.setText("制作已驳回");
                break;
            case 4:
            case 5:
                tvStatus.setText("订单待就诊");
                break;
            case 6:
                tvStatus.setText("订单已完成就诊");
                break;
            default:
                tvStatus.setText("订单已关闭");
                break;
        }
        List<ListDataBean> list = new ArrayList<>();
        list.add(row("订单编号", bean.getOrder_no()));
        list.add(row("订单类型", bean.getOrder_type_name()));
        list.add(row("下单时间", bean.getCreate_time()));
        list.add(row("就诊人", bean.getPatient_name()));
        list.add(row("联系电话", bean.getPatient_phone()));
        list.add(row("就诊医院", bean.getHospital_name()));
        list.add(row("就诊科室", bean.getDepartment_name()));
        list.add(row("就诊医生", bean.getDoctor_name()));
        list.add(row("就诊时间", bean.getVisit_time()));
        list.add(row("就诊地址", bean.getVisit_address()));
        list.add(row("服务医生", bean.getService_doctor_name()));
        list.add(row("服务电话", bean.getService_doctor_phone()));
        // The ¥ prefix makes this value never empty, so it never reads 暂无.
        list.add(row("订单金额", "¥" + bean.getMoney()));
        // Only pay_status 1 counts as paid; any other value reads 未付款 and also drops the payment
        // time row.
        list.add(row("支付状态", bean.getPay_status() == 1 ? "已付款" : "未付款"));
        if (bean.getPay_status() == 1) {
            list.add(row("支付时间", bean.getPay_time()));
        }
        // Any non-zero refund_status adds the refund amount row. Example: refund_status 2 adds it,
        // and 0 leaves it out.
        if (bean.getRefund_status() != 0) {
            list.add(row("退款金额", "¥" + bean.getRefund_money()));
        }
        // The remark always comes last, after the optional payment and refund rows.
        list.add(row("备注", bean.getRemark()));
        infoAdapter.setNewData(list);
    }

    private static ListDataBean row(String left, String content) {
        // Null and empty values both read 暂无.
        return new ListDataBean(left, TextUtils.isEmpty(content) ? "暂无" : content);
    }

    @Override
    public void getDetailBeanFail(String msg) {
        // Goes through BaseActivity's onFailure, the same path as the request errors of the other
        // screens.
        onFailure(msg);
    }

    /**
     * This screen requests neither a cancel nor an audit, so these callbacks have nothing to do.
     */
    @Override
    public void cancelSuccess() {
    }

    @Override
    public void auditSuccess() {
    }
}
