/*
 * Prepares images for upload, downloads pictures and writes bitmaps to the gallery. saveIDBitmap
 * and saveMyBitmap share one pipeline. First scaleDown caps the longest side at MAX_SIDE. Then
 * compress lowers the JPEG quality until the bytes fit MAX_BYTES or the quality reaches 30.
 * saveIDBitmap first decodes only the bounds to choose a power-of-two sample size, so a large
 * photo is never decoded at full size. getBitmap blocks on the network, while saveBitmapToPhoto
 * inserts into MediaStore and reports the outcome by toast.
 */
package com.example.lib_network.util

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.example.lib_network.ui.BaseApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shrinking photos before upload (ID cards, face frames) and saving pictures from the web pages.
 * Kotlin callers name the argument (`saveIDBitmap(filePath = …)`), Java callers use the static
 * forms.
 */
object ZipBitmapUtil {

    /** Longest side of an uploaded photo, in pixels. */
    private const val MAX_SIDE = 1280

    /** Upper bound for an uploaded photo's size. */
    private const val MAX_BYTES = 300 * 1024

    /**
     * Rewrites the image at filePath in place as a JPEG no longer than 1280 px on its longest side
     * and, where quality allows, no larger than 300 KB. A missing or unreadable file is left alone.
     */
    @JvmStatic
    fun saveIDBitmap(filePath: String?) {
        if (filePath.isNullOrEmpty() || !File(filePath).exists()) {
            return
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)
        var sample = 1
        // The sample doubles while halving again would still leave a side of at least 1280. For a
        // 4000×3000 photo, 4000/2 = 2000 gives sample 2; then 1000 and 750 both fall below 1280.
        // The photo is decoded at 2000×1500, and scaleDown brings that to 1280×960.
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2
        }
        // A failed full decode returns before the file is opened for writing, so the original
        // stays intact.
        val bitmap = BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return
        val scaled = scaleDown(bitmap)
        // Opening FileOutputStream truncates the original, which is why all bytes are compressed
        // in memory first.
        FileOutputStream(filePath).use { it.write(compress(scaled)) }
        // scaleDown hands back the same object when no scaling was needed. Checking identity keeps
        // that object from being recycled twice.
        if (scaled !== bitmap) {
            scaled.recycle()
        }
        bitmap.recycle()
    }

    /**
     * Saves the bitmap, shrunk like an upload, as "name.jpg" in the app's cache directory and
     * returns the file.
     */
    @JvmStatic
    fun saveMyBitmap(name: String, bitmap: Bitmap): File {
        val file = FileUtils.getDiskCacheDir(BaseApplication.application, "$name.jpg")
        val scaled = scaleDown(bitmap)
        FileOutputStream(file).use { it.write(compress(scaled)) }
        // Only the copy this method made is recycled; the caller's bitmap stays usable.
        if (scaled !== bitmap) {
            scaled.recycle()
        }
        return file
    }

    /**
     * Downloads a picture; null when the address cannot be loaded. Blocks, so it must not run on
     * the main thread (the web pages' bridge calls arrive on a worker thread).
     */
    @JvmStatic
    fun getBitmap(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Without these limits a stalled server could hold the calling thread indefinitely.
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            // decodeStream returns null for data that is not an image, and that null is the
            // result.
            connection.inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Adds the bitmap to the phone's gallery (Pictures) and tells the user how it went.
     */
    @JvmStatic
    fun saveBitmapToPhoto(activity: Activity, bitmap: Bitmap?) {
        if (bitmap == null) {
            ToastUtil.showToast("图片保存失败")
            return
        }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from Android 10, so earlier versions insert without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        try {
            val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // insert can return null, and so can openOutputStream; both lead to the failure toast.
            val out = uri?.let { activity.contentResolver.openOutputStream(it) }
            if (out == null) {
                ToastUtil.showToast("图片保存失败")
                return
            }
            // Quality 100 is used here because gallery copies are not held to the upload size
            // limit.
            out.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            ToastUtil.showToast("图片已保存到相册")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast("图片保存失败")
        }
    }

    private fun scaleDown(bitmap: Bitmap): Bitmap {
        val longest = maxOf(bitmap.width, bitmap.height)
        if (longest <= MAX_SIDE) {
            return bitmap
        }
        // Both sides use the same ratio, so the aspect ratio is kept. For example, 2560×1920 gives
        // a ratio of 0.5 and becomes 1280×960.
        val ratio = MAX_SIDE.toFloat() / longest
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
    }

    /** JPEG bytes, lowering the quality from 90 in steps of 10 (down to 30) until under 300 KB. */
    private fun compress(bitmap: Bitmap): ByteArray {
        var quality = 90
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // There are at most seven encodes, at 90, 80, 70, 60, 50, 40 and 30. If 30 is still over
        // the limit, those bytes are returned anyway. reset reuses the buffer's capacity.
        while (out.size() > MAX_BYTES && quality > 30) {
            quality -= 10
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        return out.toByteArray()
    }
}
