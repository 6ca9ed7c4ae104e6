/*
 * Binds each drug detail of a purchase approval into one row, showing the drug name as is, the
 * planned purchase quantity after a "Quantity:" label and the specification after a "Drug spec:"
 * label.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.CaiGouApprovalBean;

public class ApprovalDrugAdapter extends BaseQuickAdapter<CaiGouApprovalBean.DrugDetail, BaseViewHolder> {


    public ApprovalDrugAdapter() {
        super(R.layout.item_approval_drug);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaiGouApprovalBean.DrugDetail item) {
        helper.setText(R.id.tvDrugName, item.getDrugName())
                .setText(R.id.tvNum, "数量：" + item.getPurchasePlanNumber())
                .setText(R.id.tvDrugInfo, "药品规格：" + item.getDrugSpecifications());
    }
}
