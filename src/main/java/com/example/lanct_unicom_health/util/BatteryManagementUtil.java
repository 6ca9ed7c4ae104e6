/*
 * The exemption is checked on every call, so callers may run this at each start; the request
 * dialog appears only while the exemption is missing.
 */
package com.example.lanct_unicom_health.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class BatteryManagementUtil {

    /**
     * Asks the user to exempt the app from battery optimisation, so calls and messages still
     * arrive in the background. Does nothing when the app is already exempt.
     */
    public static void ignoreBatteryOptimization(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Battery optimisation (Doze) exists from Android 6 on.
            return;
        }
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The request action needs the package named in a package: URI; without it, the system has
        // no app to ask about.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
