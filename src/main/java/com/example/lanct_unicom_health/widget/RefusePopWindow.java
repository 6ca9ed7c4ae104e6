/*
 * A popup window whose content is always inflated from the window_refuse layout.
 */
package com.example.lanct_unicom_health.widget;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

public class RefusePopWindow extends BasePopupWindow {

    public RefusePopWindow(Context context) {
        super(context);
        setContentView(R.layout.window_refuse);

    }



}
