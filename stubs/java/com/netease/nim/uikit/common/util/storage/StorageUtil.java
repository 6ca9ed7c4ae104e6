// Stand-in for the IM UI kit's StorageUtil: the folder for one kind of cached file, under the kit's
// appCacheDir (or the app's cache folder when none is set); the folder is created when missing.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    public static String getDirectoryByDirType(StorageType type) {
        String root = NimUIKitImpl.getOptions().appCacheDir;
        if (TextUtils.isEmpty(root)) {
            Context context = NimUIKitImpl.getContext();
            root = context != null ? context.getCacheDir().getAbsolutePath()
                    : System.getProperty("java.io.tmpdir");
        }
        File dir = new File(root, type.getStoragePath());
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
