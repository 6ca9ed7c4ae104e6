/*
 * Fills one drug line of a move record. It shows the name, the prefixed specification, the
 * purchase plan and batch number labels, and the moved quantity followed directly by its packing
 * unit.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.MoveBean;

public class MoveDrugInfoAdapter extends BaseQuickAdapter<MoveBean.Inner, BaseViewHolder> {
    public MoveDrugInfoAdapter() {
        super(R.layout.item_drug_move);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoveBean.Inner item) {
        baseViewHolder.setText(R.id.tvName,item.getDrugName())
                .setText(R.id.tvDrugInfo,"药品规格："+item.getDrugSpecifications())
                .setText(R.id.tvPlanNo,"采购计划号："+item.getPurchasePlanNo())
                .setText(R.id.tvProducedBatchNumber,"产品批号："+item.getProducedBatchNumber())
        .setText(R.id.tvNum,item.getMoveNumber()+item.getPackingUnit());
    }
}
