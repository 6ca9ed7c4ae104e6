/*
 * Binds consultation order beans to rows of a BaseQuickAdapter list. Each row turns coded fields
 * into Chinese labels: gender becomes a sex label, scene becomes an order type, and storeType
 * picks the source text. It also colours the status text by the status name shown. A click on the
 * row's detail view is passed to the imOnClick callback, which must be set through setOnClick.
 */
package com.example.lanct_unicom_health.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.WenZhenBean;

public class WenZhenAdapter extends BaseQuickAdapter<WenZhenBean.InnerClass, BaseViewHolder> {

    /**
     * Receiver for detail clicks. It stays null until setOnClick is called.
     */
    private imOnClick mClick;
    private String status;

    public WenZhenAdapter(String status) {
        super(R.layout.item_service_wenzhen_order);
        this.status = status;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, WenZhenBean.InnerClass item) {
        // Gender 0 maps to female and 1 to male. Any other code leaves the sex empty, so the name
        // line then holds two runs of spaces with nothing between them.
        String sex = "";
        if (item.getGender() == 0) {
            sex = "女";
        } else if (item.getGender() == 1) {
            sex = "男";
        }

        // Scene codes 0 to 4 each map to one order type. For example, 3 shows in-hospital
        // prescribing, and any code outside 0 to 4 falls through to "other".
        if (item.getScene() == 0) {
            helper.setText(R.id.tvOrderType, "线上咨询");
        } else if (item.getScene() == 1) {
            helper.setText(R.id.tvOrderType, "线下扫码");

        } else if (item.getScene() == 2) {
            helper.setText(R.id.tvOrderType, "云药商城");
        } else if (item.getScene() == 3) {
            helper.setText(R.id.tvOrderType, "院内开方");
        } else if (item.getScene() == 4) {
            helper.setText(R.id.tvOrderType, "在线开方");
        } else {
            helper.setText(R.id.tvOrderType, "其他");
        }
        // A storeType of 0 shows the generic drugstore label in place of the store's name. Any
        // other value shows getStoreName().
        helper.setText(R.id.tvResource, item.getStoreType()==0? "药店": item.getStoreName());
        // Name, sex and age are joined with two spaces. An empty or null age adds nothing after
        // the last separator.
        helper.setText(R.id.tvName, item.getPatientName() + "  " + sex + "  " + (!TextUtils.isEmpty(item.getAge()) ? item.getAge() : ""));
        helper.setText(R.id.tvZhenDuan, item.getDrugstoreName())
                .setText(R.id.tvHospital, item.getHospitalName())
                .setText(R.id.tvChuFang, item.getDoctorName())
                .setText(R.id.tvDate, item.getOrderTime());
        helper.setText(R.id.tvStatus, item.getConsultationStatusName());
        // The listener captures this row's item, so a click reports that item's patientAccId. A
        // click before setOnClick has run would call a null mClick.
        helper.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.checkDetail(item.getPatientAccId());
            }
        });
        // The colour is picked by reading the status text back from the view just bound, so it
        // always matches the label on screen.
        TextView tvStatus = helper.getView(R.id.tvStatus);
        if (TextUtils.equals(tvStatus.getText().toString(), "待审核")
                || TextUtils.equals(tvStatus.getText().toString(), "待支付")
                || TextUtils.equals(tvStatus.getText().toString(), "待接诊")
                || TextUtils.equals(tvStatus.getText().toString(), "问诊中")
                || TextUtils.equals(tvStatus.getText().toString(), "开方中")
                || TextUtils.equals(tvStatus.getText().toString(), "待调配")
                || TextUtils.equals(tvStatus.getText().toString(), "待核对")) {
            // Statuses still in progress, such as awaiting payment or in consultation, show in
            // orange.
            tvStatus.setTextColor(Color.parseColor("#FE7F40"));
        } else if (TextUtils.equals(tvStatus.getText().toString(), "已完成")
                || TextUtils.equals(tvStatus.getText().toString(), "作废")
                || TextUtils.equals(tvStatus.getText().toString(), "已作废")
                || TextUtils.equals(tvStatus.getText().toString(), "失效")
                || TextUtils.equals(tvStatus.getText().toString(), "已关闭")
                || TextUtils.equals(tvStatus.getText().toString(), "已失效")) {
            // Finished, voided, closed and expired statuses show in grey.
            tvStatus.setTextColor(Color.parseColor("#B3B3B3"));
        } else if (TextUtils.equals(tvStatus.getText().toString(), "审方驳回")
                || TextUtils.equals(tvStatus.getText().toString(), "调配驳回")
                || TextUtils.equals(tvStatus.getText().toString(), "核对驳回")
                || TextUtils.equals(tvStatus.getText().toString(), "复核驳回")
                || TextUtils.equals(tvStatus.getText().toString(), "审核失败")
                || TextUtils.equals(tvStatus.getText().toString(), "已驳回")
                || tvStatus.getText().toString().contains("驳回")
        ) {
            // Rejected statuses show in red. Beyond the exact names listed, any text containing
            // the rejection word also lands here, unless an earlier branch already matched it.
            tvStatus.setTextColor(Color.parseColor("#FF5040"));
        } else if (TextUtils.equals(tvStatus.getText().toString(), "已开方")
                || TextUtils.equals(tvStatus.getText().toString(), "已通过")
                || TextUtils.equals(tvStatus.getText().toString(), "已调配")
                || TextUtils.equals(tvStatus.getText().toString(), "已核对")) {
            // Statuses that were approved or completed as a step, such as prescribed or checked,
            // show in blue.
            tvStatus.setTextColor(Color.parseColor("#25B4E1"));
        }else{
            // Any status not matched above falls back to the same grey as finished orders.
            tvStatus.setTextColor(Color.parseColor("#B3B3B3"));
        }
    }

    public void setOnClick(imOnClick mClick) {
        this.mClick = mClick;
    }

    /**
     * Callback the host supplies. Only checkDetail is fired by this adapter's rows.
     */
    public interface imOnClick {
        void checkDetail(String ID);

        void reviseOrder(String patientAccId);
    }
}
