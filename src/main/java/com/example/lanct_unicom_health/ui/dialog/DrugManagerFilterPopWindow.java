/*
 * Popup window on BasePopupWindow whose whole content is the window_filter_manager layout, set at
 * construction, with no further behaviour.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

/**
 *  药品管理 筛选PopWindow
 */
public class DrugManagerFilterPopWindow extends BasePopupWindow {

    public DrugManagerFilterPopWindow(Context context) {
        super(context);
        setContentView(R.layout.window_filter_manager);
    }
}
