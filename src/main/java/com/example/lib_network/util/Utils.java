/*
 * Finds the platform's status bar height dimension by name through getIdentifier rather than by a
 * resource constant.
 */
package com.example.lib_network.util;

import android.app.Activity;

public class Utils {

    /**
     * Height of the status bar in pixels, from the system's status_bar_height dimension; 0 when the
     * system does not define it.
     */
    public static int getStatusHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, hence the check.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
