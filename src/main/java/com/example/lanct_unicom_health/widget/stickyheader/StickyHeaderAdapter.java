/*
 * Contract for an adapter whose rows are grouped under shared header views. The header holder is
 * created and bound apart from the normal row holders.
 */
package com.example.lanct_unicom_health.widget.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall into groups, each shown under one header view.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * The group of the row at position; rows with the same id share a header, -1 means none.
     */
    long getHeaderId(int position);

    /**
     * Receives only the parent, so one header holder type serves every group.
     */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH viewholder, int position);
}
