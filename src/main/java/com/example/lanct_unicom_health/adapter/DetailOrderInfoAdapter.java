/*
 * Binds each drug line of an order detail: the drug image plus text for name, quantity with unit,
 * spec, usage instructions and price.
 */
package com.example.lanct_unicom_health.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.DetailOrderBean;

public class DetailOrderInfoAdapter extends BaseQuickAdapter<DetailOrderBean.Detail, BaseViewHolder> {
    public DetailOrderInfoAdapter() {
        super(R.layout.item_detail_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailOrderBean.Detail item) {
        ImageView view = (ImageView) helper.getView(R.id.avatar);
        Glide.with(mContext).load(item.getDrugImgUrl()).into(view);

        // For example, count 2 and unit "盒" show as "x2盒". The usage line joins frequency, " 每次",
        // amount range with its unit, a space and the method.
        helper.setText(R.id.tvName,item.getName())
                .setText(R.id.tvCount,"x"+item.getCount()+item.getUnit())
                .setText(R.id.tvGuiGe,item.getSpecName())
                .setText(R.id.tvUse,item.getUseFrequencyName()+" 每次"+item.getUseAmountRange()+item.getUseAmountUnit()+" "+item.getUseMethodName())
                .setText(R.id.tvPrice,"¥"+item.getDrugAmount());
    }
}
