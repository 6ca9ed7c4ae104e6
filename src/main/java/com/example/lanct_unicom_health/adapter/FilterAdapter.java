/*
 * Shows filter options as selectable chips. Each chip's label and selected look come from the
 * FilterBean's own fields, so changing isSelect and rebinding is enough to restyle a chip.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.FilterBean;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        // When the category name is null or empty, the parent code is shown instead.
        helper.setText(R.id.tvContent, TextUtils.isEmpty(item.getCategoryName()) ? item.getParentCode() : item.getCategoryName());
        if (item.isSelect()) {
            // Selected chips get the accent color and the select background, and unselected chips
            // get grey text and the unselect background.
            helper.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.color_25B4E1))
                    .setBackgroundRes(R.id.clContent, R.drawable.shape_filter_select);
        } else {
            helper.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.color_999999))
                    .setBackgroundRes(R.id.clContent, R.drawable.shape_filter_unselect);
        }

        // The check icon is visible only while the item is selected.
        helper.setGone(R.id.imgSelect, item.isSelect());

    }
}
