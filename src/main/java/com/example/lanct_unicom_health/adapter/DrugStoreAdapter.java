/*
 * Binds a list of pinyin-wrapped store beans to rows and supplies sticky letter headers for them.
 * convert sets each row's name, attaches a press-highlight touch listener, and shows the bottom
 * divider only when the next row starts with the same letter. The header callbacks read
 * cnPinyinList, a copy of the adapter data that changes only in addData. createLivIndex passes the
 * indexes map to a new DrugIndex that drives the letter sidebar and dialog.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.widget.HeaderHolder;
import com.example.lanct_unicom_health.widget.stickyheader.StickyHeaderAdapter;
import com.example.lib_network.cn.CNPinyin;
import com.netease.nim.uikit.common.ui.liv.DrugIndex;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugStoreAdapter extends BaseQuickAdapter<CNPinyin<com.example.lib_network.bean.DrugStoreBean>, BaseViewHolder>
        implements StickyHeaderAdapter<HeaderHolder> {

    /**
     * Letter-to-position map passed by reference to every DrugIndex that createLivIndex builds.
     */
    protected final HashMap<String, Integer> indexes = new HashMap<>();

    /**
     * isMove and modeCount are adapter fields written by every row's touch listener, so they
     * describe the most recent gesture on any row.
     */
    private boolean isMove = false;
    private int modeCount = 0;

    /**
     * Kept as a separate list so header lookups use positions into the data as it stood after the
     * last addData.
     */
    private List<CNPinyin<com.example.lib_network.bean.DrugStoreBean>> cnPinyinList = new ArrayList<>();

    public DrugStoreAdapter() {
        super(R.layout.item_drug_store);
    }

    /**
     * Each call builds a new DrugIndex, and all of them share the same indexes map.
     */
    public final DrugIndex createLivIndex(final RecyclerView listView,
                                          final LetterIndexView letterZoom,
                                          final TextView dialogText,
                                          final ImageView imgSearch) {
        return new DrugIndex(listView, letterZoom, dialogText, imgSearch, getIndexes());
    }

    private Map<String, Integer> getIndexes() {
        return indexes;
    }

    @Override
    protected void convert(BaseViewHolder helper, CNPinyin<com.example.lib_network.bean.DrugStoreBean> item) {
        helper.setText(R.id.tvName, item.data.getName());
        TextView tvName = helper.getView(R.id.tvName);
        // While a finger is down the name is selected, so a selector on tvName can draw a pressed
        // state, which is cleared on up or cancel.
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
                // Returning false leaves the event unconsumed, so the row's click handling and the
                // list's scrolling still receive it.
                return false;
            }
        });

        View view = helper.getView(R.id.divider);
        int size = getData().size();
        // The divider depends on the following item, so this is the position of the next row.
        int index = helper.getAdapterPosition() + 1;
        if (size <= 0){
            return;
        }
        // The last row has no next item. For example, with size 5 and position 4, index is 5,
        // which is greater than 4, so the method returns without touching the divider.
        if (index > size -1){
            return;
        }
        // Rows "A…" followed by "B…" hide the divider, so it separates rows only within one letter
        // group.
        if (!TextUtils.equals(String.valueOf(item.getFirstChar()),String.valueOf(getData().get(index).getFirstChar()))){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Header lookups read cnPinyinList, which is refilled from the whole adapter data on each
     * call.
     */
    @Override
    public void addData(Collection<? extends CNPinyin<com.example.lib_network.bean.DrugStoreBean>> newData) {
        super.addData(newData);
        // Clearing first keeps the copy equal to getData() instead of appending the old items a
        // second time.
        cnPinyinList.clear();
        cnPinyinList.addAll(getData());
    }

    @Override
    public long getHeaderId(int position) {
        if (cnPinyinList == null || cnPinyinList.size() == 0) {
            return -1L;
        }
        if (position == cnPinyinList.size() + 1) {
            return -1L;
        }
        return cnPinyinList.get(position).getFirstChar();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // The header text is the first character of the row at this position, matching the id that
        // getHeaderId returned.
        char headerChar = cnPinyinList.get(position).getFirstChar();
        viewholder.tv_header.setText(String.valueOf(headerChar));
    }

}
