package com.example.lanct_unicom_health.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;
import androidx.core.util.Consumer;

import com.example.lanct_unicom_health.dialog.SelectPhotoDialog;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.FileUtils;
import com.example.lib_network.util.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Photo and video capture for the web pages' file inputs and for the ID-card screens. The
 * pending file-chooser callback and the last photo's file and URI are static, so the host
 * activity's onActivityResult can reach them.
 */
public class PickPhotoUtil {

    /** Request codes the host activity receives: camera photo, gallery pick, video. */
    private static final int REQUEST_CAMERA = 600;
    private static final int REQUEST_ALBUM = 603;
    private static final int REQUEST_VIDEO = 605;

    /**
     * The web page's file-chooser callback waiting for an answer (ValueCallback<Uri[]>, or
     * ValueCallback<Uri> from the old openFileChooser); it must always be answered, with null when
     * nothing was chosen, or the page cannot open the chooser again.
     */
    public static ValueCallback mFilePathCallback;
    /** The file the camera writes the last photo to. */
    public static File imagePath;
    /** imagePath as the URI handed to the camera. */
    public static Uri photoUri;

    private static WeakReference<BaseActivity> sActivity;

    public PickPhotoUtil(BaseActivity activity) {
        sActivity = new WeakReference<>(activity);
    }

    /**
     * Offers camera or gallery in the bottom sheet. Cancelling answers the pending callback with
     * null.
     */
    public static void showDialog() {
        final BaseActivity activity = sActivity == null ? null : sActivity.get();
        if (activity == null || activity.isFinishing()) {
            cancelFilePathCallback();
            return;
        }
        SelectPhotoDialog dialog = new SelectPhotoDialog(activity);
        dialog.setListener(new SelectPhotoDialog.OnPhotoListener() {
            @Override
            public void selectCamera() {
                takePhoto(activity);
            }

            @Override
            public void selectPhone() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                start(activity, intent, REQUEST_ALBUM);
            }

            @Override
            public void onCancel() {
                cancelFilePathCallback();
            }
        });
        dialog.setOnCancelListener(d -> cancelFilePathCallback());
        dialog.show();
    }

    /**
     * Opens the camera in video mode for a page that accepts video/*.
     */
    public void recordVideo() {
        BaseActivity activity = sActivity == null ? null : sActivity.get();
        if (activity == null) {
            cancelFilePathCallback();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        start(activity, intent, REQUEST_VIDEO);
    }

    /**
     * Answers the pending file-chooser callback with "nothing chosen" and forgets it.
     */
    public static void cancelFilePathCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * For the web containers' onActivityResult: a camera, album or video result goes to the page's
     * file input through upImg (with no Intent for a photo, which is at photoUri), or answers
     * "nothing chosen". Returns whether the result was one of these.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, Consumer<Intent> upImg) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM && requestCode != REQUEST_VIDEO) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            upImg.accept(requestCode == REQUEST_CAMERA ? null : data);
            mFilePathCallback = null;
        } else {
            cancelFilePathCallback();
        }
        return true;
    }

    private static void takePhoto(BaseActivity activity) {
        imagePath = FileUtils.getDiskCacheDir(activity, System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", imagePath);
        } else {
            photoUri = Uri.fromFile(imagePath);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, REQUEST_CAMERA);
    }

    private static void start(BaseActivity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("未找到可用的相机或相册");
            cancelFilePathCallback();
        }
    }
}
