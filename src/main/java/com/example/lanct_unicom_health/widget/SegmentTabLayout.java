/*
 * Draws a row of equal-width text tabs inside a white rounded frame with a thin blue border and
 * keeps at most one of them filled. setTabData builds the TextViews and wires each tap either to
 * onTabReselect or to setCurrentTab. setCurrentTab repaints every child and then notifies the
 * listener, so it acts on the tabs built by the latest setTabData.
 */
package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal segment tabs in one rounded frame; the current tab is filled with the theme
 * blue. Tapping another tab (or setCurrentTab) reports onTabSelect, tapping the current one
 * onTabReselect.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int THEME_BLUE = Color.parseColor("#25B4E1");

    private OnTabSelectListener mListener;
    /**
     * -1 means no tab is current, so the first tap on any tab goes through setCurrentTab rather
     * than onTabReselect.
     */
    private int mCurrentTab = -1;
    private final float mRadius;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 4dp in pixels, e.g. 8px at density 2; the frame and the outer corners of the selected
        // fill share it so their curves line up.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setCornerRadius(mRadius);
        // Border width is the density truncated to whole pixels but never below 1, e.g. 1px at
        // density 1.5 and 3px at density 3.
        frame.setStroke(Math.max(1, (int) context.getResources().getDisplayMetrics().density), THEME_BLUE);
        setBackground(frame);
    }

    /**
     * Replaces the tabs with one per title; no tab is current until setCurrentTab or a tap.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        mCurrentTab = -1;
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(THEME_BLUE);
            // position is a per-tab copy of i, so each listener compares its own index with
            // whichever tab is current at tap time.
            tab.setOnClickListener(v -> {
                if (position == mCurrentTab) {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Makes the tab at position current and reports it with onTabSelect.
     */
    public void setCurrentTab(int position) {
        // Every child is repainted, so the previous selection is cleared without being tracked.
        // Calling this with the current position still fires onTabSelect, since only taps check
        // for reselect. A position outside the child range leaves no tab filled but is still
        // stored and reported.
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : THEME_BLUE);
            tab.setBackground(selected ? selectedBackground(i) : null);
        }
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    /**
     * Filled blue, rounded only on the frame's outer corners of this tab.
     */
    private GradientDrawable selectedBackground(int index) {
        // The first tab rounds its left corners and the last tab its right ones. A single tab gets
        // both sides rounded, and middle tabs stay square.
        float left = index == 0 ? mRadius : 0;
        float right = index == getChildCount() - 1 ? mRadius : 0;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(THEME_BLUE);
        // Radii go in x/y pairs clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left.
        bg.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
        return bg;
    }
}
