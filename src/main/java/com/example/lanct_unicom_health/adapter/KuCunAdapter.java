/*
 * Shows one row per drugstore with its name and drug number. Inside each row is a three-column
 * grid of that store's chest entries, drawn by KuCunInnerAdapter.
 */
package com.example.lanct_unicom_health.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.KuCunBean;

public class KuCunAdapter extends BaseQuickAdapter<KuCunBean, BaseViewHolder> {

    public KuCunAdapter() {
        super(R.layout.item_kucun);
    }

    @Override
    protected void convert(BaseViewHolder helper, KuCunBean item) {
        helper.setText(R.id.tvInfo,item.getDrugstoreName()+"  "+item.getDrugstoreDrugNum());
        RecyclerView recyclerView = helper.getView(R.id.rvData);
        // A new layout manager and inner adapter are made on every bind, so a recycled row never
        // keeps the previous store's chests. A null chest list leaves the grid empty.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        KuCunInnerAdapter adapter=new KuCunInnerAdapter();
        recyclerView.setAdapter(adapter);
        if (item.getChestList()!=null){
            adapter.setNewData(item.getChestList());
        }
    }
}
