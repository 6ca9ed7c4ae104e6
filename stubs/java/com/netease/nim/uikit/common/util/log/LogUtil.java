// Stand-in for the IM UI kit's LogUtil: shorthand for NimLog.
package com.netease.nim.uikit.common.util.log;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.NimLog;

public final class LogUtil {
    private LogUtil() {
    }

    public static void ui(String msg) {
        NimLog.i("ui", msg);
    }

    public static void d(String tag, String msg) {
        NimLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        NimLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        NimLog.e(tag, msg);
    }
}
