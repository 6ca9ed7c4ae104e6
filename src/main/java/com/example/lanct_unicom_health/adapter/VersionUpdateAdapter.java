/*
 * Shows each string of the given list as the text of one row in a fixed item layout, passing the
 * list straight to the base adapter.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;

import java.util.List;

public class VersionUpdateAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public VersionUpdateAdapter(int layoutResId, List<String> data) {
        super(R.layout.item_versuib_update , data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.update_des , item);
    }
}
