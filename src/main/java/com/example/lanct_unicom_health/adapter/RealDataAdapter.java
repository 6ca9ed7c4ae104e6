/*
 * Binds today's statistics to four fixed summary cards through the BaseQuickAdapter library. The
 * row position decides each card's title, unit and background drawables, not the item. Each item
 * supplies the figure, the change text and a change type, and the type picks a rise icon, a fall
 * icon or no icon.
 */
package com.example.lanct_unicom_health.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.TodayStatistic;

public class RealDataAdapter extends BaseQuickAdapter<TodayStatistic,BaseViewHolder> {



    public RealDataAdapter() {
        super(R.layout.item_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayStatistic item) {
        // The figure becomes text by joining an empty string. The change text set here is
        // overwritten below when the type is 0.
        helper.setText(R.id.tvData,item.getData()+"")
        .setText(R.id.tvChangeData,item.getChange());
        // Rows are recycled, so each type branch sets the icon's visibility itself instead of
        // relying on an earlier bind.
        if (item.getType()==1){
            Glide.with(mContext).load(R.mipmap.icon_data_rise).into((ImageView) helper.getView(R.id.imgChange));
            helper.setVisible(R.id.imgChange,true);
        }else if (item.getType()==2){
            helper.setVisible(R.id.imgChange,true);
            Glide.with(mContext).load(R.mipmap.icon_data_fall).into((ImageView) helper.getView(R.id.imgChange));
        }else if (item.getType()==0){
            helper.setVisible(R.id.imgChange,false);
            // Type 0 hides the icon and forces the change text to "0%", replacing whatever
            // getChange returned.
            helper.setText(R.id.tvChangeData,"0%");
        }                        //0为不变1为上升2为下降
        // Positions 0 to 3 map to the prescription, drug sales, variety sales and customer flow
        // cards, so the list must hold these four statistics in that order.
        if (helper.getAdapterPosition()==0){
            helper.setText(R.id.tvTitle1,"今日处方量");
            helper.setBackgroundRes(R.id.clBg,R.drawable.shape_chufang);
            helper.setBackgroundRes(R.id.llBg,R.drawable.shape_fe9866_corner_8);
            helper.setText(R.id.tvUnit,"张");
        }else if (helper.getAdapterPosition()==1){
            helper.setText(R.id.tvTitle1,"今日药品销量");
            helper.setBackgroundRes(R.id.clBg,R.drawable.shape_durg);
            helper.setBackgroundRes(R.id.llBg,R.drawable.shape_64cced_corner_8);
            helper.setText(R.id.tvUnit,"种");
        }else if (helper.getAdapterPosition()==2){
            helper.setText(R.id.tvTitle1,"今日品种销量");
            helper.setBackgroundRes(R.id.clBg,R.drawable.shape_kind);
            helper.setBackgroundRes(R.id.llBg,R.drawable.shape_4cd99e_corner_8);
            helper.setText(R.id.tvUnit,"种");
        }else if (helper.getAdapterPosition()==3){
            helper.setText(R.id.tvTitle1,"今日客流量");
            helper.setBackgroundRes(R.id.clBg,R.drawable.shape_keliu);
            helper.setBackgroundRes(R.id.llBg,R.drawable.shape_ba8deb_corner_8);
            helper.setText(R.id.tvUnit,"人");
        }
    }
}
