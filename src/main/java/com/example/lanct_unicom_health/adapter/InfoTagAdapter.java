/*
 * Renders each of a user's roles as a tag, putting the role name into tvTag of item_info_page_tag.
 * The rows hold no state and have no click handling.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ServiceLoginBean;

public class InfoTagAdapter extends BaseQuickAdapter<ServiceLoginBean.UserRoleList, BaseViewHolder> {
    public InfoTagAdapter() {
        super(R.layout.item_info_page_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceLoginBean.UserRoleList item) {
        helper.setText(R.id.tvTag, item.getRole_name());
    }
}
