/*
 * Binds each prescription record in a list to one order-card row. The scene code and store type
 * become labels, and the patient's name, sex and age are joined into one line. The add time is
 * shown as a day, and a status label is shown and coloured. The status label is the text given to
 * the constructor, or the record's own status name when that text is empty. The detail button
 * passes the record's id, detail URL and status to the listener set through setOnClick.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ChuFangBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShenFangAdapter extends BaseQuickAdapter<ChuFangBean.InnerData, BaseViewHolder> {

    /**
     * Listener for the detail button. It is read without a null check when a row is tapped, so
     * setOnClick has to run first.
     */
    private imOnClick mClick;
    /**
     * Status label used for every row. When it is empty or null, each row shows its record's own
     * status name instead.
     */
    private String status;

    public ShenFangAdapter(String statusName) {
        super(R.layout.item_service_shenfang_order);
        status = statusName;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChuFangBean.InnerData item) {
        item.getAddtime();
        System.currentTimeMillis();


        // Scene codes 0 to 4 each get their own order-type label, and any other code gets the
        // fallback label.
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

        // Store type 0 shows a generic pharmacy label, and any other type shows the record's store
        // name.
        if (item.getStoreType() == 0) {
            helper.setText(R.id.tvResource, "药店");
        } else {
            helper.setText(R.id.tvResource, item.getStoreName());
        }

        // Sex codes 0, 1 and 2 become unknown, male and female. Any other code gives an empty
        // string between the name line's separators.
        String sex;
        if (item.getPatientSex() == 0) {
            sex = "未知";
        } else if (item.getPatientSex() == 1) {
            sex = "男";
        } else if (item.getPatientSex() == 2) {
            sex = "女";
        } else {
            sex = "";
        }



        // Seconds are scaled to the milliseconds Date expects. Because of the long literal,
        // 1,700,000,000 becomes 1,700,000,000,000 in long arithmetic.
        String date = getDataToString(item.getAddtime() * 1000L);

        TextView statusText = helper.getView(R.id.tvStatus);

        helper.setText(R.id.tvName, item.getPatientName() + "  " + sex + "  " + (TextUtils.isEmpty(item.getPatientAge()) ? "" : item.getPatientAge()))
                .setText(R.id.tvZhenDuan, item.getConclusion())
                .setText(R.id.tvHospital, item.getApplyDoctorName())
                .setText(R.id.tvChuFang, item.getPrescriptionNum())
                .setText(R.id.tvDate, date);


        helper.setText(R.id.tvStatus, status);
        if (TextUtils.isEmpty(status)) {
            helper.setText(R.id.tvStatus, item.getPrescriptionStatusName());
        } else {
            helper.setText(R.id.tvStatus, status);
        }

        helper.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.checkDetail(item.getId(), item.getDetailUrl(),String.valueOf(item.getPrescriptionStatus()));
            }
        });

        // The colour is picked from the text the status view now shows, so this must run after the
        // label is set. Pending states turn orange, finished, voided and expired states grey,
        // rejection states red, and any other text grey.
        if (TextUtils.equals(statusText.getText().toString(), "待审核")
                || TextUtils.equals(statusText.getText().toString(), "待调配")
                || TextUtils.equals(statusText.getText().toString(), "待核对")) {
            statusText.setTextColor(Color.parseColor("#FE7F40"));
        } else if (TextUtils.equals(statusText.getText().toString(), "已完成")
                || TextUtils.equals(statusText.getText().toString(), "作废")
                || TextUtils.equals(statusText.getText().toString(), "已作废")
                || TextUtils.equals(statusText.getText().toString(), "失效")
                || TextUtils.equals(statusText.getText().toString(), "已失效")
        ) {
            statusText.setTextColor(Color.parseColor("#B3B3B3"));
        } else if (TextUtils.equals(statusText.getText().toString(), "审方驳回")
                || TextUtils.equals(statusText.getText().toString(), "调配驳回")
                || TextUtils.equals(statusText.getText().toString(), "核对驳回")
                || TextUtils.equals(statusText.getText().toString(), "复核驳回")
                || TextUtils.equals(statusText.getText().toString(), "审核失败")
                || TextUtils.equals(statusText.getText().toString(), "已驳回")
        ) {
            statusText.setTextColor(Color.parseColor("#FF5040"));
        } else {
            statusText.setTextColor(Color.parseColor("#B3B3B3"));
        }


    }

    public interface imOnClick {
        void checkDetail(String id, String url,String status);

        void reviseOrder(String id);
    }


    /**
     * Formats a millisecond timestamp as year-month-day in the default time zone, building a new
     * formatter on each call.
     */
    public String getDataToString(long time) {
        Date date = new Date(time);
        String d = new SimpleDateFormat("yyyy-MM-dd").format(date);
        return d;
    }

    /**
     * 字符串转换Date类型
     */

    public Date stringToDate(String str) {
        // Parses a year-month-day string. On a ParseException it prints the stack trace and
        // returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Rows read the field when tapped, so setting it after binding still reaches rows that are
     * already bound.
     */
    public void setOnClick(imOnClick click) {
        this.mClick = click;
    }

}
