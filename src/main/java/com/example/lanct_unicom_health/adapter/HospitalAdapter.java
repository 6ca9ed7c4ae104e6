/*
 * Shows store names from pinyin-wrapped beans in item_drug_store rows and highlights the name
 * while a finger is down. Unlike DrugStoreAdapter, it has no divider logic, no sticky headers and
 * no letter index.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.cn.CNPinyin;

public class HospitalAdapter extends BaseQuickAdapter<CNPinyin<com.example.lib_network.bean.DrugStoreBean>, BaseViewHolder> {

    /**
     * Both fields are shared by all rows and are written only by the touch listener.
     */
    private boolean isMove = false;
    private int modeCount = 0;

    public HospitalAdapter() {
        super(R.layout.item_drug_store);

    }

    @Override
    protected void convert(BaseViewHolder helper, CNPinyin<com.example.lib_network.bean.DrugStoreBean> item) {
        helper.setText(R.id.tvName, item.data.getName());
        TextView tvName = helper.getView(R.id.tvName);
        // Down selects the name and resets the move fields, each move sets isMove and counts into
        // modeCount, and up or cancel clears the selection.
        helper.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvName.setSelected(true);
                        isMove = false;
                        modeCount = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isMove = true;
                        modeCount++;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tvName.setSelected(false);
                        break;
                }
                // The event is not consumed, so clicks and scrolling on the row still work.
                return false;
            }
        });
    }
}
