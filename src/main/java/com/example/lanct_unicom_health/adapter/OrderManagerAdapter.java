/*
 * Binds one pharmacy order per row. It shows the order code, patient details, mobile, doctor, drug
 * kind and item counts, and creation time. Two integer codes are mapped to text: the scene becomes
 * the type label and the order status becomes a coloured status label. The detail button reports
 * taps through the adapter's child-click listener, not its own listener.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.OrderManagerBean;

public class OrderManagerAdapter extends BaseQuickAdapter<OrderManagerBean.Data, BaseViewHolder> {
    public OrderManagerAdapter() {
        super(R.layout.item_manager_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderManagerBean.Data item) {
        // Taps on tvDetail reach the OnItemChildClickListener set on this adapter, with the row
        // position. Nothing is handled here.
        helper.addOnClickListener(R.id.tvDetail);
        // Patient info joins name, sex and age with single spaces, so "A", "M" and 30 give "A M
        // 30". tvInfo comes from the service module's R class and reads like "2种 5件".
        helper.setText(R.id.tvOrderNo, item.getOrderCode())
                .setText(R.id.tvPatientInfo, item.getPatientName() + " " + item.getPatientSex() + " " + item.getPatientAge())
                .setText(R.id.tvMobile, item.getPatientMobile())
                .setText(R.id.tvDoctor, item.getDoctorName())
                .setText(com.example.lanct_unicom_health.service.R.id.tvInfo, item.getDrugTypeCount() + "种 " + item.getDrugNum() + "件")
                .setText(R.id.tvDate, item.getCreateTime());
        // Scene codes 0 to 4 each set a type label. Any other code sets nothing, so a recycled row
        // keeps its previous type text.
        switch (item.getScene()) {
            case 0:
                helper.setText(R.id.tvType, "线上咨询");
                break;
            case 1:
                helper.setText(R.id.tvType, "线下扫码");
                break;
            case 2:
                helper.setText(R.id.tvType, "云药商城");
                break;
            case 3:
                helper.setText(R.id.tvType, "院内开方");
                break;
            case 4:
                helper.setText(R.id.tvType, "在线开方");
                break;
        }
        // Status codes 1 to 11 and 97 to 99 each set a label and colour. #FE7F40 marks pending
        // steps, #B3B3B3 marks cancelled, picked-up or refunded orders, and #FF5040 marks failure,
        // timeout, refusal and paid (7). Any other code leaves the previous label and colour.
        switch (item.getOrderStatus()) {
            case 1:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#25B4E1"))
                        .setText(R.id.tvStatus, "已创建");
                break;
            case 2:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#B3B3B3"))
                        .setText(R.id.tvStatus, "已取消");
                break;
            case 3:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FE7F40"))
                        .setText(R.id.tvStatus, "审核通过");
                break;
            case 4:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FE7F40"))
                        .setText(R.id.tvStatus, "待支付");
                break;
            case 5:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FF5040"))
                        .setText(R.id.tvStatus, "支付失败");
                break;
            case 6:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FF5040"))
                        .setText(R.id.tvStatus, "支付超时");
                break;
            case 7:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FF5040"))
                        .setText(R.id.tvStatus, "已支付");
                break;
            case 8:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FE7F40"))
                        .setText(R.id.tvStatus, "待取药");
                break;
            case 9:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#B3B3B3"))
                        .setText(R.id.tvStatus, "已取药");
                break;
            case 10:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FE7F40"))
                        .setText(R.id.tvStatus, "部分取药");
                break;
            case 11:
            // Codes 11 and 97 show the same refunding label and colour.
            case 97:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FE7F40"))
                        .setText(R.id.tvStatus, "退款中");
                break;
            case 98:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FF5040"))
                        .setText(R.id.tvStatus, "已拒绝");
                break;
            case 99:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#B3B3B3"))
                        .setText(R.id.tvStatus, "已退款");
                break;
        }
    }
}
