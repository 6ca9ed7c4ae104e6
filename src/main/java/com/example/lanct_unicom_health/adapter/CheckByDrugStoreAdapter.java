/*
 * Lists drug stores with their counts of drug kinds and items, and opens DrugInfoActivity or
 * ChestActivity for the tapped store. Both screens receive the hospital code set through the
 * Lombok-generated setHospitalCode.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.ChestActivity;
import com.example.lanct_unicom_health.ui.activity.DrugInfoActivity;
import com.example.lib_network.bean.CheckByDrugStoreBean;

import lombok.Setter;

public class CheckByDrugStoreAdapter extends BaseQuickAdapter<CheckByDrugStoreBean.Data, BaseViewHolder> {
    @Setter
    private String hospitalCode;

    public CheckByDrugStoreAdapter() {
        super(R.layout.item_check_by_drug_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckByDrugStoreBean.Data item) {
        helper.setText(com.example.lanct_unicom_health.service.R.id.tvInfo, item.getDrugstoreName())
                .setText(R.id.tvContent, item.getStoreDrugCategoryNum() + "种药品 " + item.getDrugstoreDrugNum() + "件药品");
        // The detail screen gets an empty string in the position where ChestAdapter passes a chest
        // code, plus the same "N kinds M items" text shown in the row.
        helper.getView(R.id.tvDetail).setOnClickListener(view -> DrugInfoActivity.goIntent(mContext, item.getDrugstoreName(), hospitalCode, item.getStoreDrugCategoryNum() + "种药品 " + item.getDrugstoreDrugNum() + "件药品", "", item.getDrugstoreCode()));
        helper.getView(R.id.tvCheck).setOnClickListener(view -> ChestActivity.goIntent(mContext, item.getDrugstoreCode(), hospitalCode, item.getDrugstoreName()));
    }
}
