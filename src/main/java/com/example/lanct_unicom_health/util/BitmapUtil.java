/*
 * Two static helpers for image files: decodeFile reads the size first to pick a sample rate, so
 * large photos need less memory, and saveImage writes a bitmap back out.
 */
package com.example.lanct_unicom_health.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Decodes an image file. With maxSide above 0 the image is sampled down by powers of two until
     * its longer side is at most maxSide; 0 decodes it at full size. Null for a missing path or a
     * file that is not an image.
     */
    public static Bitmap decodeFile(String path, int maxSide) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSide > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Example: a 4000×3000 image with maxSide 1000 gives sample 2 (2000 is still too big),
            // then 4 (exactly 1000), so about 1000×750 is decoded. A file that cannot be decoded
            // reports -1 sides and keeps sample 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap to path in the given format at full quality; false if the file cannot be
     * written.
     */
    public static boolean saveImage(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // try-with-resources closes the stream even when compress fails or throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
