/*
 * Binds automatic prescription-review records to rows showing source type, patient name with sex
 * and age, diagnosis, doctor, prescription number and creation date. Tapping the detail button
 * opens AutoAuditActivity with the record's detail address and id.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.AutoAuditActivity;
import com.example.lib_network.bean.AutoShenFangBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AutoAuditAdapter extends BaseQuickAdapter<AutoShenFangBean.ListData, BaseViewHolder> {

    public AutoAuditAdapter() {
        super(R.layout.item_service_auto_audit);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoShenFangBean.ListData item) {
        // Scene codes 0 to 4 map to online consultation, offline scan, cloud pharmacy mall,
        // in-hospital prescribing and online prescribing; any other code shows "other".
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

        // Sex codes 0, 1 and 2 mean unknown, male and female; any other code leaves the text
        // empty.
        String sex = "";
        if (item.getPatient_sex() == 0) {
            sex = "未知";
        } else if (item.getPatient_sex() == 1) {
            sex = "男";
        } else if (item.getPatient_sex() == 2) {
            sex = "女";
        }
        // addtime is parsed as seconds since the epoch and multiplied by 1000 for Date, so "60"
        // becomes 60000 ms; a non-numeric value makes parseLong throw.
        String addTime = getDataToString(Long.parseLong(item.getAddtime()) * 1000);
        String age = TextUtils.isEmpty(item.getPatient_age()) ? "" : item.getPatient_age();
        helper.setText(R.id.tvResource, item.getStore_name())
                .setText(R.id.tvName, item.getPatient_name() + "  " + sex + "  " + age)
                .setText(R.id.tvZhenDuan, item.getConclusion())
                .setText(R.id.tvHospital, item.getApply_doctor_name())
                .setText(R.id.tvChuFang, item.getPrescription_num())
                .setText(R.id.tvDate, addTime);
        helper.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isHuiYuan is true only when auto_audit_state is 0.
                boolean isHuiYuan = item.getAuto_audit_state() == 0;
                AutoAuditActivity.goIntent(mContext, item.getDetail_url(), isHuiYuan, item.getId());
            }
        });
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone, building a new
     * formatter on each call.
     */
    public String getDataToString(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
