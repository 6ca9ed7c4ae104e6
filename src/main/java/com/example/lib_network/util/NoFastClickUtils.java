/*
 * Rejects a click that comes within 500 ms of the last accepted one. It keeps a single static time
 * stamp shared by every caller and guarded by the class lock.
 */
package com.example.lib_network.util;

import android.os.SystemClock;

/**
 * Guards against double taps: one time stamp shared by every caller.
 */
public class NoFastClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than 500 ms ago; the caller then ignores this
     * one. A click that passes becomes the new reference time.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime is unaffected by wall-clock changes. The 0 check lets the first click
        // through. For example, clicks at 1000 and 1300 ms give false, then true.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
