/*
 * Shows short toasts from any thread through one Handler bound to the main looper. show drops
 * empty text and reposts itself when called off the main thread. On the main thread it builds the
 * toast on the application context and centers it on request.
 */
package com.example.lib_network.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.example.lib_network.ui.BaseApplication;

/**
 * Short toasts on the application context, so callers need no Context. Calls from a worker thread
 * (a JavaScript bridge, say) are moved to the main thread.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(msg, false);
    }

    /**
     * Same as showToast, but the toast sits in the middle of the screen.
     */
    public static void showCenterToast(String msg) {
        show(msg, true);
    }

    private static void show(final String msg, final boolean center) {
        // An empty message would show an empty bubble, so it is dropped.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The reposted call runs show again on the main thread, where the looper check passes
            // and the toast is built. msg and center are final so the lambda can capture them.
            MAIN.post(() -> show(msg, center));
            return;
        }
        Toast toast = Toast.makeText(BaseApplication.application, msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
