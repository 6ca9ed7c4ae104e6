// Stand-in for AVChatKit's LogUtil: logs through the sink given to AVChatKit, else to logcat.
package com.netease.nim.avchatkit.common.log;

import android.util.Log;

import com.netease.nim.avchatkit.AVChatKit;

public final class LogUtil {
    private LogUtil() {
    }

    public static void ui(String msg) {
        ILogUtil sink = AVChatKit.getiLogUtil();
        if (sink != null) {
            sink.ui(msg);
        } else {
            Log.i("ui", String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        ILogUtil sink = AVChatKit.getiLogUtil();
        if (sink != null) {
            sink.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        ILogUtil sink = AVChatKit.getiLogUtil();
        if (sink != null) {
            sink.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        ILogUtil sink = AVChatKit.getiLogUtil();
        if (sink != null) {
            sink.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
