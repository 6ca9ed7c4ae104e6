/*
 * Hosts a web page in a JsBridge WebView and serves the page's native requests, mainly a signature
 * pad plus camera and gallery pickers. Start-up runs in a fixed order: intent extras are read,
 * views are bound and measured, the web and chrome clients are installed, and then the URL is
 * loaded with extra request headers. Saving a signature is a round trip. The page reports its
 * state through saveBefore(), native code asks it to export, and the exported image comes back
 * through base64(). The image is uploaded if needed, the resulting URL is posted to the server and
 * returned to the caller as the activity result. The signUrl field is the shared state that
 * decides each branch of that flow.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.util.GifSizeFilter;
import com.example.lanct_unicom_health.util.InternalStorageContentProvider;
import com.example.lanct_unicom_health.util.LocalManageUtil;
import com.example.lanct_unicom_health.util.ManagerNavigationBar;
import com.example.lanct_unicom_health.util.Native;
import com.example.lanct_unicom_health.widget.Glide4Engine;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.UploadFileBean;
import com.example.lib_network.util.SPUtils;
import com.quaberia.jsbridge.library.BridgeWebView;
import com.quaberia.jsbridge.library.JSFunction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ManagerNavigationBar, whose overridden methods below receive requests from the page
 * together with JSFunction callbacks; this activity is handed to the Native bridge object in
 * onResume.
 */
public class WebviewActivity extends FragmentActivity implements ManagerNavigationBar, View.OnClickListener{


    public static  String URL_PATH = "url_path";
    /**
     * Request code whose result data is copied into this activity's own result in
     * onActivityResult.
     */
    public static  final  int ARTICLE_MSG_RESULT = 777;
    /**
     * Request code whose OK result makes the page run its refresh() function.
     */
    public static  final int REFRESHCODE = 0x6666;
    public static String WEB_EDITEXT = "web_editext";

    private String url;
    private View back;
    public static String  WEB_TITLE = "web_title";
    private WebChromeClient chromeClient;
    private boolean refreshPreviousPage;
    private boolean hideNavigation;
    /**
     * When true, the title-bar back button finishes at once instead of going through the
     * page-aware onBackPressed logic.
     */
    boolean  close;
    /**
     * Status bar height, taken from the top bar's top padding in the global layout listener; added
     * to titleHeight to place the progress bar in portrait.
     */
    private int statuHeight;
    public boolean isRefreshPreviousPage() {
        return refreshPreviousPage;
    }

    private TextView tvRight;
    private BridgeWebView mWebView;
    private FrameLayout fl_Webview;
    private FrameLayout videoContainer;
    private TextView mTitle;
    private View keyboardHeight;
    private ProgressBar progressBar;
    private View member,history;
    /**
     * Extra HTTP headers sent with the first page load only.
     */
    private Map<String,String> map;
    private Context mContext;
    private View mRlTop;
    private boolean pageFinish;
    private View underStatus;
    /**
     * Guard so the intent's page parameter is pushed into the page once, on the first finished
     * load, not on every later navigation.
     */
    private boolean hasLoadJs;
    private View top;
    /**
     * Parameter passed to the page's appSendMessage() after load; it comes from the
     * CLOUD_PACS_PARAM extra.
     */
    private String jsparam;
    public static  String CLOUD_PACS_PARAM = "cloud_pacs_param";
    public static  String PDF_URL = "pdf_url";
    private String webTitle;
    private String pdfUrl;
    /**
     * Request code used when asking for the camera permission in goCamera.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x6e;
    private static final int REQUEST_CODE_TAKE_PICTURE = 0x88;
    /**
     * Camera output target; placed on external storage when it is mounted, else in the app's files
     * directory (see processLogic).
     */
    private File mFileTemp;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    private File mFileCrop;
    public static final String TEMP_CROP_FILE_NAME = "temp_crop.jpg";
    /**
     * Request code for the gallery picker results handled in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 2;
    /**
     * URL of the user's saved signature, or null or empty when there is none; checkImageExist
     * reports it to the page and the save flow branches on it; after a successful save it holds
     * the new value, which is empty after a delete.
     */
    private String signUrl;
    /**
     * Request code whose OK result makes the page run refresh().
     */
    private final int SUPPLEMENTFORYUYUEREQUESTCODE = 10000;
    private String appName;
    private  Intent intent;
    private Class<? extends Activity> backToClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on hardware acceleration for the whole window before any view is created; WebView
        // relies on it for HTML5 video, which this screen shows through onShowCustomView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The order matters: layout and intent data come first so appName exists when findViewById
        // sets the title, then views, then clients, and the URL load in processLogic runs last so
        // the clients see every page event.
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();



    }

    protected void loadViewLayout() {
        mContext = this;
        setContentView(R.layout.layout_full_screen_web);
        // ADJUST_RESIZE shrinks the window when the keyboard opens so page inputs stay visible;
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs here, before findViewById, because the title text and the save button's visibility
        // both depend on appName.
        getIntentData();
    }

    private void getIntentData() {
        url = getIntent().getStringExtra(URL_PATH);
        // Signing pages are locked to portrait.
        if (getIntent().getBooleanExtra("isSign", false)) {
            //竖屏显示
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getIntent().hasExtra("appName")) {
            appName = getIntent().getStringExtra("appName");
        }

        if (getIntent().hasExtra("signUrl")) {
            signUrl = getIntent().getStringExtra("signUrl");
        }

        if (getIntent().hasExtra(PDF_URL)) {
            pdfUrl = getIntent().getStringExtra(PDF_URL);
        }
        if (getIntent().hasExtra(WEB_TITLE)) {
            webTitle = getIntent().getStringExtra(WEB_TITLE);
        }
        if (getIntent().hasExtra(CLOUD_PACS_PARAM)) {
            jsparam = getIntent().getStringExtra(CLOUD_PACS_PARAM);
        }

        // Read unconditionally; the field is null when the extra is absent.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
    }

    protected void setSystemUIVisibility() {
        // The new flags are OR-ed into the current value so flags already set are kept; the layout
        // extends under the status bar and the status icons are drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flagStatusNavigation = getWindow().getDecorView().getSystemUiVisibility();
            flagStatusNavigation |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flagStatusNavigation |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flagStatusNavigation |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flagStatusNavigation);
        }
    }

    /**
     * Asks the page to run its save() export; the value the script returns is not used here.
     */
    private void obtainBase64() {
        mWebView.evaluateJavascript("javascript:save()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    private void uploadSign(String base64Str) {//随机生产文件名

        // The input is expected as a data URL, with the Base64 payload after the first comma.
        if (NetworkUtil.getNetworkConnectionStatus(this)) {
            // The save button is disabled while the upload runs and is re-enabled on each failure
            // path.
            tvRight.setClickable(false);
            // Example: "data:image/png;base64,AAAA" splits into two parts and index 1 is "AAAA"; a
            // string without a comma yields one element, and index 1 then throws
            // ArrayIndexOutOfBoundsException.
            String[] split = base64Str.split(",");
            String base64 = split[1];
            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            String md5 = MD5.getMD5(bitmapArray);
            String fileName = System.currentTimeMillis() + "/" + md5 + "sign.png";
            String path = getExternalFilesDir(null).getPath();
            // The decoded bytes are written to a local file, which is then sent as the multipart
            // "file" field.
            File file = byte2File(bitmapArray, path, fileName);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            Network.getInstance().uploadFile("https://api.service.example/api/file/uploadFile", body)
                    .compose(RxSchedulersUtils.<HttpResult<UploadFileBean>>io_main())
                    .subscribe(new HttpResultSubscriber<UploadFileBean>() {
                        @Override
                        public void success(HttpResult<UploadFileBean> httpResult) {

                            // Only a non-empty file URL counts as success; it is handed to
                            // saveSignature, which takes over the button state from there.
                            if (httpResult.getData() != null && !TextUtils.isEmpty(httpResult.getData().getFile_url())) {
                                String url = httpResult.getData().getFile_url();
                                saveSignature(url);
                            } else {
                                tvRight.setClickable(true);
                                ToastHelper.showToast(WebviewActivity.this, "文件上传失败，请稍后再试");
                            }


                        }

                        @Override
                        public void onError(int code, String msg) {
                            tvRight.setClickable(true);
                            ToastHelper.showToast(WebviewActivity.this, "文件上传失败，请稍后再试");

                        }
                    });
        } else {
            ToastHelper.showToast(this, "网络超时,请稍后重试！");
        }


    }

    /**
     * Writes buf to a new file in the app's external files directory, named with a fixed prefix
     * and the current time in milliseconds. On a write error the stack trace is printed and the
     * File object is still returned, possibly empty or partly written.
     */
    public File byte2File(byte[] buf, String filePath, String fileName) {
        //将图片字节转为文件
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(getExternalFilesDir(null), "头像" + System.currentTimeMillis() + ".JPEG");

            //将字节写入文件
            file = dir;
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes it and closes fos as well, so the second close
            // acts on an already closed stream.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        //返回创建的文件
        return file;
    }

    /**
     * Posts the given string as the user's signature together with the stored pay_id. Despite the
     * parameter name, it carries the uploaded file URL, a src value from the page, or "" to remove
     * the signature.
     */
    private void saveSignature(String base64Str) {

        // Only null is rejected here; an empty string passes and is sent as a delete request.
        if (base64Str != null) {
            if (NetworkUtil.getNetworkConnectionStatus(this)) {
                tvRight.setClickable(false);
                HashMap map = new HashMap();
                map.put("signature", base64Str);
                map.put("user_id", SPUtils.getString("pay_id"));
                JSONObject jsonObject = new JSONObject(map);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                Network.getInstance().saveSignature("https://api.service.example/api/user/saveSignature", requestBody)
                        .compose(RxSchedulersUtils.io_main())
                        .subscribe(new HttpResultSubscriber<Object>() {
                            @Override
                            public void success(HttpResult<Object> httpResult) {
                                // On code 0 the value is kept in memory and in SharedPreferences.
                                // A non-empty value is returned to the caller with RESULT_OK and
                                // the screen closes; an empty one means the signature was removed
                                // and the screen stays open.
                                if (httpResult.getCode() == 0) {
                                    signUrl = base64Str;

                                    SPUtils.put("SP_SIGNATURE", signUrl);
                                    if (!TextUtils.isEmpty(signUrl)) {
                                        ToastHelper.showToast(WebviewActivity.this, "保存成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("signUrl", TextUtils.isEmpty(base64Str)?"":base64Str);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        ToastHelper.showToast(WebviewActivity.this, "删除成功");
                                    }


                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                tvRight.setClickable(true);
                                ToastHelper.showToast(WebviewActivity.this, "保存失败");
                                // Calls super so the base subscriber's error handling still runs
                                // after the local toast.
                                super.onError(code, msg);
                            }
                        });
            } else {
                tvRight.setClickable(true);
                ToastHelper.showToast(this, "网络超时,请稍后重试！");
            }


        } else {
            tvRight.setClickable(true);
            ToastHelper.showToast(this, "保存失败");
        }

    }

    protected void findViewById() {
        mWebView = (BridgeWebView) findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        // Fixes text zoom at 100% so the system font size setting does not scale page text.
        settings.setTextZoom(100);

        mWebView.setOnCreateContextMenuListener(this);
        fl_Webview = (FrameLayout) findViewById(R.id.fl_web);
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
        tvRight = findViewById(R.id.tv_right);
        mTitle = (TextView) findViewById(R.id.tv_title);
        keyboardHeight = findViewById(R.id.keyboard);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        member = findViewById(R.id.iv_member);
        history = findViewById(R.id.iv_history);
        mRlTop = findViewById(R.id.rl_top);
        tvRight.setText(R.string.save);
        tvRight.setOnClickListener(mOnClickListener);

        mTitle.setText(appName);

        // The save button appears only on signature pages, detected by the title text containing
        // the signature word.
        if (appName != null && appName.contains("签名")) {
            tvRight.setVisibility(View.VISIBLE);
        }
        underStatus = findViewById(R.id.under_status);
        top = findViewById(com.example.lanct_unicom_health.service.R.id.ll_top);
        // Runs after the first layout, when the top bar has real sizes. Example: a top bar 200 px
        // high with 60 px top padding gives a 60 px status spacer, a 140 px web view top margin
        // (titleHeight) and a 200 px progress bar margin.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams= underStatus.getLayoutParams();
                layoutParams.height=  top.getPaddingTop();
                underStatus.setLayoutParams(layoutParams);
                ViewGroup.MarginLayoutParams underLayoutParams = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                underLayoutParams.topMargin = top.getHeight()-top.getPaddingTop();
                mWebView.setLayoutParams(underLayoutParams);
                titleHeight = underLayoutParams.topMargin;
                statuHeight=top.getPaddingTop();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                marginLayoutParams.topMargin = top.getHeight();
                progressBar.setLayoutParams(marginLayoutParams);
                // Removed after one pass so later layouts, such as keyboard or rotation, do not
                // recalculate; onConfigurationChanged reuses the stored heights.
                top.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        top.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Toggles between portrait and landscape; it is called both when a page video enters full
     * screen and when it leaves, so the two calls undo each other.
     */
    private void fullScreen() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    /**
     * Top bar height minus its top padding; 0 until the first layout pass.
     */
    private int titleHeight;
    /**
     * Orientation as last seen by onConfigurationChanged; it starts true, so portrait is assumed
     * at launch.
     */
    private boolean currentPORTRAIT =true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:    //land横屏
                currentPORTRAIT = false;
                underStatus.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                if (top.getVisibility()==View.VISIBLE){
                    layoutParams.topMargin = titleHeight;
                }else {
                    layoutParams.topMargin = 0;
                }
                mWebView.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                marginLayoutParams.topMargin = titleHeight;
                progressBar.setLayoutParams(marginLayoutParams);
               getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:     //port竖屏
                underStatus.setVisibility(View.VISIBLE);
                currentPORTRAIT = true;
                ViewGroup.MarginLayoutParams underLayoutParams = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                if (top.getVisibility()==View.VISIBLE){
                    underLayoutParams.topMargin = titleHeight;
                }else {
                    underLayoutParams.topMargin = 0;
                }
                mWebView.setLayoutParams(underLayoutParams);
                ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                marginLayoutParams1.topMargin = statuHeight+titleHeight;
                progressBar.setLayoutParams(marginLayoutParams1);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    protected void setListener() {
        back = findViewById(R.id.v_back);
        findViewById(R.id.v_back_container).setOnClickListener(mOnClickListener);
        initWebView();

        chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Replaces WebView's built-in error-page titles with a no-network title.
                if(!TextUtils.isEmpty(title)){
                    if(title.equals("找不到网页")||title.equals("网页无法打开")){
                        title = "无网络连接";
                    }
                    // Title priority: the list and complaint screens always keep the caller's
                    // appName. Each double-negated test below is true exactly when appName equals
                    // one of four fixed names, or when a "pdf" extra exists, and then the title is
                    // left as it is. Titles that are bare URLs are never shown. Otherwise the page
                    // title is used only when no WEB_TITLE extra was given.
                    if (appName != null && (appName.equals("处方列表") || appName.equals("举报投诉"))) {

                        mTitle.setText(appName);
                    } else if (!(TextUtils.isEmpty(appName)|| !appName.equals("取药单"))
                            ||! (TextUtils.isEmpty(appName)|| !appName.equals("取药码"))
                            ||!(TextUtils.isEmpty(appName)|| !appName.equals("电子处方"))
                            ||! (TextUtils.isEmpty(appName)|| !appName.equals("签名"))
                            || getIntent().hasExtra("pdf")){


                    }

                    else if (title.startsWith("http")) {
                        if (TextUtils.isEmpty(webTitle)) {
                            return;
                        }


                    } else {
                        if (TextUtils.isEmpty(webTitle)) {
                            mTitle.setText(title);

                        }
                    }
                }

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // For full-screen video the custom view replaces the web container and the
                // orientation flips; onHideCustomView reverses both steps.
                fullScreen();
                fl_Webview.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
                super.onShowCustomView(view, callback);

            }

            @Override
            public void onHideCustomView() {
                fullScreen();
                fl_Webview.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                videoContainer.removeAllViews();
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is repositioned on each progress update because the heights are known
                // only after the first layout and change with orientation; in portrait the layout
                // is reapplied only when the margin differs.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                if (currentPORTRAIT){
                    if (layoutParams.topMargin!=statuHeight+titleHeight){
                        layoutParams.topMargin = statuHeight+titleHeight;
                        progressBar.setLayoutParams(layoutParams);
                    }

                }else{
                    if (layoutParams.topMargin!=titleHeight){
                        layoutParams.topMargin = titleHeight;
                    }
                    progressBar.setLayoutParams(layoutParams);
                }


                // At 100 the bar is hidden; any lower value shows it, so a new load makes it
                // reappear.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);


            }


            /**
             * 定位相关
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants location access to every requesting origin without a prompt; retain=false
                // means the grant is not remembered for later requests.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        };
        mWebView.setWebChromeClient(chromeClient );
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                // On a load error the web view is hidden and the title reports no connection.
                view.setVisibility(View.GONE);
                mTitle.setText("无网络连接");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageFinish = true;
                // One-shot: the flag is cleared at once so later page loads keep the top bar.
                if(hideNavigation){
                    hideNavigation = false;
                    ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                    if (layoutParams.topMargin!=0) {
                        layoutParams.topMargin=0;
                        mWebView.setLayoutParams(layoutParams);
                    }
                    // The top bar is hidden 500 ms later; the margin is set to 0 again at that
                    // point, and the status spacer follows the current orientation.
                    top.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            top.setVisibility(View.GONE);
                            ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                            layoutParams.topMargin=0;
                            mWebView.setLayoutParams(layoutParams);

                            if (currentPORTRAIT){
                                underStatus.setVisibility(View.VISIBLE);
                            }else{
                                underStatus.setVisibility(View.GONE);
                            }
                        }
                    }, 500);

                }
                // The parameter is delivered only after the first finished load.
                if(!TextUtils.isEmpty(jsparam)&&!hasLoadJs){
                    hasLoadJs= true;
                    // 以 JS 字符串字面量传参，避免参数内容被当作脚本执行
                    view.loadUrl("javascript:appSendMessage("+JSONObject.quote(jsparam)+")");
                }
                super.onPageFinished(view,url);

            }

            @Override

            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                Log.e("url>>>>>>>>>>>", url);

                try {

                    // Decodes percent escapes so the scheme checks below see plain text, for
                    // example "%2F" becomes "/"; if decoding fails, the raw URL is kept.
                    url = URLDecoder.decode(url, "UTF-8");

                } catch (UnsupportedEncodingException | IllegalArgumentException e) {

                    e.printStackTrace();

                }
                // The N and W schemes both open a new instance of this activity with everything
                // after the prefix as its URL. replaceAll removes every occurrence of the prefix,
                // not only the leading one. Returning true stops this web view from loading the
                // link itself.
                if(url.startsWith("hospital://N/")) {
                    String uri = url.replaceAll("hospital://N/","");
                    Intent intent = new Intent();
                    intent.setClass(mContext,WebviewActivity.class);
                    intent.putExtra("showLoading", false);
                    intent.putExtra(URL_PATH,uri);
                    startActivity(intent);
                    return true;
                }
                // The H scheme is swallowed, so nothing loads.
                if(url.startsWith("hospital://H/")) {
                    return true;
                }
                if(url.startsWith("hospital://W/")) {
                    String uri = url.replaceAll("hospital://W/","");
                    Intent intent = new Intent();
                    intent.setClass(mContext,WebviewActivity.class);
                    intent.putExtra("showLoading", false);
                    intent.putExtra(URL_PATH,uri);
                    startActivity(intent);
                    return true;
                }


                // Any other URL loads in this web view.
                return false;
            }
        });

        member.setOnClickListener(this);
        history.setOnClickListener(this);

    }




    /**
     * Configures the web view once, before the clients are set and before any load.
     */
    private void initWebView() {
        mWebView.setVerticalFadingEdgeEnabled(false);
        mWebView.setFadingEdgeLength(0);
        mWebView.setHorizontalFadingEdgeEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings mWebSettings = mWebView.getSettings();

        // The later setAllowFileAccess(true) call wins, so file access ends up enabled.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setSavePassword(false);
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        mWebSettings.setSupportZoom(true);
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setGeolocationEnabled(true);

        mWebSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); // 设置布局显示
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true); // 设置允许访问文件数据

        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);//设置缓存大小，这里是8M
        // LOAD_NO_CACHE makes the WebView load from the network instead of its cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The database path is only honoured before KitKat, so it is set only there.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            mWebView.getSettings().setDatabasePath(getFilesDir().getParent() + "/databases/");
        }

        // On API 11 to 16 these built-in JavaScript interfaces exist by default; removing them
        // keeps pages from reaching them.
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        } // 移除系统内置的 JS 接口
    }

    protected void processLogic() {
        //强制开启混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load plain-HTTP subresources on Lollipop and later, where mixed
            // content is otherwise blocked by default.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        intent = getIntent();

        // Keeps the centred title clear of the back and save buttons. Example: a parent width of
        // 1080 gives a centre of 540; with back ending at 150 and the save button starting at 900,
        // the free half-width is min(360, 390) = 360, so the title may be 720 px wide. The
        // listener removes itself and returns false, which skips that one frame.
        onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int width = ((View) mTitle.getParent()).getWidth();
                float titleParentCenterX = width * .5f;
                int maxWidth;
                if (tvRight.getVisibility() == View.VISIBLE) {
                    maxWidth = (int) Math.min(tvRight.getLeft() - titleParentCenterX, titleParentCenterX - back.getRight());
                } else {
                    maxWidth = (int) (titleParentCenterX - back.getRight());
                }
                mTitle.setMaxWidth(maxWidth * 2);
                getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
                return false;
            }
        };

        // "mounted" is the value of Environment.MEDIA_MOUNTED. The temp files go to external
        // storage when it is available, else to internal storage; any leftover crop file is
        // deleted.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
            mFileCrop = new File(Environment.getExternalStorageDirectory(), TEMP_CROP_FILE_NAME);
            if (mFileCrop.exists()) {
                mFileCrop.delete();
            }
        } else {
            mFileTemp = new File(mContext.getFilesDir(), TEMP_PHOTO_FILE_NAME);
            mFileCrop = new File(mContext.getFilesDir(), TEMP_CROP_FILE_NAME);
            if (mFileCrop.exists()) {
                mFileCrop.delete();
            }
        }
        map = new HashMap<>();

        map.put("version", "3.9.34");
        map.put("device", "android");
        map.put("client", "doctor");
        map.put("language", "zh");

        // The headers in map go only with this first request; links followed inside the page do
        // not carry them.
        mWebView.loadUrl(url,map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the bridge object under the name "Native" each time the screen resumes, built
        // with this activity.
        BridgeWebView.getJsBridge().register("Native", new Native(this));

    }


    /**
     * 检测签名是否存在
     *
     * @param js
     */
    @Override
    public void checkImageExist(JSFunction js) {
        // Returns {"signUrl": ""} when no signature is stored.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("signUrl", TextUtils.isEmpty(signUrl) ? "" : signUrl);
            js.execute(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统语言
     *
     * @param js js函数
     */
    @Override
    public void getSysLanguage(JSFunction js) {
        // The language lookup's result is not used; the page always receives "zh".
        LocalManageUtil.getRealdisplayLanguageStr(this);
        js.execute("zh");
    }

    @Override
    public void getSaveImage(JSFunction function, JSFunction errorFunction) {

        // saveBefore() reports whether the pad holds a signature (isSignature) and whether it
        // changed (isChange); evaluateJavascript passes the result JSON-encoded, or "null" when
        // the script returns nothing. With no stored signature, an empty pad gives a toast and a
        // drawn one is exported. With a stored one, an empty pad deletes it through
        // saveSignature(""), an unchanged one only shows a toast, and a changed one is exported
        // again.
        mWebView.evaluateJavascript("javascript:saveBefore()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (!TextUtils.isEmpty(value) && !value.equals("null")) {

                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        // Both keys must be present; otherwise nothing happens.
                        if (jsonObject.has("isChange") && jsonObject.has("isSignature")) {
                            boolean isChange = jsonObject.getBoolean("isChange");
                            boolean isSignature = jsonObject.getBoolean("isSignature");
                            if (TextUtils.isEmpty(signUrl)) {
                                if (!isSignature) {
                                    ToastHelper.showToast(WebviewActivity.this, "您还没有签名");
                                } else {//未签名且添加了签名（签名改变）
                                    obtainBase64();
                                }
                            } else {
                                if (!isSignature) {
                                    saveSignature("");
                                } else {
                                    if (!isChange) {
                                        ToastHelper.showToast(WebviewActivity.this, "已保存");
                                    } else {
                                        obtainBase64();
                                    }
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void base64(JSONObject jsonObject) {
        if (jsonObject!=null&&jsonObject.has("src")){
            try {
                String data = jsonObject.getString("src");
                if (!TextUtils.isEmpty(data)) {
                    saveSignature(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (jsonObject!=null&&jsonObject.has("base64")){
            try {
                String base64Str = jsonObject.getString("base64");
                if (!TextUtils.isEmpty(base64Str)) {
                    uploadSign(base64Str);
                }
            } catch (JSONException e) {
                ToastHelper.showToast(this, "保存失败");
                e.printStackTrace();
            }
        }



    }

    @Override
    public void getTakePhotoImage(JSFunction js, JSFunction js2) {
        // 定义回调
        goCamera();
    }

    @Override
    public void getCropTakePhotoImage(JSFunction js, JSFunction js2) {
        goCamera();
    }

    @Override
    public void getPhotoImage(JSFunction js, JSFunction js2) {
        // Opens the gallery picker for one image, with in-picker capture through the given
        // FileProvider authority; GIFs are limited by GifSizeFilter to 320 × 320 and 5 × K × K
        // bytes. The result arrives in onActivityResult as REQUEST_IMAGE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.example.lanct_unicom_health.service.fileProvider", "test"))
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_IMAGE);
    }

    @Override
    public void getCropPhotoImage(JSFunction js, JSFunction js2) {
        // Same picker configuration and request code as getPhotoImage, so both results are handled
        // alike.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.example.lanct_unicom_health.service.fileProvider", "test"))
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only OK results are handled; cancelled ones go straight to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SUPPLEMENTFORYUYUEREQUESTCODE://补充预约挂号
                    mWebView.loadUrl("javascript:refresh()");
                    break;
                case REQUEST_IMAGE:
                    // The chosen file paths are passed on only when at least one was returned.
                    ArrayList<String> mSelectPath = (ArrayList<String>) Matisse.obtainPathResult(data);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        upLoadImages(mSelectPath);
                    }
                    break;

                case ARTICLE_MSG_RESULT: // 资讯的
                    // Copies the child's result data into this activity's result; the screen stays
                    // open until the user leaves.
                    setResult(RESULT_OK, data);
                    break;
                case  1011:
                    finish();
                    break;
                // Hides the save button and recalculates the title width on the next draw, so only
                // the back button then limits it.
                case CONCLUSIONREQUESTCODE:
                    tvRight.setVisibility(View.GONE);
                    getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
                    break;
                case REFRESHCODE:
                    mWebView.loadUrl("javascript:refresh()");
                    break;







            }
        }
        // super runs for every result, so FragmentActivity can still pass results to its
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);

    }
    private final int CONCLUSIONREQUESTCODE = 10004;


    private void upLoadImages(ArrayList<String> mSelectPath) {



    }
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * If the user has denied before, the reason is shown in a dialog and the request is repeated
     * only from the positive button; otherwise the request is made at once. The answer arrives
     * through the standard permission callback with requestCode.
     */
    private void requestPermission(final String permission, String requestReason, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle("权限拒绝")
                    .setMessage(requestReason)
                    .setPositiveButton("好", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(WebviewActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton("拒绝", null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }

    }

    /**
     * Without camera permission this only asks for it; the camera opens on a later call once the
     * permission is granted.
     */
    protected void goCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CAMERA, "拍摄照片需要您提交摄像头权限", REQUEST_CAMERA_PERMISSION);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                Uri mImageCaptureUri;
                //调用相机
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mImageCaptureUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", mFileTemp);
                    } else {
                        mImageCaptureUri = Uri.fromFile(mFileTemp);
                    }
                } else {
                    // Without external storage the photo goes to the internal content provider's
                    // URI.
                    mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                intent.putExtra("return-data", true);
                // The camera writes the photo to the EXTRA_OUTPUT URI, and the result comes back
                // as REQUEST_CODE_TAKE_PICTURE.
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Lets the page decide how back is handled: isNativeBack() is evaluated and its JSON
        // result checked. "true" or "null" (the function is missing or returns nothing) means
        // native handling; any other value, such as "false", moves the web view back one page.
        mWebView.evaluateJavascript("javascript:isNativeBack()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value!=null&&!value.equals("null")&&!value.equals("true")){
                    mWebView.goBack();
                }else{

                    // Native handling closes the screen when there is no history. On the signature
                    // screen it first returns the stored signUrl, or "", as an OK result so the
                    // caller sees the latest state.
                    if (!mWebView.canGoBack()) {
                        if (mTitle.getText().equals("签名")){//强制退出
                            Intent intent = new Intent();
                            intent.putExtra("signUrl",TextUtils.isEmpty(signUrl)?"":signUrl);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }else{

                        mWebView.goBack();
                    }
                }
            }
        });





    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles the save button and the back container; it is separate from onClick(View), which
     * receives the member and history clicks.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Save button: same decision flow as getSaveImage, except that an unchanged stored
            // signature shows the not-yet-signed toast instead of the already-saved one.
            if (id == R.id.tv_right) {
                //点击右上角的提交
                mWebView.evaluateJavascript("javascript:saveBefore()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                if (jsonObject.has("isChange") && jsonObject.has("isSignature")) {
                                    boolean isChange = jsonObject.getBoolean("isChange");
                                    boolean isSignature = jsonObject.getBoolean("isSignature");
                                    if (TextUtils.isEmpty(signUrl)) {
                                        if (!isSignature) {
                                            ToastHelper.showToast(WebviewActivity.this, "您还没有签名");
                                        } else {//未签名且添加了签名（签名改变）
                                            obtainBase64();
                                        }
                                    } else {
                                        if (!isSignature) {
                                            saveSignature("");
                                        } else {
                                            if (!isChange) {
                                                ToastHelper.showToast(WebviewActivity.this, "您还没有签名");
                                            } else {
                                                obtainBase64();
                                            }
                                        }
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            } else if (id == R.id.v_back_container) {
                // close bypasses the page-aware back handling.
                if(close){
                    finish();
                }else{
                    onBackPressed();
                }
            }
        }
    };
}
