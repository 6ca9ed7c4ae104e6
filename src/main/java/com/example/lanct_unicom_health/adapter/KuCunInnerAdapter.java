/*
 * Fills one cell of a store's chest grid with the chest name and its stock counts; KuCunAdapter
 * creates one of these adapters per store row.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.KuCunBean;

public class KuCunInnerAdapter extends BaseQuickAdapter<KuCunBean.Data, BaseViewHolder> {

    public KuCunInnerAdapter() {
        super(R.layout.item_inner_kucun);
    }

    @Override
    protected void convert(BaseViewHolder helper, KuCunBean.Data item) {
        // Each count is appended to a fixed label, so a sum stock of 12 shows as "全部：12".
        helper.setText(R.id.tvInfo,item.getChestName())
                .setText(R.id.tvInfo2,"全部："+item.getSumStock())
                .setText(R.id.tvInfo3,"真实："+item.getChestDrugNum())
                .setText(R.id.tvInfo4,"在途："+item.getTransitStock());
    }
}
