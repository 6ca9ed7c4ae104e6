/*
 * Binds a row of the drug-management list. Each row shows sale status, count, category, approval
 * number, "[common name] drug name" and the price with a "¥" prefix.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.DrugManagerBean;

public class DrugManagerAdapter extends BaseQuickAdapter<DrugManagerBean.Data, BaseViewHolder> {
    public DrugManagerAdapter() {
        super(R.layout.item_drug_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugManagerBean.Data item) {
        // An enabled value of 0 shows "下架" in color_FF5040. Any other value, not just 1, shows
        // "在售" in color_00CC66.
        helper.setText(R.id.tvStatus, item.getEnabled() == 0 ? "下架" : "在售")
                .setTextColor(R.id.tvStatus, item.getEnabled() == 0 ? mContext.getResources().getColor(R.color.color_FF5040) : mContext.getResources().getColor(R.color.color_00CC66))
                .setText(R.id.tvRight1, item.getDrugCount())
                .setText(R.id.tvRight2, item.getCategoryName())
                .setText(R.id.tvRight3, item.getApprovalNumber())
                .setText(com.example.lanct_unicom_health.service.R.id.tvInfo, "[" + item.getCommonName() + "] " + item.getDrugName())
                .setText(R.id.tvRight4, "¥" + item.getCurrentPrice());

    }
}
