/*
 * Shows one drug-move record per row: the move time, how many drug entries and items were moved,
 * and the source and target chest names. The Detail button opens MoveDetailActivity for that
 * record.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.MoveDetailActivity;
import com.example.lib_network.bean.MoveBean;

public class MoveAdapter extends BaseQuickAdapter<MoveBean.Data, BaseViewHolder> {
    public MoveAdapter() {
        super(R.layout.item_move);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoveBean.Data item) {
        // size counts the entries in the drug list, and num sums their move numbers. For example,
        // two entries moving 3 and 5 give "2种药品" and "2种8件".
        int size = item.getMoveDrugList().size();
        int num = 0;
        for (MoveBean.Inner inner : item.getMoveDrugList()) {
            num += inner.getMoveNumber();
        }

        // tvInfo is resolved from the service module's R class, not this app's.
        baseViewHolder.setText(com.example.lanct_unicom_health.service.R.id.tvInfo,item.getMoveTime())
                .setText(R.id.tvRight1,size+"种药品")
                .setText(R.id.tvRight2,size+"种"+num+"件")
                .setText(R.id.tvRight3,item.getBeforeChestName())
                .setText(R.id.tvRight4,item.getAfterChestName());
        baseViewHolder.getView(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean bound to this row when convert ran is passed, not one looked up at
                // click time.
                MoveDetailActivity.goIntent(mContext,item);
            }
        });
    }
}
