/*
 * A WebView subclass that sets up its own settings, page client and chrome client in every
 * constructor. Geolocation prompts are granted and the runtime location permissions are then
 * requested. File-input requests from pages go through PickPhotoUtil's static callback field. A
 * page whose title contains "404" is stopped and the view hidden. It must be built with a
 * BaseActivity context.
 */
package com.example.lanct_unicom_health.widget;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;

import com.example.lanct_unicom_health.util.PickPhotoUtil;
import com.example.lib_network.ui.BaseActivity;

import java.util.Arrays;

public class ProgressWebview extends WebView {
    private PickPhotoUtil pickPhotoUtil;
    private ProgressDialog progressDialog;
    /**
     * Settings handle kept after init so setLoadCache can change the cache mode later; init fills
     * it in every constructor.
     */
    private WebSettings set;

    /**
     * Cleared each time a page finishes loading.
     */
    boolean isError = false;
    public ProgressWebview(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ProgressWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The cast throws ClassCastException when the view is inflated or built with any context
        // that is not a BaseActivity.
        pickPhotoUtil = new PickPhotoUtil((BaseActivity) context);
        this.setWebViewClient(new WViewClient());
        this.setWebChromeClient(new ChromeClient());
        this.setVerticalFadingEdgeEnabled(false);
        this.setFadingEdgeLength(0);
        this.setHorizontalFadingEdgeEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        set=this.getSettings();
        set.setLoadWithOverviewMode(true);
        // Replaced by SINGLE_COLUMN further down; the later call is the one in effect.
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 启用WebView中的JavaScript。
        set.setJavaScriptEnabled(true);
        // 不阻止网络图像
        set.setBlockNetworkImage(false);
        // 启用DOM存储API
        set.setDomStorageEnabled(true);
        // 允许访问WebView中的内容URL
        set.setAllowContentAccess(true);
        // 启用地理定位
        set.setGeolocationEnabled(true);
        set.setAppCacheEnabled(true);

        set.setDatabaseEnabled(true);
        set.setDomStorageEnabled(true);
        set.setUseWideViewPort(true);
        set.setAllowFileAccess(true);
        set.setAppCacheEnabled(true);

        set.setPluginState(WebSettings.PluginState.ON);
        // 支持缩放
        set.setSupportZoom(true);
        set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // 不允许file scheme URL读取其他file scheme URL的内容或访问其他来源
        set.setAllowFileAccessFromFileURLs(false);
        // With file access on, these keep file-scheme pages from reading other files or other
        // origins.
        set.setAllowUniversalAccessFromFileURLs(false);
        //是否自动加载图片
        set.setLoadsImagesAutomatically(true);
        set.setUseWideViewPort(true);
        set.setAllowFileAccess(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置定位的数据库路径
        String path = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        set.setGeolocationDatabasePath(path);
        String userAgentString = set.getUserAgentString();
        // The default agent string is kept and the markers appended after '#', so pages and
        // servers can match on them.
        set.setUserAgentString(userAgentString + "#android.portal.example android.health.example");
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Passing true switches to LOAD_NO_CACHE; passing false leaves the current mode as it is, so
     * it never turns caching back on.
     */
    public void setLoadCache(boolean cache){
        if (cache)set.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public class WViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isError = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Only default handling; isError is not touched here.
         */
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

    }

    public class ChromeClient extends WebChromeClient {

        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants this origin location access for this prompt only (retain is false), so the
            // next request prompts again. The permission request then goes to the hosting Activity
            // with request code 100, and its result arrives in that Activity.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * These overloads are not part of the public WebChromeClient API. Each stores the
         * single-Uri callback in the static field and opens the picker, ignoring the accept and
         * capture arguments.
         */
        public void openFileChooser(ValueCallback<Uri> mFilePathCallback) {
            PickPhotoUtil.mFilePathCallback = mFilePathCallback;
            PickPhotoUtil.showDialog();
        }

        public void openFileChooser(ValueCallback<Uri> mFilePathCallback, String acceptType) {
            PickPhotoUtil.mFilePathCallback = mFilePathCallback;
            PickPhotoUtil.showDialog();
        }

        public void openFileChooser(ValueCallback<Uri> mFilePathCallback, String acceptType, String capture) {
            PickPhotoUtil.mFilePathCallback = mFilePathCallback;
            PickPhotoUtil.showDialog();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback sits in a static field shared by all instances, so a newer chooser
            // request replaces an older pending one.
            PickPhotoUtil.mFilePathCallback = filePathCallback;
            // The chooser opens over this view's screen, also after another web view was made.
            pickPhotoUtil = new PickPhotoUtil((BaseActivity) getContext());
            if (Arrays.toString(fileChooserParams.getAcceptTypes()).contains("video/*")) {
                pickPhotoUtil.recordVideo();
            } else if (Arrays.toString(fileChooserParams.getAcceptTypes()).contains("image/*")) {
                pickPhotoUtil.showDialog();
            } else {
                PickPhotoUtil.cancelFilePathCallback();
            }

            // Returning true means this view owns the callback, so each branch above must lead to
            // a result or a cancel.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Substring match: any title containing "404" hides the view.
            if (title.contains("404")) {
                view.stopLoading();
                // GONE also removes the view from layout; nothing shown here makes it visible
                // again.
                view.setVisibility(GONE);
            }
        }

    }

}
