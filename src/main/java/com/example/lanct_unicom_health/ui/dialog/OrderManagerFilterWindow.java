/*
 * Popup window on BasePopupWindow whose whole content is the window_order_manager_filter layout,
 * set at construction, with no further behaviour.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

/**
 *  订单管理 筛选PopWindow
 */
public class OrderManagerFilterWindow extends BasePopupWindow {

    public OrderManagerFilterWindow(Context context) {
        super(context);
        setContentView(R.layout.window_order_manager_filter);
    }


}
