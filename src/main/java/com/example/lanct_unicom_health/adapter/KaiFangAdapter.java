/*
 * Binds each drug line of a FaYaoDetailBean to an item_fayao row. The image is loaded into a
 * rounded view, and the count, spec, name and price are shown as text.
 */
package com.example.lanct_unicom_health.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.widget.roundImage.RoundedImageView;
import com.example.lib_network.bean.FaYaoDetailBean;

public class KaiFangAdapter extends BaseQuickAdapter<FaYaoDetailBean.DrugBean, BaseViewHolder> {
    public KaiFangAdapter() {
        super(R.layout.item_fayao);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaYaoDetailBean.DrugBean item) {
        RoundedImageView imgView=helper.getView(R.id.imgStore);
        Glide.with(mContext).load(item.getDrugImage()).into(imgView);

        // Count and price are joined to a prefix, so a count of 2 and a price of 15.5 show as "x2"
        // and "¥15.5".
        helper.setText(R.id.tvCount,"x"+item.getDrugCount())
                .setText(R.id.tvGuiGe,item.getDrugSpec())
                .setText(R.id.tvDrugName,item.getDrugName())
                .setText(R.id.tvMoney,"¥"+item.getDrugPrice());
    }
}
