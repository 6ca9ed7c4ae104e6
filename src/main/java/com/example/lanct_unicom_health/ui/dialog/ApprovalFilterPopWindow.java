/*
 * Popup window on BasePopupWindow whose whole content is the window_approval_filter layout, set at
 * construction, with no further behaviour.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

/**
 *  审核 筛选PopWindow
 */
public class ApprovalFilterPopWindow extends BasePopupWindow {

    public ApprovalFilterPopWindow(Context context) {
        super(context);
        setContentView(R.layout.window_approval_filter);
    }
}
