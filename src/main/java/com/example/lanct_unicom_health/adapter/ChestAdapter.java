/*
 * Lists the chests of a store with their counts of drug kinds and items, and opens
 * DrugInfoActivity for a chest when its detail button is tapped.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.DrugInfoActivity;
import com.example.lib_network.bean.ChestBean;

import lombok.Setter;

public class ChestAdapter extends BaseQuickAdapter<ChestBean.Data, BaseViewHolder> {
    /**
     * Set through the Lombok-generated setHospitalCode and forwarded unchanged to the detail
     * screen; it stays null until set.
     */
    @Setter
    private String hospitalCode;

    public ChestAdapter() {
        super(R.layout.item_chest);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChestBean.Data item) {
        holder.setText(com.example.lanct_unicom_health.service.R.id.tvInfo, item.getChestName())
                .setText(R.id.tvContent, item.getChestDrugCategoryNum() + "种药品 " + item.getChestDrugNum() + "件药品");
        holder.getView(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content text is rebuilt here in the same form as the row, e.g. 3 kinds and
                // 10 items give "3种药品 10件药品".
                DrugInfoActivity.goIntent(mContext, item.getChestName(), hospitalCode, item.getChestDrugCategoryNum() + "种药品 " + item.getChestDrugNum() + "件药品", item.getChestCode(), item.getDrugstoreCode());
            }
        });
    }
}
