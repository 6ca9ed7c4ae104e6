/*
 * A popup on BasePopupWindow that only shows layout_cancel_window and adds no listeners or
 * behavior of its own.
 */
package com.example.lanct_unicom_health.widget;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

public class CancelPopWindow extends BasePopupWindow {
    public CancelPopWindow(Context context) {
        super(context);
        setContentView(R.layout.layout_cancel_window);
    }
}
