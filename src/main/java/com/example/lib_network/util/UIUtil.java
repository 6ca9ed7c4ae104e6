/*
 * Gives the display width and height in pixels as reported by the context's display metrics.
 */
package com.example.lib_network.util;

import android.content.Context;

public class UIUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
