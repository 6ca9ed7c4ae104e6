/*
 * Shows application orders in a BaseQuickAdapter list. convert maps each order's status to a
 * label, a colour and button visibility, fills the name, area, hospital and doctor, and wires the
 * cancel and detail buttons. Clicks go to the OnClick callback, which must be supplied through
 * setOnClick before a row's button is tapped.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ApplicationFormBean;
import com.netease.nim.uikit.common.ToastHelper;

public class ApplicationOrderAdapter extends BaseQuickAdapter<ApplicationFormBean.ListData, BaseViewHolder> {

    private OnClick mOnClick;
    public ApplicationOrderAdapter() {
        super(R.layout.item_application_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplicationFormBean.ListData item) {

        // In BaseViewHolder, setGone(id, true) shows the view and false removes it from layout.
        // Status 0 and 1 share the in-review label and show both buttons. Status 3 and 2 hide the
        // cancel button but keep the detail button.
        switch (item.getStatus()){

            case 1:
            case 0:
                holder.setText(R.id.tvStatus,"审核中");
                holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color._FE7F40));
                holder.setGone(R.id.tvCancel,true);
                holder.setGone(R.id.tvCheckDetail,true);
                break;

            case 3://已取消
                // The cancel field tells who cancelled: "1" the patient, "2" the hospital.
                if (TextUtils.equals(item.getCancel(),"1")){
                    holder.setText(R.id.tvStatus, "就诊人已取消");
                }else if (TextUtils.equals(item.getCancel(),"2")){
                    holder.setText(R.id.tvStatus, "医院已取消");
                }
                holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color._B3B3B3));
                holder.setGone(R.id.tvCancel,false);
                holder.setGone(R.id.tvCheckDetail,true);

                break;
            case 2://审核通过
                holder.setText(R.id.tvStatus,"已通过");
                holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color._00CC66));
                holder.setGone(R.id.tvCancel,false);
                holder.setGone(R.id.tvCheckDetail,true);
                break;

        }

        // The listener is replaced on every bind, so it always captures the item now shown in this
        // recycled row.
        holder.getView(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only orders with is_cancel equal to 1 reach the callback; any other value just
                // shows a toast saying the order can't be cancelled.
                if (item.getIs_cancel()==1){

                    mOnClick.cancel(String.valueOf(item.getId()));
                }else {

                    ToastHelper.showToast(mContext,"该订单不可取消");
                }

            }
        });

        holder.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClick.checkDetail(String.valueOf(item.getId()));
            }
        });

        // Empty area, hospital or doctor names fall back to the fixed platform-recommended label,
        // while the patient name is shown as given.
        holder.setText(R.id.tvName,item.getPatient_name())
                .setText(R.id.tvArea,TextUtils.isEmpty(item.getArea_name()) ? "平台推荐" : item.getArea_name())
                .setText(R.id.tvHospital,TextUtils.isEmpty(item.getHospital_name()) ? "平台推荐" : item.getHospital_name())
                .setText(R.id.tvDoctor,TextUtils.isEmpty(item.getDoctor_name()) ? "平台推荐" : item.getDoctor_name());
    }

    public void setOnClick(OnClick mOnClick) {
        this.mOnClick = mOnClick;
    }

    public interface OnClick{

        void cancel(String id);

        void checkDetail(String id);
    }
}
