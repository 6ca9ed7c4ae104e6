/*
 * Lists the drugs of a shelving record as a table whose first row serves only as the header, with
 * alternating row backgrounds.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ShangXiaJiaBean;

public class ReturnAdapter extends BaseQuickAdapter<ShangXiaJiaBean.DrugList, BaseViewHolder> {

    public ReturnAdapter() {
        super(R.layout.item_return_form);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShangXiaJiaBean.DrugList item) {
        // At position 0 the header layout shows and the content layout is gone, so the first
        // item's own fields are never displayed.
        if (helper.getAdapterPosition() == 0){                             //添加表头
            helper.setGone(R.id.llTop, true).setGone(R.id.llContent, false);
        }else {
            helper.setGone(R.id.llTop,false).setGone(R.id.llContent,true);
            // The subtraction runs before the string join, so a putaway count of 10 and a real
            // count of 7 show "3".
            helper.setText(R.id.tvPiHao, "批号：" + item.getBatchNumber()).setText(R.id.tv1, item.getPutawayNum() - item.getRealNum() + "")
                    .setText(R.id.tvName, item.getDrugName()).setText(R.id.tvGuiGe, "规格：" + item.getDrugSpecifications());
        }
        // Even positions, header included, get the grey background: position 0 is grey, 1 is white
        // and 2 is grey.
        if (helper.getAdapterPosition() % 2 == 0) {                           //设置颜色
            helper.setBackgroundColor(R.id.itemView, Color.parseColor("#f5f5f5"));
        } else {
            helper.setBackgroundColor(R.id.itemView, Color.parseColor("#ffffff"));
        }
    }
}
