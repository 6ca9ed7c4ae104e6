/*
 * Binds a drug row with name, labelled spec, batch number and count suffixed "件". Each row's
 * delete button is exposed to the host.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.DrugBaseInfoBean;

public class DrugAdapter extends BaseQuickAdapter<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug, BaseViewHolder> {
    public DrugAdapter() {
        super(R.layout.item_drug);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug item) {
        helper.setText(R.id.tvDrugName,item.getDrugName())
                .setText(R.id.tvGuiGe,"规格："+item.getDrugSpecifications())
                .setText(R.id.tvPiHao,"批号："+item.getProducedBatchNumber())
                .setText(R.id.tvDrugCount,"x"+item.getCurrentCount()+"件");
        // Registering tvDelete sends its taps to the adapter's child-click listener, which gets
        // the row position.
        helper.addOnClickListener(R.id.tvDelete);
    }
}
