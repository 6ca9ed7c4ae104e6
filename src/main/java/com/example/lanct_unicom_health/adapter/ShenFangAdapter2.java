/*
 * Binds each prescription record to one detailed order-card row. The row carries scene and store
 * labels, the patient line, the prescribing doctor, hospital, department, allergy history, date
 * and a coloured status label. Three review stages (approval, deploy and check) each show or hide
 * a label, a reviewer name and a pass or reject tag, based on their status code. When the shown
 * status is the finished state, the detail button is swapped for one that opens the prescription
 * image in the app or as a web page. Otherwise the detail button reports to the listener set
 * through setOnClick, which must be set before a tap.
 */
package com.example.lanct_unicom_health.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.ImageLoadActivity;
import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lib_network.bean.ChuFangBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShenFangAdapter2 extends BaseQuickAdapter<ChuFangBean.InnerData, BaseViewHolder> {

    /**
     * Listener for the detail button. It is read without a null check inside the click handler.
     */
    private imOnClick mClick;
    /**
     * Status label used for every row. When it is empty or null, each row falls back to its
     * record's own status name.
     */
    private String status;

    public ShenFangAdapter2(String statusName) {
        super(R.layout.item_service_shenfang_order2);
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

        // Sex codes 0, 1 and 2 become unknown, male and female. Other codes leave an empty string
        // between the separators.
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



        // Seconds are scaled to the milliseconds Date expects. With the long literal,
        // 1,700,000,000 becomes 1,700,000,000,000 in long arithmetic.
        String date = getDataToString(item.getAddtime() * 1000L);

        // tv1 is the detail button. It and tvCheckChuFang are shown or hidden once the final
        // status text is known.
        TextView tv1 = helper.getView(R.id.tvCheckDetail);
        TextView statusText = helper.getView(R.id.tvStatus);
        TextView tvCheckChuFang = helper.getView(R.id.tvCheckChuFang);

        helper.setText(R.id.tvName, item.getPatientName() + "  " + sex + "  " + (TextUtils.isEmpty(item.getPatientAge()) ? "" : item.getPatientAge()))
                .setText(R.id.tvZhenDuan, item.getConclusion())
                .setText(R.id.tvDoctor, item.getApplyDoctorName())//开方医生
                .setText(R.id.tvHospital, item.getApplyDoctorHospitalName())//开方医院
                .setText(R.id.tvDepartment, item.getApplyDoctorDepartmentName())//科室
                .setText(R.id.tvGuoMin, item.getHistoryOfAllergies())//过敏史
                .setText(R.id.tvDate, date);


        helper.setText(R.id.tvStatus, status);

        // An empty or null approval status hides this stage's label, reviewer name and result tag.
        if (TextUtils.isEmpty(item.getApprovalStatus())) {
            helper.setGone(R.id.tvLeft8,false).setGone(R.id.tvShenFangName,false).setGone(R.id.tvShenFang,false);
        } else {
            // Stage codes "1", "2" and "3" are shifted down to "0", "1" and "2", and any other
            // text becomes "-1".
            String index = item.getApprovalStatus();
            switch (index){
                case "1":index="0";
                    break;
                case "2":index="1";
                 break;
                case "3":index="2";
                    break;
                default:index="-1";
                    break;

            }
            // "0" (code 1) hides the stage. "1" (code 2) shows the approver's name with a green
            // pass tag, and "2" (code 3) shows it with a red reject tag. "-1" matches no case, so
            // these views keep the visibility and text they already had.
            switch (index) {
                case "0":helper.setGone(R.id.tvLeft8,false).setGone(R.id.tvShenFangName,false).setGone(R.id.tvShenFang,false);
                    break;
                case "1":helper.setGone(R.id.tvLeft8,true).setGone(R.id.tvShenFangName,true).setText(R.id.tvShenFang,"（通过）").setText(R.id.tvShenFangName,item.getApprovalUserName()).setTextColor(R.id.tvShenFang, Color.parseColor("#00CC66")).setGone(R.id.tvShenFang,true);
                    break;
                case "2":helper.setGone(R.id.tvLeft8,true).setGone(R.id.tvShenFangName,true).setTextColor(R.id.tvShenFang, Color.parseColor("#FF5040")).setText(R.id.tvShenFang,"（驳回）").setText(R.id.tvShenFangName,item.getApprovalUserName()).setGone(R.id.tvShenFang,true);
                    break;
            }
        }

        // The deploy stage uses the same scheme: empty or code 1 hides it, code 2 shows a green
        // pass tag and code 3 a red reject tag, each beside the deploy user's name.
        if (TextUtils.isEmpty(item.getDeployStatus())) {
            helper.setGone(R.id.tvLeft9,false).setGone(R.id.tvTiaoPeiName,false).setGone(R.id.tvTiaoPei,false);
        } else {
            String index = item.getDeployStatus();
            switch (index){
                case "1":index="0";
                    break;
                case "2":index="1";
                    break;
                case "3":index="2";
                    break;
                default:index="-1";
                    break;

            }
            switch (index) {
                case "0":helper.setGone(R.id.tvLeft9,false).setGone(R.id.tvTiaoPeiName,false).setGone(R.id.tvTiaoPei,false);
                    break;
                case "1":helper.setGone(R.id.tvLeft9,true).setText(R.id.tvTiaoPei,"（通过）").setGone(R.id.tvTiaoPeiName,true).setTextColor(R.id.tvTiaoPei, Color.parseColor("#00CC66")).setText(R.id.tvTiaoPeiName,item.getDeployUserName()).setGone(R.id.tvTiaoPei,true);
                    break;
                case "2":helper.setGone(R.id.tvLeft9,true).setTextColor(R.id.tvTiaoPei, Color.parseColor("#FF5040")).setText(R.id.tvTiaoPei,"（驳回）").setText(R.id.tvTiaoPeiName,item.getDeployUserName()).setGone(R.id.tvTiaoPeiName,true).setGone(R.id.tvTiaoPei,true);
                    break;
            }
        }

        // The check stage uses the same scheme with the check user's name. For example, code "3"
        // becomes "2" and shows the name beside a red reject tag.
        if (TextUtils.isEmpty(item.getCheckStatus())) {
            helper.setGone(R.id.tvLeft10,false).setGone(R.id.tvHeDuiName,false).setGone(R.id.tvHeDui,false);
        } else {
            String index = item.getCheckStatus();
            switch (index){
                case "1":index="0";
                    break;
                case "2":index="1";
                    break;
                case "3":index="2";
                    break;
                default:index="-1";
                    break;

            }
            switch (index) {
                case "0":helper.setGone(R.id.tvLeft10,false).setGone(R.id.tvHeDuiName,false).setGone(R.id.tvHeDui,false);
                    break;
                case "1":helper.setGone(R.id.tvLeft10,true).setText(R.id.tvHeDui,"（通过）").setTextColor(R.id.tvHeDui, Color.parseColor("#00CC66")).setText(R.id.tvHeDuiName,item.getCheckUserName()).setGone(R.id.tvHeDuiName,true).setGone(R.id.tvHeDui,true);
                    break;
                case "2":helper.setGone(R.id.tvLeft10,true).setTextColor(R.id.tvHeDui, Color.parseColor("#FF5040")).setText(R.id.tvHeDuiName,item.getCheckUserName()).setText(R.id.tvHeDui,"（驳回）").setGone(R.id.tvHeDuiName,true).setGone(R.id.tvHeDui,true);
                    break;
            }
        }


        // This last setText decides the status label that the colour and button checks below read
        // back.
        if (TextUtils.isEmpty(status)) {
            helper.setText(R.id.tvStatus, item.getPrescriptionStatusName());
        } else {
            helper.setText(R.id.tvStatus, status);
        }

        // Passes the record's id, detail URL and status code, turned into text, to the listener.
        helper.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.checkDetail(item.getId(), item.getDetailUrl(), String.valueOf(item.getPrescriptionStatus()));
            }
        });

        // The colour follows the shown text. Pending states turn orange, finished, voided and
        // expired states grey, rejection states red, and any other text grey.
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

        // Only the finished state hides the detail button and shows the prescription-view button.
        // Every other state does the reverse.
        if(TextUtils.equals(statusText.getText().toString(), "已完成")){
            tv1.setVisibility(View.GONE);
            tvCheckChuFang.setVisibility(View.VISIBLE);
        }else{
            tv1.setVisibility(View.VISIBLE);
            tvCheckChuFang.setVisibility(View.GONE);
        }

        helper.getView(R.id.tvCheckChuFang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image text, a tap does nothing. Text containing "jpeg" or "png" anywhere
                // opens the in-app image viewer, with the text passed under the "image" extra. Any
                // other text opens as a web page titled with the prescription-slip label.
                if (!TextUtils.isEmpty(item.getImage())) {
                    if(item.getImage().contains("jpeg") ||  item.getImage().contains("png")){
                        Intent intent = new Intent(mContext, ImageLoadActivity.class);
                        intent.putExtra("image", item.getImage());
                        mContext.startActivity(intent);
                    }else{
                        OpenActivityUtils.INSTANCE.startH5tAc(mContext, item.getImage(), "处方笺");
                    }
                }
            }
        });


    }

    /**
     * Callbacks for the row buttons. Only checkDetail is called from this adapter.
     */
    public interface imOnClick {
        void checkDetail(String id, String url, String status);

        void reviseOrder(String id);
    }


    /**
     * Formats a millisecond timestamp as year-month-day in the default time zone, with a new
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
        // Parses a year-month-day string. A ParseException prints its stack trace and the method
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
