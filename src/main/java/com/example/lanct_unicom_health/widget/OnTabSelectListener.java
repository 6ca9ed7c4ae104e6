package com.example.lanct_unicom_health.widget;

/**
 * Tab selection of SegmentTabLayout.
 */
public interface OnTabSelectListener {

    /**
     * A different tab became the current one.
     */
    void onTabSelect(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReselect(int position);
}
