/*
 * Draws label and content rows from ListDataBean. The content comes from a text or, failing that,
 * from a joined string list. Its colour, strike-through mark and an optional right-hand tag follow
 * the item's fields. Each visual state set in one branch is undone in the other, because row views
 * are reused.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.bean.ListDataBean;

public class ListDataAdapter extends BaseQuickAdapter<ListDataBean, BaseViewHolder> {

    public ListDataAdapter() {
        super(R.layout.item_list_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListDataBean item) {
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tvContent, item.getContent());
        } else if (item.getStringList() != null) {
            // Items are joined with commas and no trailing comma, so ["A","B","C"] becomes
            // "A,B,C"; an empty list gives an empty text.
            String all = "";
            for (int i = 0; i < item.getStringList().size(); i++) {
                all += item.getStringList().get(i);
                if (i!=item.getStringList().size()-1){
                    all+=",";
                }
            }
            helper.setText(R.id.tvContent, all);
        }
        helper.setText(R.id.tvLeft, item.getLeft());
        // The content colour is set before the expiry check, so the grey colour for an expired
        // item overrides it.
        if (TextUtils.isEmpty(item.getColor())) {
            helper.setTextColor(R.id.tvContent, Color.parseColor("#242424"));
        } else {
            helper.setTextColor(R.id.tvContent, Color.parseColor(item.getColor()));
        }
        if (item.isShiXiao()) {
            ((TextView) helper.getView(R.id.tvContent)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setTextColor(R.id.tvContent, Color.parseColor("#999999"))
                    .setGone(R.id.tvShiXiao, true);
        }else {
            TextView tvContent = helper.getView(R.id.tvContent);
            // Only the strike-through bit is cleared here. This removes a mark left by an earlier
            // bind of a recycled row.
            tvContent.setPaintFlags(tvContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setGone(R.id.tvShiXiao, false);
        }

        if (!TextUtils.isEmpty(item.getRightStr())){
            helper.setVisible(R.id.tvRight, true)
                    .setTextColor(R.id.tvRight, Color.parseColor(item.getRightStrColor()))
                    .setText(R.id.tvRight, item.getRightStr());
        }else {
            helper.setGone(R.id.tvRight, false);
        }
    }
}
