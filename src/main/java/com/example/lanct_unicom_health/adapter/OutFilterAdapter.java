/*
 * Shows filter groups, each with a description title and a three-column grid of its FilterBean
 * options drawn by FilterAdapter. Tapping an option makes it the only selected option in its
 * group, and the grid is redrawn from the same list.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.OutFilterBean;

public class OutFilterAdapter extends BaseQuickAdapter<OutFilterBean, BaseViewHolder> {
    public OutFilterAdapter() {
        super(R.layout.item_out_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutFilterBean item) {
        helper.setText(R.id.tvType,item.getDesc());
        RecyclerView view = helper.getView(R.id.rvData);
        // With three columns, 7 options wrap onto 3 lines.
        view.setLayoutManager(new GridLayoutManager(mContext,3));
        FilterAdapter filterAdapter = new FilterAdapter();
        view.setAdapter(filterAdapter);
        filterAdapter.setNewData(item.getFilterBean());

        // The position is the tapped option's index within this group. Every option in the group
        // is cleared, the tapped one is marked, and the same list is passed back to setNewData to
        // redraw. Selections in other groups are left untouched.
        filterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (FilterBean bean : item.getFilterBean()){
                    bean.setSelect(false);
                }
                item.getFilterBean().get(position).setSelect(true);
                filterAdapter.setNewData(item.getFilterBean());
            }
        });
    }
}
