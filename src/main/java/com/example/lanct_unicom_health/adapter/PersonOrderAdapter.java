/*
 * Builds each order row in stages: fixed fields are filled first, then the closed status, then the
 * payment status, then the refund status. Each later stage can overwrite the status label and
 * color set by the one before it. Closed orders skip the payment stage. Taps on the two action
 * views hand the order code as a string to the listener passed to setOnClick.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.widget.roundImage.RoundedImageView;
import com.example.lib_network.bean.ApplicationFormBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonOrderAdapter extends BaseQuickAdapter<ApplicationFormBean.ListData, BaseViewHolder> {


    /**
     * Set through setOnClick; the click handlers call it without a null check, so it must be set
     * before a user can tap a row.
     */
    private imOnClick mClick;
    public PersonOrderAdapter() {
        super(R.layout.item_service_person_order);
    }
    @Override
    protected void convert(BaseViewHolder holder, ApplicationFormBean.ListData item) {
        RoundedImageView avatar = holder.getView(R.id.avatar);
        // The avatar shows the doctor's photo, while tvName shows the patient name.
        Glide.with(mContext).load(item.getDoctor_photo()).into(avatar);
        // Fields do not follow the view ids: tvHospital gets the visit start time and tvDoctor
        // gets the amount with a ¥ prefix.
        holder.setText(R.id.tvName, item.getPatient_name())
                .setText(R.id.tvDepartment, item.getDepartment_name() + " · " + item.getHospital_name())
                .setText(R.id.tvPhone, item.getPatient_phone())
                .setText(R.id.tvDoctorName, item.getDoctor_name())
                .setText(R.id.tvHospital, item.getVisit_start_time())
                .setText(R.id.tvDoctor, "¥"+item.getMoney());
        //-1已关闭
        if (item.getStatus() == -1) {
            // Status -1 (closed) is written first; the pay_status labels below are skipped for a
            // closed order, so only a refund status can replace the label and color.
            holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_b3b3b3));
            holder.setText(R.id.tvStatus, "已关闭");
            // With setGone, true makes the view visible and false makes it GONE, so every status
            // branch shows tvCheckDetail and hides tvRevise.
            holder.setGone(R.id.tvCheckDetail, true);
            holder.setGone(R.id.tvRevise, false); // 显示查看详情
        }

        //支付状态 0未支付 1已支付
        switch (item.getStatus() == -1 ? -1 : item.getPay_status()) {
            // Reached only for open orders, because the switch key is forced to -1 for closed ones
            // and -1 has no case; pay_status values other than 0 and 1 leave tvStatus untouched
            // here.
            case 0:
                holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                holder.setText(R.id.tvStatus, "未付款");
                holder.setGone(R.id.tvCheckDetail, true);
                holder.setGone(R.id.tvRevise, false); // 显示查看详情
                break;
            case 1:
                holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_00CC66));
                holder.setText(R.id.tvStatus, "已付款");
                holder.setGone(R.id.tvCheckDetail, true);
                holder.setGone(R.id.tvRevise, false); // 显示查看详情
                break;
        }

        //退款状态 1退款审核中 2部分退款 3已退全款 4退款失败
        switch (item.getRefund_status()) {
            // Refund status is checked last, so it wins over both earlier labels: a closed or paid
            // order with refund_status 3 shows "已退全款". A value of 0, or one above 4, changes
            // nothing.
            case 1:
                holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                holder.setText(R.id.tvStatus, "退款审核中");
                holder.setGone(R.id.tvCheckDetail, true);
                holder.setGone(R.id.tvRevise, false); // 显示查看详情
                break;
            case 2:
                holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                holder.setText(R.id.tvStatus, "部分退款");
                holder.setGone(R.id.tvCheckDetail, true);
                holder.setGone(R.id.tvRevise, false); // 显示查看详情
                break;
            case 3:
                holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                holder.setText(R.id.tvStatus, "已退全款");
                holder.setGone(R.id.tvCheckDetail, true);
                holder.setGone(R.id.tvRevise, false); // 显示查看详情
                break;
            case 4:
                holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                holder.setText(R.id.tvStatus, "退款失败");
                holder.setGone(R.id.tvCheckDetail, true);
                holder.setGone(R.id.tvRevise, false); // 显示查看详情
                break;
        }

        // The listeners are set again on every bind, so each one captures the current row's item.
        holder.getView(R.id.tvRevise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.reviseOrder(String.valueOf(item.getOrder_code()));
            }
        });

        holder.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.checkDetail(String.valueOf(item.getOrder_code()));
            }
        });
    }

    /**
     * Parses dateString with the given pattern in the default locale; on a ParseException it
     * prints the stack trace and returns null, so callers must handle null.
     */
    public Date stringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = dateFormat.parse(dateString);

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date;
    }

    public void setOnClick(imOnClick click) {
        mClick = click;
    }

    /**
     * Callback for the two row actions; both receive the order code as a string.
     */
    public interface imOnClick {
        void reviseOrder(String orderNo);

        void checkDetail(String orderNo);
    }
}
