/*
 * The camera app is handed CONTENT_URI and opens it for writing. openFile ignores the path and the
 * mode it receives and always opens the same file in the app's files directory, read-write. The
 * other provider methods are stubs, so the provider serves only file access.
 */
package com.example.lanct_unicom_health.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lets the camera app write the photo into the app's private files when there is no external
 * storage: CONTENT_URI opens files/temp_photo.jpg, the file the web pages then read.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.example.lanct_unicom_health.service.internalStorage";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");
    private static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    @Override
    public boolean onCreate() {
        // There is nothing to set up; true reports the provider as loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        try {
            // Creates the file if it is absent and keeps it if it is present; an IOException
            // becomes a FileNotFoundException, the only checked exception openFile may declare.
            file.createNewFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        // The same type for every URI, matching the only file served.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
