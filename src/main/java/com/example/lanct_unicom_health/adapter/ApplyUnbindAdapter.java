/*
 * Lists unbind applications. convert fills the applicant, card number, mobile, source and creation
 * time, and shows the server-supplied status name. It maps the scene code to a source label and
 * colours the status by getStatus. Only the detail button gets a listener, which passes the id as
 * a string to the imOnClick callback set through setOnClick.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ApplyUnbindListBean;

/**
 * 解绑申请列表
 */
public class ApplyUnbindAdapter extends BaseQuickAdapter<ApplyUnbindListBean.ListData, BaseViewHolder> {

    private imOnClick mClick;
    public ApplyUnbindAdapter() {
        super(R.layout.item_apply_unbind);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplyUnbindListBean.ListData item) {
        // The tvName and tvHospital views hold the card number and the creation time here. A store
        // type of 0 shows a fixed pharmacy label instead of the store name.
        holder.setText(R.id.tvApplyName,item.getPatient_name())
                .setText(R.id.tvName,item.getCard_no())
                .setText(R.id.tvPhone,item.getMobile())
                .setText(R.id.tvResource,item.getStoreType() == 0 ? "药店" : item.getStoreName())
                .setText(R.id.tvHospital,item.getCreate_time());

        holder.setText(R.id.tvStatus, item.getStatus_name());
        if(item.getScene() == 0 ){//来源(0 线上咨询 1 线下扫码 2 云药商城)
            holder.setText(R.id.tvOrderType, "线上咨询");
        }else if(item.getScene() == 1 ){
            holder.setText(R.id.tvOrderType, "线下扫码");
        }else if(item.getScene() == 2 ){
            holder.setText(R.id.tvOrderType, "云药商城");
        }
        int status = item.getStatus();
        // The status text comes from getStatus_name(); only its colour depends on status 1, 2 or
        // 3. In each case setGone(id, true) shows the detail button and setGone(id, false) hides
        // the revise button.
        switch (status) {
            case 1:
                holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.color_FE7F40));
                holder.setGone(R.id.tvCheckDetail,true);
                holder.setGone(R.id.tvRevise,false);
                break;

            case 2:
                holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.color_25b4e1));
                holder.setGone(R.id.tvCheckDetail,true);
                holder.setGone(R.id.tvRevise,false);
                break;
            case 3:
                holder.setTextColor(R.id.tvStatus,mContext.getResources().getColor(R.color.color_FF5040));
                holder.setGone(R.id.tvCheckDetail,true);
                holder.setGone(R.id.tvRevise,false);
                break;

        }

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

        void checkDetail(String id);
    }
}
