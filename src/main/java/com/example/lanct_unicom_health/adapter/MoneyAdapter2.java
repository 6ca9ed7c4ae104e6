/*
 * Binds a MoneyBean row on the item_money2 layout, filling only the name and price views the same
 * way MoneyAdapter does. It attaches no text watchers, focus listeners or delete icon, so nothing
 * in these rows posts EventBus events or reports edits back.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.MoneyBean;

public class MoneyAdapter2 extends BaseQuickAdapter<MoneyBean,BaseViewHolder> {
    public MoneyAdapter2() {
        super(R.layout.item_money2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyBean item) {
        // As in MoneyAdapter, an empty name or zero price clears
        // whatever text the reused view last held.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.etName,item.getName());
        } else {
            helper.setText(R.id.etName,"");
        }
        if (item.getPrice() != 0) {
            helper.setText(R.id.etPrice,String.valueOf(item.getPrice()));
        } else {
            helper.setText(R.id.etPrice,"");
        }
    }
}
