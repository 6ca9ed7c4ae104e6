/*
 * Lists prescription reviewers with name and company, and colours and ticks the ones marked
 * selected. The adapter keeps its own reference to the list so that convert can find the last
 * entry. Data must therefore come through setDataList, since convert reads that list on every
 * bind.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.PrescriptionReviewerBean;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<PrescriptionReviewerBean, BaseViewHolder> {


    public MemberAdapter() {
        super(R.layout.item_person);
    }
    private List<PrescriptionReviewerBean> dataList;
    /**
     * Stores the list for the last-entry check in convert and then hands it to the adapter for
     * display.
     */
    public void setDataList(List<PrescriptionReviewerBean> dataList ){
        this.dataList=dataList;
        setNewData(dataList);
    }
    @Override
    protected void convert(BaseViewHolder helper, PrescriptionReviewerBean item) {

        TextView tvName=helper.getView(R.id.tvName);
        TextView tvHospital=(TextView) helper.getView(R.id.tvHospital);
        ImageView imgSelect=helper.getView(R.id.imgSelect);
        tvName.setText(item.getName());
        tvHospital.setText(item.getCompany());
        // Selected rows show the tick and teal text. The else branch resets both, because row
        // views are reused.
        if (item.isSelect()){
            imgSelect.setVisibility(View.VISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_00cecc));
            tvHospital.setTextColor(mContext.getResources().getColor(R.color.color_00cecc));
        }else {
            imgSelect.setVisibility(View.INVISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_242424));
            tvHospital.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // The last entry of the list shows no divider
        if (TextUtils.equals(item.getUser_id(), dataList.get(dataList.size()-1).getUser_id())){
            helper.setGone(R.id.divider,false);
        }else {
            helper.setGone(R.id.divider,true);
        }
    }
}
