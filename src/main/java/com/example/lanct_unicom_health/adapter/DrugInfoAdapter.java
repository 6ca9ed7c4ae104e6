/*
 * Binds a drug row of a purchase approval. It switches between two forms depending on whether a
 * supplier name has been set: with a supplier, the supplier name and purchase price are shown and
 * the quantity is the purchase plan number. Without one, they are hidden and the quantity is the
 * total inventory.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.CaiGouApprovalBean;

public class DrugInfoAdapter extends BaseQuickAdapter<CaiGouApprovalBean.DrugDetail, BaseViewHolder> {
    /**
     * Shared by all rows; null or empty selects the inventory form.
     */
    private String supplierName;
    public DrugInfoAdapter() {
        super(R.layout.item_drug_info);
    }

    public void setSupplierName(String supplierName) {
        // Rows are not rebound here, so call this before setting data or refresh the adapter
        // afterwards.
        this.supplierName = supplierName;
    }

    @Override
    protected void convert(BaseViewHolder helper, CaiGouApprovalBean.DrugDetail item) {
        helper.setText(R.id.tvDrugName,"["+item.getCommonName()+"] "+item.getDrugName())
                .setText(R.id.tvRight1,item.getDrugSpecifications())
                .setText(R.id.tvRight2,item.getDrugDosageForm())
                .setText(R.id.tvRight3,item.getPackingUnit())
                .setText(R.id.tvRight4,item.getManufacturingEnterprise())
                .setText(R.id.tvRight5,supplierName)
                .setText(R.id.tvNumber,TextUtils.isEmpty(supplierName)?"数量："+item.getSumInventory():"数量："+item.getPurchasePlanNumber())
                .setText(R.id.tvRight6,"¥"+item.getDrugPurchasePrice())
                .setGone(R.id.tvRight5,!TextUtils.isEmpty(supplierName))
                .setGone(R.id.tvRight6,!TextUtils.isEmpty(supplierName))
                .setGone(R.id.tvLeft5,!TextUtils.isEmpty(supplierName))
                .setGone(R.id.tvLeft6,!TextUtils.isEmpty(supplierName));
    }
}
