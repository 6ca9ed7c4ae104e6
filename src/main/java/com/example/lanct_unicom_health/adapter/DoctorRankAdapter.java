/*
 * Binds a doctor ranking row showing a two-digit rank, the doctor's name and the hospital's name.
 * The row's container is marked selected on odd positions so its background can alternate.
 */
package com.example.lanct_unicom_health.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.RankBean;

public class DoctorRankAdapter extends BaseQuickAdapter<RankBean.DoctorRankBean, BaseViewHolder> {
    public DoctorRankAdapter() {
        super(R.layout.item_doctor_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.DoctorRankBean item) {
        LinearLayout ll = helper.getView(R.id.llPaiBan);
        // Positions 0, 2, 4… are unselected and 1, 3, 5… are selected.
        ll.setSelected(helper.getAdapterPosition() % 2 == 0 ? false : true);
        // The rank is position + 1, padded to two digits: position 0 shows "01", position 8 shows
        // "09" and position 9 shows "10".
        helper.setText(R.id.tvRank,helper.getAdapterPosition()+1>9?String.valueOf(helper.getAdapterPosition()+1):"0"+(helper.getAdapterPosition()+1))
                .setText(R.id.tvName,item.getDoctor_name())
                .setText(R.id.tvHospitalName,item.getHospital_name());
    }
}
