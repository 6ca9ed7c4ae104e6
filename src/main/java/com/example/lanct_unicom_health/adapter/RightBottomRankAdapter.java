/*
 * Binds doctor ranking rows, stripes them by position and shows each total formatted by
 * NumberFormatUtils.formatNum2.
 */
package com.example.lanct_unicom_health.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.util.NumberFormatUtils;
import com.example.lib_network.bean.RankBean;

public class RightBottomRankAdapter extends BaseQuickAdapter<RankBean.DoctorRankBean,BaseViewHolder> {

    public RightBottomRankAdapter(){
        super(R.layout.item_drug_rank_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.DoctorRankBean item) {

        LinearLayout llPaiBan = (LinearLayout)helper.getView(R.id.llPaiBan);

        // Odd positions put the container into the selected state, which its background can use
        // for striping: position 3 gives 3 % 2 = 1, so that row is selected.
        llPaiBan.setSelected(helper.getAdapterPosition()%2 ==0? false:true);

        helper.setText(R.id.tvCount,NumberFormatUtils.formatNum2(item.getTotal()));
    }
}
