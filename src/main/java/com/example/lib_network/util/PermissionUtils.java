/*
 * Checks a set of runtime permissions and asks only for those not yet granted, telling the caller
 * whether it can go ahead right away.
 */
package com.example.lib_network.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Returns true when every permission is already granted. Otherwise the missing ones are
     * requested with requestCode and false is returned; the answer arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static boolean checkAndApplyfPermissionActivity(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        // Each permission is checked on its own, so granted ones stay out of the request. An empty
        // array counts as all granted and returns true without any request.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
