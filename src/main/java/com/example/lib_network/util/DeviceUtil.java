/*
 * Converts dp to pixels, reads the device's ANDROID_ID, and gives the screen size in pixels from
 * the given context's display metrics.
 */
package com.example.lib_network.util;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.example.lib_network.ui.BaseApplication;

public class DeviceUtil {

    /**
     * dp to whole pixels, rounded, e.g. 24dp at density 3 gives 72.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values half up; for example, 15dp at
        // density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The ANDROID_ID of this device and app signing key; "" when the system has none.
     */
    public static String getDeviceId() {
        // Uses the static application instance, so the method needs no Context argument.
        String id = Settings.Secure.getString(BaseApplication.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int deviceWidth(Context context) {
        // Returns the same value as getWidth.
        return getWidth(context);
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
