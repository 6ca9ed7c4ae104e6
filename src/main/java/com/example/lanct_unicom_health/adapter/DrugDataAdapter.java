/*
 * Binds a store drug-sales ranking row. Ranks 1 to 3 show medal images; other ranks show the
 * number. Long names are cut short. The row also shows the store's and the market's sales with
 * unit, market share as a percent, and approval number.
 */
package com.example.lanct_unicom_health.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.IndexBean;

public class DrugDataAdapter extends BaseQuickAdapter<IndexBean.Data.StoreDrugSaleRank, BaseViewHolder> {

    /**
     * Public, static and not final: DrugKindAdapter reads the same limit, so changing it affects
     * both lists.
     */
    public static int MAXLINE = 13;
    public DrugDataAdapter() {
        super(R.layout.item_drug_sale_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.Data.StoreDrugSaleRank item) {
        // 排序号若前三名则显示图片icon  后面的显示数字
        helper.setVisible(R.id.tvSort, false);
        // Every branch sets the visibility of icon and imageTop, and tvSort is hidden before the
        // chain, so a recycled row never keeps the previous rank's state.
        if (item.getRankSort() == 1) {
            // Only rank 1 also shows imageTop.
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
            // Ranks other than 1 to 3, including 0 or negatives, fall here and show as plain text.
            helper.setVisible(R.id.tvSort, true).setText(R.id.tvSort, "" + item.getRankSort());
        }

        // A 15-character name becomes its first 13 characters plus "...". A name of exactly 13
        // characters is shown whole.
        if(item.getDrugName().length()>MAXLINE){
            helper.setText(R.id.tvDrugName,item.getDrugName().substring(0,MAXLINE)+"...");
        } else {
            helper.setText(R.id.tvDrugName, item.getDrugName());
        }
        helper.setText(R.id.tvSale1,item.getDrugSaleNum()+item.getDrugUnit())
                .setText(R.id.tvSale2,item.getMarketSaleNum()+item.getDrugUnit())
                .setText(R.id.tvPercent,item.getMarketRatio()+"%")
                .setText(R.id.tvCode,"批准文号："+item.getApprovalNo());
    }
}
