/*
 * Pixel helpers; dp2px uses the system's display metrics, so it needs no context.
 */
package com.example.lanct_unicom_health.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**
     * dp to pixels at the screen's density, rounded.
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds the result: 3 dp at density 2.625 is 7.875, plus 0.5
        // gives 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width in pixels of the area the activity's window can use.
     */
    public static int getAvailableScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
