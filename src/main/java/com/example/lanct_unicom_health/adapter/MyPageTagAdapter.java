/*
 * Shows each role entry from the login bean's user role list as a tag labelled with its role name.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ServiceLoginBean;

public class MyPageTagAdapter extends BaseQuickAdapter<ServiceLoginBean.UserRoleList, BaseViewHolder> {
    public MyPageTagAdapter() {
        super(R.layout.item_my_page_tag);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ServiceLoginBean.UserRoleList item) {
        baseViewHolder.setText(R.id.tvTag,item.getRole_name());
    }
}
