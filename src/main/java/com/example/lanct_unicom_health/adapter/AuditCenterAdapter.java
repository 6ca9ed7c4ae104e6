/*
 * Binds service-order audit records to rows showing patient, phone, hospital and doctor, with a
 * coloured status label chosen by audit_status. The two row buttons are forwarded to a listener
 * registered through setOnClick, which receives the order code converted to a string, so the
 * hosting screen decides what checking details or revising an order does.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ApplicationFormBean;

public class AuditCenterAdapter extends BaseQuickAdapter<ApplicationFormBean.ListData, BaseViewHolder> {

    private imOnClick mClick;

    public AuditCenterAdapter() {
        super(R.layout.item_service_order_audit);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationFormBean.ListData item) {
        helper.setText(R.id.tvName, item.getPatient_name())
        .setText(R.id.tvPhone, item.getPatient_phone())
        .setText(R.id.tvHospital, TextUtils.isEmpty(item.getHospital_name())?"平台推荐":item.getHospital_name())
        .setText(R.id.tvDoctor, !TextUtils.isEmpty(item.getDoctor_name())?item.getDoctor_name():"平台推荐");
        // Statuses 1 to 4 are pending, approved, rejected and cancelled by the hospital; each
        // shows the detail button and hides the revise button, and any other value leaves the
        // status view as the recycled row had it.
        switch (item.getAudit_status()) {
            case 1:
                helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                helper.setText(R.id.tvStatus, "待审核");
                helper.setGone(R.id.tvCheckDetail, true);
                helper.setGone(R.id.tvRevise, false);
                break;
            case 2:
                helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_b3b3b3));
                helper.setText(R.id.tvStatus, "已通过");
                helper.setGone(R.id.tvCheckDetail, true);
                helper.setGone(R.id.tvRevise, false);
                break;
            case 3:
                helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FF5040));
                helper.setText(R.id.tvStatus, "已驳回");
                helper.setGone(R.id.tvCheckDetail, true);
                helper.setGone(R.id.tvRevise, false);
                break;
            case 4:
                helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_b3b3b3));
                helper.setText(R.id.tvStatus, "医院取消");
                helper.setGone(R.id.tvCheckDetail, true);
                helper.setGone(R.id.tvRevise, false);
                break;
        }
        helper.getView(R.id.tvRevise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mClick must have been set through setOnClick before a tap, as it is dereferenced
                // without a check.
                mClick.reviseOrder(String.valueOf(item.getOrder_code()));
            }
        });
        helper.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClick.checkDetail(String.valueOf(item.getOrder_code()));
            }
        });
    }

    public void setOnClick(imOnClick mClick) {
        this.mClick = mClick;
    }

    /**
     * Callback contract for the row buttons; both methods receive the same stringified order code
     * of the tapped row.
     */
    public interface imOnClick {
        void checkDetail(String orderCode);
        void reviseOrder(String orderCode);
    }

}
