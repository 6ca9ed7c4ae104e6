/*
 * Popup window on BasePopupWindow whose whole content is the window_time layout, set at
 * construction, with no further behaviour.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

/**
 *  时间选择PopWindow
 */
public class TimeWindow extends BasePopupWindow {

    public TimeWindow(Context context) {
        super(context);
        setContentView(R.layout.window_time);
    }
}
