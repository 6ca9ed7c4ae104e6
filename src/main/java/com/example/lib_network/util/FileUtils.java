/*
 * Builds file locations in the cache directories, turns a picked image URI into a path that can be
 * read as a file, and reads asset text. getImagePathFromUri tries three sources in order. First
 * comes the URI's own path for file: URIs. Next is the media store's DATA column, read through
 * queryDataColumn. Last is a byte copy into a file that getDiskCacheDir names. All methods are
 * static and share no state.
 */
package com.example.lib_network.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * A file named fileName in the app's external cache directory when storage is mounted, else
     * in the internal one. The file itself is not created.
     */
    public static File getDiskCacheDir(Context context, String fileName) {
        File dir = null;
        // The external cache is tried only while storage is mounted. getExternalCacheDir can still
        // return null, and the next check covers that by falling back to the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, fileName);
    }

    /**
     * A readable file path for a picked image: the path itself for file: URIs, the media store's
     * path when it gives one, otherwise a copy of the content in the cache directory. Null when the
     * URI is null or cannot be read.
     */
    public static String getImagePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = queryDataColumn(context, uri);
        // A DATA path that the cursor gives but the app cannot read is skipped, so the content is
        // copied instead of returning a path that fails on open.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // The current milliseconds keep successive picks from sharing one file. The .jpg suffix is
        // used whatever the content type is.
        File copy = getDiskCacheDir(context, "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // A null stream ends the method with null. Try-with-resources skips closing a null
            // resource and still closes the output.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String queryDataColumn(Context context, Uri uri) {
        // Only the DATA column is requested. getColumnIndex gives -1 when the provider omits it,
        // and the method then returns null.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Providers without a _data column end up here; the caller then copies the content.
        }
        return null;
    }

    /**
     * The whole text of an asset file, read as UTF-8; "" when it cannot be read.
     */
    public static String getJson(String fileName, Context context) {
        // All bytes are gathered first and decoded once. A multi-byte UTF-8 character split across
        // two 4096-byte reads is therefore still decoded whole.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
