/*
 * Binds workflow messages to rows: the description, a relative creation time, a bracketed category
 * from the process code, and a new-message marker from the read status. It also adds a handle
 * button whose clicks go to the adapter's child-click listener. getTimeFormatText turns a
 * "yyyy-MM-dd HH:mm:ss" string into the relative text.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.MessageFilterBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageFilterAdapter extends BaseQuickAdapter<MessageFilterBean.Msg, BaseViewHolder> {
    public MessageFilterAdapter() {
        super(R.layout.item_filter_message);
    }
    private final long minute = 60 * 1000;
    private final long hour = 60 * minute;
    private final long day = 24 * hour;
    /**
     * A month counts as 31 days and a year as 12 such months, which is 372 days or 32,140,800,000
     * ms. The fields are long, so these products do not overflow int.
     */
    private final long month = 31 * day;
    private final long year = 12 * month;

    @Override
    protected void convert(BaseViewHolder helper, MessageFilterBean.Msg item) {
        helper.setText(R.id.tvLeft1, item.getBizDesc());
        helper.setText(R.id.tvTime, getTimeFormatText(item.getCreateTime()));
        // The handle button is shown first and hidden only for the two alert codes, so a reused
        // row does not keep it hidden. An unmatched code leaves tvType as it was.
        helper.setVisible(R.id.tvHandle, true);
        if (TextUtils.equals(item.getProcessCode(), "PURCHASE_PLAN")) {
            helper.setText(R.id.tvType, "【采购审批】");
        } else if (TextUtils.equals(item.getProcessCode(), "DRUG_PLUS_ADJUST")) {
            helper.setText(R.id.tvType, "【调价审批】");
        } else if (TextUtils.equals(item.getProcessCode(), "DRUG_PLUS_ADJUSTSTRATEGY")) {
            helper.setText(R.id.tvType, "【调价审批】");
        } else if (TextUtils.equals(item.getProcessCode(), "ORDER_NOTICE_PROCESS")) {
            helper.setText(R.id.tvType, "【部分取药提醒】");
        } else if (TextUtils.equals(item.getProcessCode(), "ALERT_NOTICE_PROCESS")) {
            helper.setText(R.id.tvType, "【库存预警提醒】");
            helper.setVisible(R.id.tvHandle, false);
        } else if (TextUtils.equals(item.getProcessCode(), "CONTRACT_NOTICE_PROCESS")) {
            helper.setText(R.id.tvType, "【合约预警提醒】");
            helper.setVisible(R.id.tvHandle, false);
        }

        // The read status is compared as text. Empty, "null" (what String.valueOf gives for a null
        // reference) or "0" shows the marker, "1" hides it, and any other value leaves it
        // unchanged.
        if (TextUtils.isEmpty(String.valueOf(item.getReadStatus())) || TextUtils.equals(String.valueOf(item.getReadStatus()), "null") || TextUtils.equals(String.valueOf(item.getReadStatus()), "0")) {
            helper.setVisible(R.id.view_new_msg, true);
        } else if (TextUtils.equals(String.valueOf(item.getReadStatus()), "1")) {
            helper.setVisible(R.id.view_new_msg, false);
        }
        helper.addOnClickListener(R.id.tvHandle);
    }


    public String getTimeFormatText(String date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = null;
        try {
            // A string that does not match the pattern leaves date2 null, and the method then
            // returns null.
            date2 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date2 == null) {
            return null;
        }
        // Times in the future give a negative difference and fall through to "刚刚".
        long diff = new Date().getTime() - date2.getTime();
        long r;
        if (diff > year) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date2);
        }
        // Between one day and a year, the date is shown in "MM-dd HH:mm" form, without the year.
        if (diff > day && diff < year) {
            r = (diff / day);
            return new SimpleDateFormat("MM-dd HH:mm").format(date2);
        }
        if (diff > hour && diff < day) {
            // Whole hours come from integer division: a diff of 9,000,000 ms (2.5 h) gives 2,
            // shown as "2小时前".
            r = (diff / hour);
            return r + "小时前";
        }
        if (diff > minute && diff < hour){
            r=(diff/minute);
            return r+"分钟前";
        }
        return "刚刚";
    }
}
