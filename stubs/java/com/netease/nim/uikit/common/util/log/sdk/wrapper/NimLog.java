// Stand-in for the IM UI kit's NimLog: the kit's log. initDateNLog sets where and how much is
// logged; lines go to logcat and, once a folder is set, are appended to <tag>.log in it.
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NimLog {
    /** Receives every log line, besides logcat and the file. */
    public interface LogListener {
        void onLog(int level, String tag, String msg);
    }

    private static String logDir;
    private static String logTag = "nim";
    private static int minLevel = Log.VERBOSE;
    private static boolean toLogcat = true;
    private static LogListener listener;

    private NimLog() {
    }

    /**
     * @param level       the lowest android.util.Log priority written; 0 writes everything
     * @param maxLength   unused size limit of the log file (kept for the call's shape)
     * @param keepDays    unused retention of old files (kept for the call's shape)
     * @param debug       whether lines also go to logcat
     */
    public static void initDateNLog(Context context, String dir, String tag, int level, int maxLength, int keepDays,
                                    boolean debug, LogListener logListener) {
        logDir = dir;
        if (tag != null && !tag.isEmpty()) {
            logTag = tag;
        }
        minLevel = level <= 0 ? Log.VERBOSE : level;
        toLogcat = debug;
        listener = logListener;
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private static synchronized void write(int level, String tag, String msg) {
        if (level < minLevel) {
            return;
        }
        String text = String.valueOf(msg);
        if (toLogcat) {
            Log.println(level, tag == null ? logTag : tag, text);
        }
        if (listener != null) {
            listener.onLog(level, tag, text);
        }
        if (logDir == null) {
            return;
        }
        File dir = new File(logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        try (FileWriter out = new FileWriter(new File(dir, logTag + ".log"), true)) {
            out.write(stamp + " " + tag + ": " + text + "\n");
        } catch (IOException ignored) {
            // a log that cannot be written is dropped
        }
    }
}
