/*
 * Binds drug stock rows: "[common name]drug name", total inventory after a stock label, and
 * specification, category and approval number on the right.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.CheckByDrugBean;

public class CheckByDrugAdapter extends BaseQuickAdapter<CheckByDrugBean.Data, BaseViewHolder> {
    public CheckByDrugAdapter() {
        super(R.layout.item_check_by_drug);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckByDrugBean.Data item) {
        // tvInfo is resolved from the service module's R class, while the other ids come from this
        // app's R.
        helper.setText(com.example.lanct_unicom_health.service.R.id.tvInfo, "[" + item.getCommonName() + "]" + item.getDrugName())
                .setText(R.id.tvKuCun, "库存：" + item.getSumInventory())
                .setText(R.id.tvRight1, item.getDrugSpecifications())
                .setText(R.id.tvRight2, item.getCategoryName())
                .setText(R.id.tvRight3, item.getApprovalNumber());
    }
}
