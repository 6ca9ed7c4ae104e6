/*
 * Binds a shelving form as a table. Position 0 shows only the header block, and every other
 * position shows one drug's batch, shelved and actual counts, name and spec. Rows alternate grey
 * and white backgrounds by position.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ShangXiaJiaBean;

public class DrugFormAdapter extends BaseQuickAdapter<ShangXiaJiaBean.DrugList, BaseViewHolder> {
    public DrugFormAdapter() {
        super(R.layout.item_drug_form);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShangXiaJiaBean.DrugList item) {
        // The item at position 0 only supplies the header row; its own data is never shown.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.llTop, true)
                    .setGone(R.id.llContent, false);
        } else {
            // setGone(id, true) shows a view and false makes it GONE, so the header and content
            // swap.
            helper.setGone(R.id.llTop, false)
                    .setGone(R.id.llContent, true)
                    .setText(R.id.tvPiHao, "批号：" + item.getBatchNumber())
                    .setText(R.id.tv1, String.valueOf(item.getPutawayNum()))
                    .setText(R.id.tv2, String.valueOf(item.getRealNum()))
                    .setText(R.id.tvName, item.getDrugName())
                    .setText(R.id.tvGuiGe, "规格：" + item.getDrugSpecifications());
        }
        // Even positions, including the header, get #f5f5f5; odd positions get white.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.itemView, Color.parseColor("#f5f5f5"));
        } else {
            helper.setBackgroundColor(R.id.itemView, Color.parseColor("#ffffff"));
        }
    }
}
