/*
 * A popup on BasePopupWindow that only inflates custom_marker_view; it binds no data and no
 * listeners itself.
 */
package com.example.lanct_unicom_health.widget;

import android.content.Context;

import com.example.lanct_unicom_health.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 自定义显示数据图表 弹窗
 */
public class ChartWindow extends BasePopupWindow {
    public ChartWindow(Context context) {
        super(context);
        setContentView(R.layout.custom_marker_view);
    }
}
