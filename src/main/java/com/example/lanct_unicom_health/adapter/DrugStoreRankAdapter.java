/*
 * Lists ranked stores, numbering each row from its adapter position, showing the store name, and
 * alternating the row's selected state so that even and odd rows can be styled differently.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.RankBean;

public class DrugStoreRankAdapter extends BaseQuickAdapter<RankBean.DetailRankBean, BaseViewHolder> {
    public DrugStoreRankAdapter() {
        super(R.layout.item_drug_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.DetailRankBean item) {
        // Positions 0, 2, 4 are unselected and 1, 3, 5 are selected.
        helper.getView(R.id.llDrugStoreRank).setSelected(helper.getAdapterPosition() % 2 == 0 ? false : true);
        // The rank is position + 1, zero-padded below 10: position 4 shows "05" and position 9
        // shows "10".
        helper.setText(R.id.tvRank, helper.getAdapterPosition() + 1 > 9 ? String.valueOf(helper.getAdapterPosition() + 1) : "0" + (helper.getAdapterPosition() + 1))
                .setText(R.id.tvName, item.getStore_name());
    }
}
