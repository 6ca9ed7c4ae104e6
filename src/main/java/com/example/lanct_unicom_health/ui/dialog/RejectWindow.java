/*
 * Popup window on BasePopupWindow whose whole content is the window_reject layout, set at
 * construction, with no further behaviour.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

/**
 *  驳回PopWindow
 */
public class RejectWindow extends BasePopupWindow {

    public RejectWindow(Context context) {
        super(context);
        setContentView(R.layout.window_reject);
    }
}
