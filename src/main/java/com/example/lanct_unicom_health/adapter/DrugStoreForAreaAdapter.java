/*
 * Inflates one item_drugstore row for each DrugStoreForAreaBean item. convert binds no fields, so
 * every row shows only the layout's own static content and has no click handling.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.DrugStoreForAreaBean;

public class DrugStoreForAreaAdapter extends BaseQuickAdapter<DrugStoreForAreaBean, BaseViewHolder> {
    public DrugStoreForAreaAdapter() {
        super(R.layout.item_drugstore);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugStoreForAreaBean item) {

    }
}
