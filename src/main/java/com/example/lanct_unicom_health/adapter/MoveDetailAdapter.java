/*
 * Each row shows one move record's drugs as a nested vertical list. The record's move drug list is
 * handed to a fresh MoveDrugInfoAdapter inside the row's rvData.
 */
package com.example.lanct_unicom_health.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.MoveBean;

public class MoveDetailAdapter extends BaseQuickAdapter<MoveBean.Data,BaseViewHolder> {
    public MoveDetailAdapter() {
        super(R.layout.item_move_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoveBean.Data item) {
        RecyclerView view = helper.getView(R.id.rvData);
        // A new layout manager and inner adapter are built on every bind, so a recycled row shows
        // only the current record's drugs.
        view.setLayoutManager(new LinearLayoutManager(mContext));
        MoveDrugInfoAdapter drugInfoAdapter = new MoveDrugInfoAdapter();
        view.setAdapter(drugInfoAdapter);
        drugInfoAdapter.setNewData(item.getMoveDrugList());
    }
}
