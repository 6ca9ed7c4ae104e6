/*
 * Binds filter entries to location-choice rows, showing each category name, with the selection
 * mark visible only while the entry is selected.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.FilterBean;

public class ChooseLocationAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    public ChooseLocationAdapter() {
        super(R.layout.item_location);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterBean item) {
        holder.setGone(R.id.imgSelect, item.isSelect());
        holder.setText(R.id.tvName, item.getCategoryName());
    }
}
