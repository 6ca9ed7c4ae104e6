/*
 * Walks cache directories recursively to add up file lengths, then formats the total with a single
 * binary unit. getTotalCacheSize combines the internal and external results.
 */
package com.example.lib_network.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Measures the app's cache directories (internal and, when mounted, external).
 */
public class DataCleanManager {

    /**
     * Total size of both caches as shown on the about page, e.g. "0K", "512.00K", "3.25M".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir() can return null, and getFolderSize counts that as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles() returns null for an unreadable directory, which then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    static String getFormatSize(long bytes) {
        // Divides by 1024 at each step and stops at the first unit whose value is under 1024. For
        // example, 1023 bytes give "0K", and 3,407,872 bytes give 3328K, so the result is "3.25M".
        double kilo = bytes / 1024d;
        if (kilo < 1) {
            return "0K";
        }
        double mega = kilo / 1024d;
        if (mega < 1) {
            return String.format(Locale.CHINA, "%.2fK", kilo);
        }
        double giga = mega / 1024d;
        if (giga < 1) {
            return String.format(Locale.CHINA, "%.2fM", mega);
        }
        return String.format(Locale.CHINA, "%.2fG", giga);
    }
}
