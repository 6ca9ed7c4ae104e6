/*
 * Adds the light-status-bar flag to the window's current flags with OR, so flags set elsewhere
 * stay in place.
 */
package com.example.lanct_unicom_health.util;

import android.app.Activity;
import android.view.View;

public class CommonUtils {

    /**
     * Dark status bar icons, for pages with a light status bar.
     */
    public static void setLightStatusIcon(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
