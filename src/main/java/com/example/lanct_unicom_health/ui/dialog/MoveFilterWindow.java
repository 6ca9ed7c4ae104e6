/*
 * Popup window on BasePopupWindow whose whole content is the window_move layout, set at
 * construction, with no further behaviour.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

/**
 *  移位筛选PopWindow
 */
public class MoveFilterWindow extends BasePopupWindow {

    public MoveFilterWindow(Context context) {
        super(context);
        setContentView(R.layout.window_move);
    }
}
