/*
 * Empties the app's internal and external cache directories. It recurses into subdirectories so
 * each one can be removed once its contents are gone.
 */
package com.example.lib_network.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StringUtil {

    /**
     * Deletes everything inside the internal cache directory and, when mounted, the external one;
     * the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, which ends this level quietly.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory must be empty before File.delete can remove it, so recursion comes
            // first. Failed deletes are ignored and the loop goes on.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
