/*
 * Each item in this adapter's data is itself a list of rank entries. Each item is shown as its own
 * block with a nested vertical list drawn by DrugStoreRankAdapter.
 */
package com.example.lanct_unicom_health.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.RankBean;

import java.util.List;

public class OutDrugStoreRankAdapter extends BaseQuickAdapter<List<RankBean.DetailRankBean>,BaseViewHolder> {
    public OutDrugStoreRankAdapter() {
        super(R.layout.item_storedrug_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<RankBean.DetailRankBean> item) {
        // A new layout manager and inner adapter are made on every bind and given this row's
        // sublist. For example, three sublists render as three independent blocks.
        RecyclerView view = helper.getView(R.id.rvData);
        view.setLayoutManager(new LinearLayoutManager(mContext));
        DrugStoreRankAdapter tagAdapter = new DrugStoreRankAdapter();
        view.setAdapter(tagAdapter);
        tagAdapter.setNewData(item);
    }
}
