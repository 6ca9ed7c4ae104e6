package com.example.lanct_unicom_health.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast for callers that hold a Context; those without one use
 * com.example.lib_network.util.ToastUtil.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
