/*
 * Binds one drug entry of a contract into the item_contract layout, as nested rows inside
 * ContractOutAdapter. The drug is shown as "[common name]drug name" followed by its count,
 * approval number and maker.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ContractBean;

public class ContractAdapter extends BaseQuickAdapter<ContractBean.Inner.Data, BaseViewHolder> {
    public ContractAdapter() {
        super(R.layout.item_contract);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean.Inner.Data item) {
        // The tvInfo id comes from the service module's R class, not this module's.
        helper.setText(com.example.lanct_unicom_health.service.R.id.tvInfo,"["+item.getCommonName()+"]"+item.getDrugName())
                .setText(R.id.tvRight1,item.getDrugCount())
                .setText(R.id.tvRight2,item.getApprovalNumber())
                .setText(R.id.tvRight3,item.getManufacturingEnterprise());
    }
}
