/*
 * Lists docking doctors, with a checkmark and highlight color on those marked selected, and hides
 * the divider under the row that matches the last doctor. Data should come through setDataList,
 * which both stores the list for that last-row check and hands it to the adapter; convert reads
 * the stored list on every bind.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.DockingDoctorSeq;

import java.util.List;

public class PersonAdapter extends BaseQuickAdapter<DockingDoctorSeq.DockingDoctor, BaseViewHolder> {

    /**
     * Copy of the list given to setDataList; convert reads its last element, so it must be set and
     * non-empty before any row is bound.
     */
    private List<DockingDoctorSeq.DockingDoctor> dataList;

    public PersonAdapter() {
        super(R.layout.item_person);
    }

    public void setDataList(List<DockingDoctorSeq.DockingDoctor> dataList) {
        this.dataList = dataList;
        setNewData(dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, DockingDoctorSeq.DockingDoctor item) {
        TextView tvName= helper.getView(R.id.tvName);
        TextView tvHospital= helper.getView(R.id.tvHospital);
        ImageView imgSelect= helper.getView(R.id.imgSelect);
        tvName.setText(item.getDoctorName());
        tvHospital.setText(item.getHospitalName());
        // Selected rows show imgSelect and tint both texts; unselected rows use INVISIBLE rather
        // than GONE, so the checkmark still keeps its space.
        if (item.isSelect()){
            imgSelect.setVisibility(View.VISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_00cecc));
            tvHospital.setTextColor(mContext.getResources().getColor(R.color.color_00cecc));
        }else {
            imgSelect.setVisibility(View.INVISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_242424));
            tvHospital.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        
        // The last row is found by doctorid, not by position: any row whose id equals the final
        // doctor's id also loses its divider.
        if (item.getDoctorid() == dataList.get(dataList.size()-1).getDoctorid() ){
            helper.setGone(R.id.divider,false);
        }else
            helper.setGone(R.id.divider,true);
        

    }
}
