/*
 * Binds a shelving drug table in which position 0 is a header row and every later position is a
 * drug line. A drug line shows its batch number, putaway and real counts, name and specification.
 * Row backgrounds alternate by position so the table reads as stripes.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ShangXiaJiaBean;

public class MoveDurgInfoAdapter extends BaseQuickAdapter<ShangXiaJiaBean.DrugList,BaseViewHolder> {
    public MoveDurgInfoAdapter() {
        super(R.layout.item_drug_form);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShangXiaJiaBean.DrugList item) {
        // In this library, setGone(id, true) shows the view and false hides it. At position 0 only
        // the header llTop shows, and that bean's fields are not displayed.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.llTop,true)
                    .setGone(R.id.llContent,false);
        }else {
            helper.setGone(R.id.llTop,false)
                    .setGone(R.id.llContent,true)
                    .setText(R.id.tvPiHao,"批号："+item.getProducedBatchNumber())
                    .setText(R.id.tv1,String.valueOf(item.getPutawayNum()))
                    .setText(R.id.tv2,String.valueOf(item.getRealNum()))
                    .setText(R.id.tvName,item.getDrugName())
                    .setText(R.id.tvGuiGe,"规格："+item.getDrugSpecifications());
        }

        // Even positions, including the header at 0, get #f5f5f5 and odd positions get #ffffff, so
        // rows 0, 2 and 4 share one shade.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.itemView,Color.parseColor("#f5f5f5"));
        }else {
            helper.setBackgroundColor(R.id.itemView, Color.parseColor("#ffffff"));
        }
    }
}
