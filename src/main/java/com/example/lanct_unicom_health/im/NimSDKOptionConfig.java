/*
 * Static settings for the IM SDK: a vendor push configuration left at its defaults, and an
 * absolute cache directory path for the app.
 */
package com.example.lanct_unicom_health.im;

import android.content.Context;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

import java.io.File;

/**
 * IM SDK settings shared by the Application and the splash screen.
 */
public class NimSDKOptionConfig {

    /**
     * Vendor push settings; the app registers no vendor push account.
     */
    public static MixPushConfig buildMixPushConfig() {
        return new MixPushConfig();
    }

    /**
     * The app's external cache directory, or its internal cache directory when there is no
     * external storage.
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // External storage can be unavailable, and then getExternalCacheDir gives null; the
        // fallback avoids calling getAbsolutePath on null.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
