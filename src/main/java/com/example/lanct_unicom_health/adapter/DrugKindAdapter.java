/*
 * Binds a row of the store's drug-category ranking. It compares yesterday's and today's sales and
 * rank, marking rises and falls with a word and a colour. Names longer than
 * DrugDataAdapter.MAXLINE are cut short. Ranks 1 to 3 show medal images, as DrugDataAdapter does.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.IndexBean;

public class DrugKindAdapter extends BaseQuickAdapter<IndexBean.Data.StoreDrugClassifyRank, BaseViewHolder> {
    public DrugKindAdapter() {
        super(R.layout.item_classify_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.Data.StoreDrugClassifyRank item) {

        // Uses the limit shared with DrugDataAdapter: with 13, a 20-character name shows its first
        // 13 characters plus "...".
        if(item.getClassifyName().length()>DrugDataAdapter.MAXLINE){
            helper.setText(R.id.tvDrugName,item.getClassifyName().substring(0,DrugDataAdapter.MAXLINE)+"...");
        } else {
            helper.setText(R.id.tvDrugName, item.getClassifyName());
        }
        // The first value of each pair is yesterday's, the second today's. The change texts are
        // shown as the server sends them.
        helper.setText(R.id.tvSale1,String.valueOf(item.getYesDrugSaleNum()))
                .setText(R.id.tvSale2,String.valueOf(item.getDrugSaleNum()))
                .setText(R.id.tvRank1,String.valueOf(item.getYesRankSort()))
                .setText(R.id.tvRank2,String.valueOf(item.getRankSort()))
                .setText(R.id.tvChange1,item.getDrugSaleNumChange())
                .setText(R.id.tvChange2,item.getRankSortChange());
        // 0持平  1上涨  2下降
        switch (item.getDrugSaleNumChangeType()){
            // A sales rise shows "上涨" with the change in #FF02A7F0.
            case 1:
                helper.setText(R.id.tvTips1,"上涨");
                helper.setVisible(R.id.tvTips1,true);
                helper.setVisible(R.id.tvChange1,true);
                helper.setTextColor(R.id.tvChange1, Color.parseColor("#FF02A7F0"));
                break;
            // A sales fall shows "下降" with the change in #FFFF9500.
            case 2:
                helper.setText(R.id.tvTips1,"下降");
                helper.setVisible(R.id.tvTips1,true);
                helper.setVisible(R.id.tvChange1,true);
                helper.setTextColor(R.id.tvChange1, Color.parseColor("#FFFF9500"));
                break;
            // Values other than 0, 1 and 2 match no case and leave these views unchanged.
            case 0:
                helper.setVisible(R.id.tvTips1,false);
                helper.setVisible(R.id.tvChange1,false);
        }
        // The same three-way rule applies to the rank change, using tvTips2 and tvChange2.
        switch (item.getRankSortChangeType()){
            case 1:
                helper.setText(R.id.tvTips2,"上涨");
                helper.setVisible(R.id.tvTips2,true);
                helper.setVisible(R.id.tvChange2,true);
                helper.setTextColor(R.id.tvChange2, Color.parseColor("#FF02A7F0"));
                break;
            case 2:
                helper.setText(R.id.tvTips2,"下降");
                helper.setVisible(R.id.tvTips2,true);
                helper.setVisible(R.id.tvChange2,true);
                helper.setTextColor(R.id.tvChange2, Color.parseColor("#FFFF9500"));
                break;
            case 0:
                helper.setVisible(R.id.tvTips2,false);
                helper.setVisible(R.id.tvChange2,false);
        }
        // 排序号若前三名则显示图片icon  后面的显示数字
        helper.setVisible(R.id.tvSort, false);
        // Every branch sets icon and imageTop, and tvSort was hidden before this chain, so
        // recycled rows are fully reset. Only rank 1 shows imageTop.
        if (item.getRankSort() == 1) {
            Glide.with(mContext).load(R.mipmap.img_ranking_first).into((ImageView) helper.getView(R.id.icon));
            helper.setVisible(R.id.icon, true);
            helper.setVisible(R.id.imageTop, true);
        } else if (item.getRankSort() == 2) {
            helper.setVisible(R.id.icon, true);
            helper.setVisible(R.id.imageTop, false);
            Glide.with(mContext).load(R.mipmap.img_ranking_second).into((ImageView) helper.getView(R.id.icon));
        } else if (item.getRankSort() == 3) {
            helper.setVisible(R.id.icon, true);
            helper.setVisible(R.id.imageTop, false);
            Glide.with(mContext).load(R.mipmap.img_ranking_third).into((ImageView) helper.getView(R.id.icon));
        } else {
            helper.setVisible(R.id.imageTop, false);
            helper.setVisible(R.id.icon, false);
            // Ranks outside 1 to 3 show the rank number as text.
            helper.setVisible(R.id.tvSort, true).setText(R.id.tvSort, "" + item.getRankSort());
        }
    }
}
