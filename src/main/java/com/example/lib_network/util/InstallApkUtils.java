/*
 * Downloads an update package and launches the system installer on it. upData checks that the
 * update info has a download link and picks a cache file named from the version name. It then
 * shows a horizontal progress dialog that cannot be cancelled and starts a FileDownloader task.
 * The listener drives that dialog, and on completion it calls install with the downloaded file.
 * The completed, paused and error callbacks each dismiss the shared dialog.
 */
package com.example.lib_network.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.example.lib_network.bean.UpdataBean;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Downloads the new package named by the update info with FileDownloader (set up by the caller)
 * and hands it to the system installer.
 */
public class InstallApkUtils {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * A null bean or an empty link shows a toast and returns before any dialog or download is
     * created.
     */
    public static void upData(final Activity activity, UpdataBean updateInfo) {
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getDown_link())) {
            ToastUtil.showToast("未找到资源");
            return;
        }
        // The same version name always maps to the same path. setForceReDownload(true) below makes
        // FileDownloader fetch again even when a file already sits there.
        File apk = FileUtils.getDiskCacheDir(activity, "update_" + updateInfo.getVersion_name() + ".apk");
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载新版本...");
        // The user cannot dismiss the dialog; only the listener's completed, paused or error
        // callbacks close it.
        dialog.setCancelable(false);
        dialog.setMax(100);
        dialog.show();
        FileDownloader.getImpl().create(updateInfo.getDown_link())
                .setPath(apk.getAbsolutePath())
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A non-positive total would divide by zero, so the bar is updated only
                        // when the total is above 0. Multiplying as long avoids int overflow. For
                        // example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000
                        // = 50.
                        if (totalBytes > 0) {
                            dialog.setProgress((int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dialog.dismiss();
                        // The installer is opened only after the dialog is gone, using the
                        // activity captured when the download began.
                        install(activity, new File(task.getTargetFilePath()));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A pause only closes the dialog; no message is shown and no install
                        // follows.
                        dialog.dismiss();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        dialog.dismiss();
                        ToastUtil.showToast("下载失败，请稍后重试");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    /**
     * Opens the system installer on the file, through the app's FileProvider
     * (package name + ".fileProvider") from Android 7 on.
     */
    private static void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7 a file: URI handed to another app is rejected. A FileProvider content URI
        // is used instead, and read permission is granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider the app declares under this name, and that
            // provider must cover the cache path. Otherwise getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("无法打开安装程序");
        }
    }
}
