/*
 * Shows one role name per item_flex row from a contact's role list, with no click handling and no
 * per-row state.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ContactBean;

public class FlexAdapter extends BaseQuickAdapter<ContactBean.RoleList, BaseViewHolder> {
    public FlexAdapter() {
        super(R.layout.item_flex);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean.RoleList item) {
        helper.setText(R.id.tvType, item.getRole_name());
    }


}
