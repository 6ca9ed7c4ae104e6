/*
 * Binds drug sale ranking rows in one of two modes chosen at construction. Type 1 shows a drug's
 * sales against the market, and any other type shows a classify item's change between two sale
 * counts and two ranks. Both modes mark ranks 1 to 3 with medal images, show other ranks as a
 * number, and shorten long names to DrugDataAdapter.MAXLINE characters. The layout id is passed
 * in, so that layout must contain every view id the chosen mode touches.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.SaleBean;

public class SaleAdapter extends BaseQuickAdapter<SaleBean.Bean.Data, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; only the value 1 selects the sales mode.
     */
    private int type;                    //1.销售 其他.增长
    public SaleAdapter(int type,int layout){
        super(layout);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleBean.Bean.Data item) {

        if (type == 1) {                       //销售
            // tvSort is hidden first and shown again only for ranks beyond 3, so a recycled row
            // never keeps a stale rank number beside a medal.
            helper.setVisible(R.id.tvSort, false);
            // Ranks 1 to 3 load their medal image into icon, and only rank 1 also shows imageTop.
            // Every branch sets both views because rows are recycled.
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
                helper.setVisible(R.id.tvSort, true).setText(R.id.tvSort, "" + item.getRankSort());
            }
            // Names longer than MAXLINE are cut to their first MAXLINE characters plus "...". A
            // name one character over the limit loses its last character and gains the dots, while
            // a name exactly at the limit is shown whole.
            if (item.getDrugName().length() > DrugDataAdapter.MAXLINE) {
                helper.setText(R.id.tvDrugName, item.getDrugName().substring(0, DrugDataAdapter.MAXLINE) + "...");
            } else {
                helper.setText(R.id.tvDrugName, item.getDrugName());
            }
            // Sale numbers are joined to the unit with no separator, and the market ratio gets a
            // trailing "%".
            helper.setText(R.id.tvSale1, item.getDrugSaleNum() + item.getDrugUnit())
                    .setText(R.id.tvSale2, item.getMarketSaleNum() + item.getDrugUnit())
                    .setText(R.id.tvPercent, item.getMarketRatio() + "%")
                    .setText(R.id.tvCode, "批准文号：" + item.getApprovalNo());
        } else {
            helper.setVisible(R.id.tvSort, false);

            // The growth mode truncates the classify name by the same MAXLINE rule the sales mode
            // applies to drug names.
            if (item.getClassifyName().length() > DrugDataAdapter.MAXLINE) {
                helper.setText(R.id.tvDrugName, item.getClassifyName().substring(0, DrugDataAdapter.MAXLINE) + "...");
            } else {
                helper.setText(R.id.tvDrugName, item.getClassifyName());
            }
            // The Yes-prefixed fields go into the first sale and rank columns and the current ones
            // into the second. Numbers become text by joining an empty string.
            helper.setText(R.id.tvSale1, item.getYesDrugSaleNum() + "")
                    .setText(R.id.tvSale2, item.getDrugSaleNum() + "")
                    .setText(R.id.tvRank1, item.getYesRankSort() + "")
                    .setText(R.id.tvRank2, item.getRankSort() + "");
            helper.setText(R.id.tvChange1,item.getDrugSaleNumChange())
            .setText(R.id.tvChange2,item.getRankSortChange());

            // Type 0 hides both the label and the change value. Types 1 and 2 set the label text,
            // show both views and color the value, each type with its own color.
            switch (item.getDrugSaleNumChangeType()){                                     //0为不变1为上升2为下降
                case 0:                                                                  //                     变化类型
                    helper.setVisible(R.id.tvTips1,false);
                    helper.setVisible(R.id.tvChange1,false);
                    break;
                case 1:
                    helper.setText(R.id.tvTips1,"上涨");
                    helper.setVisible(R.id.tvTips1,true);
                    helper.setVisible(R.id.tvChange1,true);
                    helper.setTextColor(R.id.tvChange1, Color.parseColor("#FF02A7F0"));
                    break;
                case 2:
                    helper.setText(R.id.tvTips1,"下降");
                    helper.setVisible(R.id.tvTips1,true);
                    helper.setVisible(R.id.tvChange1,true);
                    helper.setTextColor(R.id.tvChange1, Color.parseColor("#FFFF9500"));
                    break;
            }
            // The rank change uses the same 0/1/2 scheme for the second label and value, with the
            // same texts and colors.
            switch (item.getRankSortChangeType()){                                     //0为不变1为上升2为下降
                case 0:                                                                 //排名上升下降
                    helper.setVisible(R.id.tvTips2,false);
                    helper.setVisible(R.id.tvChange2,false);
                    break;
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
            }

            // Repeats the sales mode's medal and rank-number logic, applied here after the change
            // fields are set.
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
                helper.setVisible(R.id.tvSort, true).setText(R.id.tvSort, "" + item.getRankSort());
            }
        }
    }
}
