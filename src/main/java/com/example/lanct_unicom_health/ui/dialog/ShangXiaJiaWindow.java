/*
 * Popup window on BasePopupWindow whose whole content is the window_shangxiajia layout, set at
 * construction, with no further behaviour.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

public class ShangXiaJiaWindow extends BasePopupWindow {

    public ShangXiaJiaWindow(Context context) {
        super(context);
        setContentView(R.layout.window_shangxiajia);
    }
}
