/*
 * Binds medication entries into compact rows for an electronic prescription message. Each row
 * shows the drug name, with any spec appended, and the drug count, and the list never shows more
 * than three rows.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.im.Medication;

import java.util.List;

public class ElePreTextAdapter extends BaseQuickAdapter<Medication, BaseViewHolder> {

    /**
     * Reassigned on every convert call, so these fields only hold the views of the row bound most
     * recently.
     */
    private TextView drugName;
    private TextView tv_delete;

    public ElePreTextAdapter(RecyclerView recyclerView, int itemLayoutId, List<Medication> data) {
        super(recyclerView, itemLayoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Medication item, int position, boolean isScrolling) {
        drugName = holder.getView(R.id.tv_drug_name);
        tv_delete = holder.getView(R.id.tv_delete);
        // The spec is joined to the name with no separator, so name "A" and spec "10mg" display as
        // "A10mg".
        if (TextUtils.isEmpty(item.getSpec())){
            drugName.setText(item.getDrugName());
        }else {
            drugName.setText(item.getDrugName() + item.getSpec());
        }
        tv_delete.setText(item.getDrugNum());
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows: a list of five drugs renders three rows, and a list of two
        // renders both.
        if (getData().size() > 3) {
            return 3;
        } else {
            return super.getItemCount();
        }
    }

}
