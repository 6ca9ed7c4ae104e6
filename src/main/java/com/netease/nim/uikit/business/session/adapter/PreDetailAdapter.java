/*
 * Binds medication entries into detail rows showing name, spec, quantity and an optional image,
 * and never shows more than two rows. Each convert call looks up the row's views from the holder,
 * fills the text fields, and loads the image with Glide only when the item has a URL.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.im.Medication;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class PreDetailAdapter extends BaseQuickAdapter<Medication, BaseViewHolder> {

    /**
     * These view fields are overwritten on every convert call and refer only to the row bound most
     * recently.
     */
    private TextView tv_msg;
    private TextView tv_gg;
    private TextView tv_num;
    private NiceImageView iv_head;

    public PreDetailAdapter(RecyclerView recyclerView, int itemLayoutId, List<Medication> data) {
        super(recyclerView, itemLayoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Medication item, int position, boolean isScrolling) {
        tv_msg = holder.getView(R.id.tv_msg);
        tv_gg = holder.getView(R.id.tv_gg);
        tv_num = holder.getView(R.id.tv_num);
        iv_head = holder.getView(R.id.iv_head);
        tv_msg.setText(item.getName());
        // The quantity is prefixed with "x", so a num of 2 displays as "x2".
        tv_num.setText("x" + item.getNum());
        // The label prefix is always written, so an empty spec leaves only "规格：" visible.
        tv_gg.setText("规格：" + item.getSpec());
        // An empty URL skips the Glide call entirely and leaves the image view untouched.
        if (!TextUtils.isEmpty(item.getUrl())) {
            Glide.with(iv_head.getContext())
                    .load(item.getUrl())
                    .into(iv_head);
        }
    }

    @Override
    public int getItemCount() {
        // With three or more medications only the first two rows are created, and smaller lists
        // render in full.
        if (getData().size() > 2) {
            return 2;
        } else {
            return super.getItemCount();
        }
    }

}
