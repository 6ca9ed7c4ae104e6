/*
 * Makes the multi-type adapter report stable item ids derived from each item's key, so
 * RecyclerView can match a row's view to its item across data changes.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * 多类型列表：每种 view type 对应一个行布局和一个 RecyclerViewHolder 类（见
 * BaseMultiItemFetchLoadAdapter）。Item keys serve as stable ids.
 */
public abstract class MYBaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseMultiItemFetchLoadAdapter<T, K> {

    public MYBaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // A non-null key gives its String hash, e.g. "abc" gives 96354; a null key falls back to
        // the row position.
        String key = getItemKey(mData.get(position));
        return key == null ? position : key.hashCode();
    }
}
