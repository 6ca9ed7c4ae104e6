/*
 * Reports whether the device is interactive through PowerManager; a missing service counts as
 * screen off.
 */
package com.example.lib_network.util;

import android.content.Context;
import android.os.PowerManager;

public class SysInfoUtil {

    /**
     * True while the screen is on (the device is interactive).
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
