/*
 * Lists service orders in the apply center. convert fills the patient, phone, area, hospital,
 * doctor and order number. It then sets the status label and colour from getStatus and, for status
 * 1, from getOrder_status. Each branch that sets a label also shows the detail button and hides
 * the revise button. Button clicks pass the order id as a string to the imOnClick callback, which
 * setOnClick must supply before any click.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ApplicationFormBean;

//申请中心
public class ApplyCenterAdapter extends BaseQuickAdapter<ApplicationFormBean.ListData, BaseViewHolder> {

    private imOnClick mClick;

    public ApplyCenterAdapter() {
        super(R.layout.item_service_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplicationFormBean.ListData item) {
        // Empty area, hospital or doctor names are replaced by the platform-recommended label; the
        // phone and order number are shown as given.
        holder.setText(R.id.tvName,item.getPatient_name()).setText(R.id.tvPhone,item.getPatient_phone())
                .setText(R.id.tvAddress,TextUtils.isEmpty(item.getArea_name())?"平台推荐":item.getArea_name())
                .setText(R.id.tvHospital,TextUtils.isEmpty(item.getHospital_name())?"平台推荐":item.getHospital_name())
                .setText(R.id.tvDoctor,TextUtils.isEmpty(item.getDoctor_name())?"平台推荐":item.getDoctor_name()).setText(R.id.tvOrderNo,item.getOrder_no());

        // setGone(id, true) shows a view and false removes it from layout. Each branch sets both
        // buttons, so a recycled row doesn't keep an earlier row's state.
        switch (item.getStatus()){

            case 0://待制作

                holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.color_FE7F40));
                holder.setText(R.id.tvStatus,"待制作");
                holder.setGone(R.id.tvCheckDetail,true);
                holder.setGone(R.id.tvRevise,false);

                break;

            case 1://审核中

                // Within status 1, order_status 1 means still under review and 3 means rejected,
                // which is shown in a different colour.
                if (item.getOrder_status() == 1) {

                    holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.color_FE7F40));
                    holder.setText(R.id.tvStatus,"审核中");
                    holder.setGone(R.id.tvCheckDetail,true);
                    holder.setGone(R.id.tvRevise,false);
                }else if (item.getOrder_status() == 3){//被驳回

                    holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.color_FF5040));
                    holder.setText(R.id.tvStatus,"被驳回");
                    holder.setGone(R.id.tvCheckDetail,true);
                    holder.setGone(R.id.tvRevise,false);
                }


                break;

            case 2://完成

                holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.color_b3b3b3));
                holder.setText(R.id.tvStatus,"已完成");
                holder.setGone(R.id.tvCheckDetail,true);
                holder.setGone(R.id.tvRevise,false);
                break;
            // Cancelled orders read getCancel(): "1" labels a patient cancellation and "2" a
            // hospital one, both in the same grey colour.
            case 3://取消

                holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.color_b3b3b3));
                if (TextUtils.equals(item.getCancel(),"1")){
                    holder.setText(R.id.tvStatus, "就诊人取消");
                }else if (TextUtils.equals(item.getCancel(),"2")){
                    holder.setText(R.id.tvStatus, "医院取消");
                }
                holder.setGone(R.id.tvCheckDetail,true);
                holder.setGone(R.id.tvRevise,false);

                break;

        }

        // Listeners are set on every bind, so each one captures the item currently bound to this
        // row and sends its id.
        holder.getView(R.id.tvRevise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClick.reviseOrder(String.valueOf(item.getId()));
            }
        });

        holder.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClick.checkDetail(String.valueOf(item.getId()));
            }
        });
    }

    public void setOnClick(imOnClick mClick) {
        this.mClick = mClick;
    }

    public interface imOnClick{

        void reviseOrder(String id);

        void checkDetail(String id);
    }
}
