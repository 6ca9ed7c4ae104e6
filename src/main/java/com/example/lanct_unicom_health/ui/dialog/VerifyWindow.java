/*
 * Popup window on BasePopupWindow whose whole content is the window_vertify layout, set at
 * construction, with no further behaviour.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

public class VerifyWindow extends BasePopupWindow {

    public VerifyWindow(Context context) {
        super(context);
        setContentView(R.layout.window_vertify);
    }
}
