/*
 * Lists shelving operation records with their time, store, storage, chest and counts, and labels
 * each record by operation type and status. Buttons on each row open the detail or return screen,
 * passing the bound item.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.ReturnActivity;
import com.example.lanct_unicom_health.ui.activity.ShangXiaJiaDetailActivity;
import com.example.lib_network.bean.ShangXiaJiaBean;

public class ShangXiaJiaAdapter extends BaseQuickAdapter<ShangXiaJiaBean.Data,BaseViewHolder> {

    public ShangXiaJiaAdapter(){
        super(R.layout.item_shangxiajia);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShangXiaJiaBean.Data item) {

        // The last text reads kinds then pieces, so types 3 and totals 12 show "3种 12件".
        helper.setText(com.example.lanct_unicom_health.service.R.id.tvInfo,item.getCreateTime()).setText(R.id.tvRight2,item.getDrugstoreName())
                .setText(R.id.tvRight3,item.getStorageName()).setText(R.id.tvRight4,item.getChestName())
                .setText(R.id.tvRight5,item.getTypes()+"种 "+item.getTotals()+"件").setText(R.id.tvRight2,item.getDrugstoreName());

        // Only operateType 1 gets the first label; every other value gets the second.
        if (item.getOperateType() ==1){                               //1：上架 其他：下架
            helper.setText(R.id.tvRight1,"上架");
        }else {
            helper.setText(R.id.tvRight1,"下架");
        }

        // Each status sets its own color and text. Only status 1 (partly done) shows the return
        // button, while statuses 0 and 2 remove it with GONE.
        switch (item.getStatus()){                                  //上架下架状态：0：进行中 1：部分完成 2：已完成
            case 0:
                helper.setTextColor(R.id.tvStatus,Color.parseColor("#FE7F40"));
                helper.setText(R.id.tvStatus,"进行中")
                      .setGone(R.id.tvBack,false);
                break;
            case 1:
                helper.setTextColor(R.id.tvStatus,Color.parseColor("#25B4E1"));
                helper.setText(R.id.tvStatus,"部分完成")
                      .setGone(R.id.tvBack,true);
                break;
            case 2:
                helper.setTextColor(R.id.tvStatus,Color.parseColor("#B3B3B3"));
                helper.setText(R.id.tvStatus,"已完成")
                      .setGone(R.id.tvBack,false);
                break;
        }
        // These handlers capture the item bound here and are replaced on each rebind, so a tap
        // always opens the record the row currently shows.
        helper.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ShangXiaJiaDetailActivity.goIntent(mContext,item);
            }
        });
        helper.getView(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReturnActivity.goIntent(mContext,item);
            }
        });
    }
}
