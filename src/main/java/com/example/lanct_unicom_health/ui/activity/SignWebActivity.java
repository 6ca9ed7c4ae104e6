/*
 * Hosts a JavaScript-bridge web page where the user draws and saves a signature, and serves that
 * page's requests for camera or album images. onCreate runs loadViewLayout, findViewById,
 * setListener and processLogic in that order: intent extras are read, a one-shot layout pass sizes
 * the title area, the WebView is configured, and only then is the URL loaded with device, client
 * and language headers. Saving starts with the page's saveBefore() state check and then its
 * save(). base64() then receives either a hosted URL or a data URL; a data URL is uploaded first,
 * and saveSignature posts the final URL and finishes with RESULT_OK carrying signUrl. Image
 * requests store the page's success callback in a shared field, check permissions and launch the
 * camera or Matisse picker. onActivityResult uploads the file and hands its URL back as a
 * one-element JSON array. Orientation changes and fullscreen video both rewrite the same top bar,
 * status strip, progress bar and WebView margins.
 */
package com.example.lanct_unicom_health.ui.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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
import android.view.OrientationEventListener;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lanct_unicom_health.util.CommonUtils;
import com.example.lanct_unicom_health.util.GifSizeFilter;
import com.example.lanct_unicom_health.util.InternalStorageContentProvider;
import com.example.lanct_unicom_health.util.ManagerNavigationBar;
import com.example.lanct_unicom_health.util.Native;
import com.example.lanct_unicom_health.widget.Glide4Engine;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.UploadFileBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.quaberia.jsbridge.library.BridgeWebView;
import com.quaberia.jsbridge.library.JSFunction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The working click handler for the back container and save button is mOnClickListener; the
 * onClick required by View.OnClickListener receives the member and history icon clicks and is
 * empty.
 */
public class SignWebActivity extends BaseActivity implements ManagerNavigationBar, View.OnClickListener {


    /**
     * Intent extra key whose value is copied into pdfUrl by getIntentData when present.
     */
    public static String PDF_URL = "pdf_url";
    /**
     * Extra key for the address that processLogic loads; shouldOverrideUrlLoading also uses it to
     * open new instances of this activity.
     */
    public static String URL_PATH = "url_path";
    /**
     * Extra key for a fixed title; when webTitle is non-empty, onReceivedTitle no longer replaces
     * the title with the page's own.
     */
    public static String WEB_TITLE = "web_title";
    /**
     * Boolean extra key: true skips the draw-under-status-bar flags in loadViewLayout and only
     * switches the status icons to the light style.
     */
    public static String WEB_EDITEXT = "web_editext";
    /**
     * Extra key for a string that onPageFinished hands once to the page's appSendMessage function.
     */
    public static String CLOUD_PACS_PARAM = "cloud_pacs_param";
    /**
     * Request code that, like SUPPLEMENTFORYUYUEREQUESTCODE, makes onActivityResult call the
     * page's refresh() function.
     */
    public static final int REFRESHCODE = 0x6666; //定义一个请求码


    /**
     * Handled together with REFRESHCODE in onActivityResult, so returning from that screen reloads
     * the page data through refresh().
     */
    private final int SUPPLEMENTFORYUYUEREQUESTCODE = 10000;//预约补充信息
    private View mRlTop;
    private BridgeWebView mWebView;
    private Context mContext;
    private FrameLayout fl_Webview;
    private TextView mTitle;
    /**
     * Save button. findViewById hides it, and it is made unclickable while a signature upload or
     * save request runs; failures make it clickable again.
     */
    private TextView tvRight;
    private String url;

    /**
     * When true, the back button finishes the activity directly instead of asking the page through
     * onBackPressed.
     */
    boolean close;

    private View keyboardHeight;
    private JSFunction error;
    /**
     * Success callback of the latest image request from the page. Every image request method
     * overwrites it, so an upload that finishes after a newer request answers the newer callback.
     */
    private JSFunction success;
    /**
     * Camera output file, created in processLogic on external storage when it is mounted and in
     * the internal files directory otherwise; uploaded when REQUEST_CODE_TAKE_PICTURE returns.
     */
    private File mFileTemp;
    /**
     * Crop file path; processLogic deletes any file left at this path from an earlier run.
     */
    private File mFileCrop;
    private static final int REQUEST_CODE_TAKE_PICTURE = 0x88; //跳转到相机Activity;
    /**
     * Request code for the Matisse picker; its path list goes to upLoadImages.
     */
    public static final int REQUEST_IMAGE = 2;
    /**
     * Uri passed to the camera as EXTRA_OUTPUT; goCamera picks a FileProvider Uri on API 24+, a
     * file Uri below that, or the internal provider Uri without external storage.
     */
    private Uri mImageCaptureUri;
    private static final int REQUEST_CAMERA_PERMISSION = 0x6e; // /相机权限
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final String TEMP_CROP_FILE_NAME = "temp_crop.jpg";
    /**
     * When true, the next onPageFinished drops the WebView's top margin and hides the top bar
     * after 500 ms, then clears the flag so this happens once.
     */
    private boolean hideNavigation;
    /**
     * Extra HTTP headers sent with the initial loadUrl in processLogic.
     */
    private Map<String, String> map;
    /**
     * Holds the full-screen video view between onShowCustomView and onHideCustomView.
     */
    private FrameLayout videoContainer;
    /**
     * Request code whose returned Intent is passed on unchanged as this activity's own RESULT_OK
     * result.
     */
    public static final int ARTICLE_MSG_RESULT = 0x309;
    /**
     * Request code that hides the save button and schedules onPreDrawListener to re-measure the
     * title width.
     */
    private final int CONCLUSIONREQUESTCODE = 10004;
    private boolean pageFinish;
    private View history;
    private View member;
    private boolean refreshPreviousPage;
    /**
     * Makes sure jsparam reaches the page only once, although onPageFinished fires for every page
     * and redirect that finishes loading.
     */
    private boolean hasLoadJs;
    private String jsparam;
    private String webTitle;
    /**
     * Title from the caller; shown in findViewById and compared in onReceivedTitle to decide
     * whether the page title may replace it.
     */
    private String appName;
    /**
     * Currently saved signature URL. It is seeded from the signUrl extra, replaced after a
     * successful save (empty after a delete), and returned to the caller. Whether it is empty
     * decides how the save flows treat the page's state.
     */
    private String signUrl;
    private View back;
    private WebChromeClient chromeClient;
    private View underStatus;
    /**
     * Top padding of the top bar, measured once in the global layout listener; the progress bar
     * sits at statuHeight + titleHeight in portrait.
     */
    private int statuHeight;
    private View top;
    private ProgressBar progressBar;
    private Intent intent;

    public boolean isRefreshPreviousPage() {
        return refreshPreviousPage;
    }

    private String pdfUrl;
    /**
     * Activity class taken from the backToClass extra; null when the extra is absent.
     */
    private Class<? extends Activity> backToClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration is set on the window before any view is created, so the WebView is
        // created with it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The order matters: loadViewLayout sets the content view and reads extras (appName) that
        // findViewById shows. setListener installs the web clients before processLogic starts
        // loading the URL.
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();

    }

    protected void loadViewLayout() {
        mContext = this;
        // Without WEB_EDITEXT, content is laid out under the status bar; with it the normal layout
        // is kept and only the status icons change.
        if (!getIntent().getBooleanExtra(WEB_EDITEXT, false)) {
            setSystemUIVisibility();
        } else {
            CommonUtils.setLightStatusIcon(this);
        }
        // Window and system UI flags are applied before the content view is inflated.
        setContentView(R.layout.activity_sign_web);
        // Must run before findViewById, which puts appName into the title view.
        getIntentData();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .init();
        // Tracks physical rotation in mOrientation using 40-degree windows around each quarter
        // turn. For example, a reading of 85 falls in 70..110 and sets 3, while a reading in a gap
        // such as 45 leaves the previous value. Log lines are written only when the value changes.
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN is reported when the device lies flat, so no angle is
                // available.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;//手机平放时，检测不到有效的角度
                }
                //只检测是否有四个角度的改变
                if (orientation > 340 || orientation < 20) {
                    //0度：手机默认竖屏状态（home键在正下方）
                    if (SignWebActivity.this.mOrientation != 1) {
                        SignWebActivity.this.mOrientation = 1;
                        Log.d("onOrientationChanged", "下");
                    }
                } else if (orientation > 70 && orientation < 110) {
                    //90度：手机顺时针旋转90度横屏（home建在左侧）
                    if (SignWebActivity.this.mOrientation != 3) {
                        SignWebActivity.this.mOrientation = 3;
                        Log.d("onOrientationChanged", "左");
                    }
                } else if (orientation > 160 && orientation < 200) {
                    //180度：手机顺时针旋转180度横屏（home建在上方）
                    if (SignWebActivity.this.mOrientation != 2) {
                        SignWebActivity.this.mOrientation = 2;
                        Log.d("onOrientationChanged", "上");
                    }
                } else if (orientation > 250 && orientation < 290) {
                    //270度：手机顺时针旋转270度横屏，（home建在右侧）
                    if (SignWebActivity.this.mOrientation != 4) {
                        SignWebActivity.this.mOrientation = 4;
                        Log.d("onOrientationChanged", "右");
                    }
                }
            }
        };
        // Starts sensor updates; onDestroy disables the listener again.
        orientationEventListener.enable();
    }

    private OrientationEventListener orientationEventListener;

    /**
     * Set by the listener to 1, 3, 2 or 4 for 0, 90, 180 or 270 degrees; stays -1 until a reading
     * falls in one of those windows.
     */
    private int mOrientation = -1;

    private void getIntentData() {
        url = getIntent().getStringExtra(URL_PATH);
        // Signing screens are locked to portrait before any layout happens.
        if (getIntent().getBooleanExtra("isSign", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getIntent().hasExtra("appName")){
            appName=getIntent().getStringExtra("appName");
        }
        if (getIntent().hasExtra("signUrl")){
            signUrl=getIntent().getStringExtra("signUrl");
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
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
    }

    //api21以下不处理
    protected void setSystemUIVisibility() {
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the status bar, which is
        // why findViewById later sizes underStatus from the top bar's padding. The current flags
        // are ORed in so existing ones are kept, and LIGHT_STATUS_BAR only takes effect from API
        // 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility() |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private String tid;


    /**
     * Runs the page's save() function. The callback ignores the returned value; within this class,
     * signature data arrives through base64(JSONObject).
     */
    private void obtainBase64() {
        String url = "javascript:save()";
        mWebView.evaluateJavascript(url, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * Expects a data URL such as data:image/png;base64,<payload>. Splitting on commas puts the
     * header at index 0 and the payload at index 1, which is decoded to bytes, written to a file
     * and uploaded.
     */
    private void uploadSign(String base64Url) {
        // When offline, only a toast is shown and the save button keeps its current state.
        if (NetworkUtil.getNetworkConnectionStatus(this)) {
            // Disabled so repeated taps do nothing while the upload runs.
            tvRight.setClickable(false);
            String[] imgs = base64Url.split(",");
            byte[] decode = Base64.decode(imgs[1], Base64.DEFAULT);
            String md5 = MD5.getMD5(decode);
            String filename = System.currentTimeMillis() + "/" + md5 + "sign.png"; // 文件名
            // byte2File writes the decoded bytes into the app's external files directory under a
            // timestamped name.
            File newFile = byte2File(decode, getExternalFilesDir(null).getPath(), filename);
            // Sent as the multipart field "file", the same form the camera and album uploads use.
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), newFile);
            MultipartBody.Part photo = MultipartBody.Part.createFormData("file", newFile.getName(), photoRequestBody);
            Network.getInstance()
                    .uploadFile("https://service.example/api/file/uploadFile", photo)
                    .compose(RxSchedulersUtils.io_main())
                    .subscribe(new HttpResultSubscriber<UploadFileBean>() {
                        @Override
                        public void success(HttpResult<UploadFileBean> httpResult) {
                            // A non-empty file_url is required. That hosted URL, not the base64
                            // data, is what saveSignature stores.
                            if (httpResult.getData() != null && !TextUtils.isEmpty(httpResult.getData().getFile_url())) {
                                saveSignature(httpResult.getData().getFile_url());
                            } else {
                                // Re-enabled on every failure path so the user can retry.
                                tvRight.setClickable(true);
                                ToastHelper.showToast(SignWebActivity.this, "文件上传失败，请稍后再试");
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            tvRight.setClickable(true);
                            ToastHelper.showToast(SignWebActivity.this, "文件上传失败，请稍后再试");
                        }
                    });
        } else {
            ToastHelper.showToast(this, "网络超时,请稍后重试！");
        }
    }

    /**
     * Writes buf to a new timestamped file in the external files directory and returns it. An I/O
     * error only prints a stack trace, so the returned file may be empty or partial.
     */
    public File byte2File(byte[] buf, String filePath, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(getExternalFilesDir(null), "头像" + System.currentTimeMillis() + ".JPEG");
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream first flushes its buffer into fos. The later fos.close()
            // is then a no-op on an already closed stream.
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
        return file;
    }

    /**
     * Posts a signature URL as JSON {signature, user_id}, where user_id is the saved pay_id
     * preference. The first guard stops only when both the argument and signUrl are empty, so
     * saveSignature("") with an existing signUrl acts as a delete. It sends an empty signature,
     * and on success clears signUrl, shows the delete toast and stays on the page.
     */
    private void saveSignature(String base64Url) {
        if (TextUtils.isEmpty(base64Url) && TextUtils.isEmpty(signUrl)) {
            ToastUtil.showToast("签名不能为空");
            return;
        }
        // A null argument with an existing signUrl skips the request and shows the save-failed
        // toast.
        if (base64Url != null) {
            if (NetworkUtil.getNetworkConnectionStatus(this)) {
                tvRight.setClickable(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("signature", base64Url);
                map.put("user_id", SPUtils.getString("pay_id"));
                JSONObject jsonObject = new JSONObject(map);
                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                Network.getInstance()
                        .saveSignature("https://service.example/api/user/saveSignature", photoRequestBody)
                        .compose(RxSchedulersUtils.io_main())
                        .subscribe(new HttpResultSubscriber<Object>() {

                            @Override
                            public void success(HttpResult<Object> httpResult) {
                                // Only code 0 counts as success; any other code leaves the screen
                                // unchanged.
                                if (httpResult.getCode() == 0) {
                                    signUrl = base64Url;
                                    // Saved under SP_SIGNATURE so other screens can read the
                                    // latest signature, including the empty value after a delete.
                                    SPUtils.put("SP_SIGNATURE", signUrl);
                                    if (!TextUtils.isEmpty(signUrl)) {
                                        ToastHelper.showToast(SignWebActivity.this, "保存成功");
                                        // A non-empty result is returned to the caller as the
                                        // signUrl extra, and the activity closes.
                                        Intent intent = new Intent();
                                        intent.putExtra("signUrl", TextUtils.isEmpty(signUrl) ? "" : signUrl);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    } else {
                                        ToastHelper.showToast(SignWebActivity.this, "删除成功");
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                tvRight.setClickable(true);
                                ToastHelper.showToast(SignWebActivity.this, "保存失败");
                                // The base subscriber's error handling also runs after the toast.
                                super.onError(errorCode, msg);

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
        mWebView.setOnCreateContextMenuListener(SignWebActivity.this);
        fl_Webview = findViewById(R.id.fl_web);
        // A fixed 100% text zoom keeps page text from following the system font scale.
        mWebView.getSettings().setTextZoom(100);
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
        tvRight = (TextView) findViewById(R.id.tv_right);
        mTitle = (TextView) findViewById(R.id.tv_title);
        keyboardHeight = findViewById(R.id.keyboard);
        progressBar = findViewById(R.id.pb_web);
        member = findViewById(R.id.iv_member);
        history = findViewById(R.id.iv_history);
        mRlTop = findViewById(R.id.rl_top);
        tvRight.setText(R.string.save);
        // Hidden at start; the CONCLUSIONREQUESTCODE result branch also hides it and re-measures
        // the title.
        tvRight.setVisibility(View.GONE);
        // Uses mOnClickListener, not this activity's empty onClick.
        tvRight.setOnClickListener(mOnClickListener);
        mTitle.setText(appName);
        underStatus = findViewById(R.id.under_status);
        top = findViewById(com.example.lanct_unicom_health.service.R.id.ll_top);
        // Runs once after the first layout, when top has real sizes. underStatus takes top's
        // padding (the status bar room), the WebView margin is top's height minus that padding,
        // and the progress bar goes below the whole bar. For example, a 200 px bar with 60 px
        // padding gives underStatus 60, WebView margin 140 and progress margin 200. The results
        // are kept in titleHeight and statuHeight for the orientation and progress handlers.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams ip = underStatus.getLayoutParams();
                ip.height = top.getPaddingTop();
                underStatus.setLayoutParams(ip);
                ViewGroup.MarginLayoutParams ip2 = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                ip2.topMargin = top.getHeight() - top.getPaddingTop();
                mWebView.setLayoutParams(ip2);
                titleHeight = ip2.topMargin;
                statuHeight = top.getPaddingTop();
                ViewGroup.MarginLayoutParams ip3 = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                ip3.topMargin = top.getHeight();
                progressBar.setLayoutParams(ip3);
                // Removing itself keeps later layouts, such as keyboard or rotation passes, from
                // recomputing against changed sizes.
                top.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        top.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);


    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Flips the requested orientation: portrait becomes landscape, and anything else becomes
     * portrait. Entering and leaving full-screen video each call it once, so the two calls undo
     * each other.
     */
    private void fullScreen() {
        // 获取当前屏幕的方向
        int orientation = getResources().getConfiguration().orientation;
        // 如果是竖屏，就切换成横屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        }
        // 如果是横屏，就切换成竖屏
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    private int titleHeight;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                // In landscape the status strip is hidden and the progress bar sits directly under
                // the title (titleHeight), with the window switched to fullscreen.
                currentPORTRAIT = false;
                underStatus.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams ip2 = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                // The WebView margin follows the top bar: titleHeight while the bar is visible, 0
                // after onPageFinished has hidden it.
                if (top.getVisibility() == View.VISIBLE) {
                    ip2.topMargin = titleHeight;
                } else {
                    ip2.topMargin = 0;
                }
                mWebView.setLayoutParams(ip2);
                ViewGroup.MarginLayoutParams ip3 = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                ip3.topMargin = titleHeight;
                progressBar.setLayoutParams(ip3);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); //清除非全屏的flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                // In portrait the status strip returns, so the progress bar moves down by
                // statuHeight as well, and fullscreen is cleared.
                underStatus.setVisibility(View.VISIBLE);
                currentPORTRAIT = true;
                ViewGroup.MarginLayoutParams ip2 = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                if (top.getVisibility() == View.VISIBLE) {
                    ip2.topMargin = titleHeight;
                } else {
                    ip2.topMargin = 0;
                }
                mWebView.setLayoutParams(ip2);
                ViewGroup.MarginLayoutParams ip3 = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                ip3.topMargin = statuHeight + titleHeight;
                progressBar.setLayoutParams(ip3);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;


            }
        }


    }

    /**
     * Current orientation as seen by onConfigurationChanged; read by onProgressChanged and the
     * delayed hide in onPageFinished.
     */
    private boolean currentPORTRAIT = true;

    protected void setListener() {
        back = findViewById(R.id.v_back);
        findViewById(R.id.v_back_container).setOnClickListener(mOnClickListener);

        // WebView settings are applied before the clients are attached and before any URL is
        // loaded.
        initWebView();

        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The two browser error titles are replaced with the no-network title.
                if (!TextUtils.isEmpty(title)) {
                    if (title.equals("找不到网页") || title.equals("网页无法打开")) {
                        title = "无网络连接";
                    }
                    if (appName != null && appName.equals("处方列表")) {
                        mTitle.setText(appName);
                    }
                    // The empty branch keeps the existing title. This applies to the signature
                    // screen, when a pdf extra is present, when webTitle is set, or when the page
                    // title is just a URL; otherwise the page title is shown.
                    if ((!TextUtils.isEmpty(appName) && appName.equals("我的签名")) || getIntent().hasExtra("pdf") || title.startsWith("http") || !TextUtils.isEmpty(webTitle)) {
                    } else {
                        mTitle.setText(title);
                    }
                }
            }

            //播放网络视频
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Flips orientation for the video, hides the web frame and shows the player's view
                // in videoContainer.
                fullScreen();
                fl_Webview.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Flips orientation back, restores the web frame and empties the video container.
                fullScreen();
                fl_Webview.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                videoContainer.removeAllViews();
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The margin is re-checked on every progress tick because the orientation may have
                // changed since the last load.
                ViewGroup.MarginLayoutParams ip3 = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                if (currentPORTRAIT) {
                    if (ip3.topMargin != statuHeight + titleHeight) {
                        ip3.topMargin = statuHeight + titleHeight;
                        progressBar.setLayoutParams(ip3);
                    }
                } else {
                    if (ip3.topMargin != titleHeight) {
                        ip3.topMargin = titleHeight;
                    }
                    progressBar.setLayoutParams(ip3);
                }
                // The bar is visible only while loading: at 100 it is hidden, below 100 it shows
                // the current value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }


            //配置权限 （在WebChromeClient中实现）
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to the requesting origin for this prompt only (third argument
                // false, so it is not remembered).
                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
        // Kept in a field so the client instance stays reachable from the activity.
        this.chromeClient = webChromeClient;
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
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
                // Applies hideNavigation once: the margin is cleared at once, and the bar itself
                // is hidden 500 ms later.
                if (hideNavigation) {
                    hideNavigation = false;
                    ViewGroup.MarginLayoutParams ip2 = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                    if (ip2.topMargin != 0) {
                        ip2.topMargin = 0;
                        mWebView.setLayoutParams(ip2);
                    }
                    top.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            top.setVisibility(View.GONE);
                            ViewGroup.MarginLayoutParams ip2 = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                            ip2.topMargin = 0;
                            mWebView.setLayoutParams(ip2);
                            // The status strip under the hidden bar is shown in portrait only,
                            // matching onConfigurationChanged.
                            if (currentPORTRAIT) {
                                underStatus.setVisibility(View.VISIBLE);
                            } else {
                                underStatus.setVisibility(View.GONE);
                            }
                        }
                    }, 500);
                }
                // Delivers jsparam after the first page finishes, so appSendMessage is defined by
                // then.
                if (!TextUtils.isEmpty(jsparam) && !hasLoadJs) {
                    hasLoadJs = true;
                    // 参数作为转义后的字符串字面量传入
                    String url1 = "javascript:appSendMessage(" + JSONObject.quote(jsparam) + ")";

                    view.loadUrl(url1);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url>>>>>>>>>>>", url);
                // The URL is percent-decoded before matching; if decoding fails, the raw URL is
                // matched instead.
                try {
                    //解决url乱码问题
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (url.startsWith("hospital://N/")) {
                    url = url.replaceAll("hospital://N/", "");
                    Intent intent = new Intent();
                    intent.setClass(mContext, SignWebActivity.class);
                    intent.putExtra("showLoading", false);
                    intent.putExtra(URL_PATH, url);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("hospital://H/")) {
                    return true;
                } else if (url.startsWith("hospital://W/")) {
                    //跳转网页
                    url = url.replaceAll("hospital://W/", "");
                    Intent intent = new Intent();
                    intent.setClass(mContext, SignWebActivity.class);
                    intent.putExtra("showLoading", false);
                    intent.putExtra(URL_PATH, url);
                    startActivity(intent);
                    return true;
                }
                // Returning false lets the WebView load the URL itself.
                return false;
            }

        });
        // Both icons go to this activity's onClick.
        member.setOnClickListener(this);
        history.setOnClickListener(this);
    }

    //webview 一系列权限配置
    private void initWebView() {
        mWebView.setVerticalFadingEdgeEnabled(false);
        mWebView.setFadingEdgeLength(0);
        mWebView.setHorizontalFadingEdgeEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        // setAllowFileAccess is called again below with true, and the later call is the one in
        // effect.
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true); // 支持缩放
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // 设置整页加载
        settings.setLoadWithOverviewMode(true);
        //支持定位
        settings.setGeolocationEnabled(true);//启用地理定位

        settings.setDomStorageEnabled(true);


        // 设置渲染的优先级
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        // 移除系统注入的 JS 接口
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        // 开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        // 开启 local storage
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // 开启 Application Caches 功能
        settings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // LOAD_NO_CACHE makes page loads always go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Below API 19 the WebView database needs an explicit path, here the app's databases
        // directory.
        if (Build.VERSION.SDK_INT < 19) {
            mWebView.getSettings().setDatabasePath(this.getFilesDir().getParent() +
                    "/databases/");
        }

    }


    protected void processLogic() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, HTTPS pages may load HTTP sub-resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        intent = getIntent();
        // Caps the title width at twice the smaller gap between the centre line and either the
        // back button's right edge or the visible save button's left edge. For example, with a
        // 1000 px parent (half 500), back right at 120 and save left at 850, min(350, 380) = 350
        // gives a 700 px maximum. The listener removes itself and returns false, which cancels
        // that single frame.
        onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                float halfWidth = ((View) mTitle.getParent()).getWidth() * 0.5f;
                int abs = (int) (tvRight.getVisibility() == View.VISIBLE ?
                        Math.min(tvRight.getLeft() - halfWidth, halfWidth - back.getRight()) :
                        halfWidth - back.getRight());
                mTitle.setMaxWidth(abs * 2);
                getWindow().getDecorView().getViewTreeObserver()
                        .removeOnPreDrawListener(onPreDrawListener);
                return false;
            }
        };
        // Fixed file names mean each activity reuses the same camera file, overwriting the
        // previous photo.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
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
        map.put("device", "android");
        map.put("client", "doctor");
        map.put("language", "zh");
        // The headers go with this initial request; navigations the page starts later are made
        // without them.
        mWebView.loadUrl(url, map);
    }

    private ViewTreeObserver.OnPreDrawListener onPreDrawListener;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so the page's Native bridge object points at this activity
        // while it is in front.
        BridgeWebView.getJsBridge()
                .register("Native", new Native(this));
    }

    @Override
    public void checkImageExist(JSFunction returnSuccess) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("signUrl", TextUtils.isEmpty(signUrl) ? "" : signUrl);
            returnSuccess.execute(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSysLanguage(JSFunction returnSuccess) {

    }

    //获取h5签名保存至本地按钮点击后的回调还有url,然后将图片上传至后台，保存本地url
    @Override
    public void getSaveImage(final JSFunction returnSuccess, final JSFunction returnFail) {

        // saveBefore() returns JSON-encoded text, and "null" when the function returns null or
        // undefined. With no saved signUrl, an empty canvas only shows a toast and a drawn one
        // runs save(). With a saved signUrl, an empty canvas deletes through saveSignature(""), an
        // unchanged drawing shows the already-saved toast, and a changed one runs save(). A result
        // missing either key does nothing.
        mWebView.evaluateJavascript("javascript:saveBefore()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if(!TextUtils.isEmpty(value)&&!value.equals("null")){
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        if(jsonObject.has("isChange")&&jsonObject.has("isSignature")){
                            boolean isChange=jsonObject.getBoolean("isChange");
                            boolean isSignature=jsonObject.getBoolean("isSignature");
                            if(TextUtils.isEmpty(signUrl)){
                                if(!isSignature){
                                    ToastHelper.showToast(SignWebActivity.this,"您还没有签名");
                                }else{
                                    obtainBase64();
                                }
                            }else{
                                if(!isSignature){
                                    saveSignature("");
                                }else{
                                    if(!isChange){
                                        ToastHelper.showToast(SignWebActivity.this,"已保存");
                                    }else{
                                        obtainBase64();
                                    }
                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    ToastUtil.showToast("签名不能为空");
                }
            }
        });

    }

    //需要H5页面调用，返回h5签名后的图片
    @Override
    public void base64(JSONObject d) {
        // "src" wins over "base64": a hosted URL goes straight to saveSignature, while a data URL
        // is uploaded first through uploadSign. Empty values and a null object are ignored.
        if (d != null&&d.has("src")) {
            try {
                String string = d.getString("src");
                if(!TextUtils.isEmpty(string))
                    saveSignature(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(d != null&&d.has("base64")){
            try {
                String string = d.getString("base64");
                if(!TextUtils.isEmpty(string))
                    uploadSign(string);
            } catch (JSONException e) {
                ToastHelper.showToast(this, "保存失败");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getTakePhotoImage(JSFunction returnSuccess, JSFunction returnFail) {
        // The callback is stored before the permission check, so a later upload can answer it
        // after the permission dialog and the camera return.
        success = returnSuccess;
        //先检查拍照权限、读取手机存储权限，然后调用拍照界面，获得文件路径后，再进行上传
        initPermission();
    }

    private void initPermission() {
        //请求相机权限和文件读取权限
        RxPermissions rxPermission = new RxPermissions(SignWebActivity.this);
        // All three permissions must already be granted to skip the explanation dialog.
        if (ActivityCompat.checkSelfPermission(SignWebActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(SignWebActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(SignWebActivity.this, CAMERA) == PackageManager.PERMISSION_GRANTED) {
            goCamera();
        } else {
            OperateDialog.build(SignWebActivity.this, "温馨提示", "请求摄像头权限和文件读取权限，方便设置用户签名", "确定", new OperateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean check) {
                    // RxPermissions emits true only when all requested permissions are granted. On
                    // denial the page callback is never called.
                    rxPermission.request(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean integerResponse) throws Exception {
                                    //获取成功
                                    if (integerResponse) {
                                        goCamera();
                                    } else {
                                        //获取失败
                                        Toast.makeText(SignWebActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });
        }
    }

    //需要H5页面调用，调用相机后上传
    @Override
    public void getCropTakePhotoImage(JSFunction returnSuccess, JSFunction returnFail) {
        //先检查相机权限、读取手机存储权限，然后调用相机界面，获得文件路径后，再进行上传
        success = returnSuccess;
        // Follows the same camera path as getTakePhotoImage; no cropping happens in this class.
        initPermission();
    }

    //需要H5页面调用，直接进行上传
    @Override
    public void getPhotoImage(JSFunction returnSuccess, JSFunction returnFail) {
        success = returnSuccess;
        //相册获取照片并进行上传，返回url后传给H5
        RxPermissions rxPermission = new RxPermissions(SignWebActivity.this);
        // Also requires CAMERA, matching the capture option that goAlbum turns on in the picker.
        if (ActivityCompat.checkSelfPermission(SignWebActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(SignWebActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(SignWebActivity.this, CAMERA) == PackageManager.PERMISSION_GRANTED) {
            goAlbum();   //有权限，直接获取
        } else {
            OperateDialog.build(SignWebActivity.this, "温馨提示", "请求摄像头权限和文件读取权限，方便设置用户签名", "确定", new OperateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean check) {
                    rxPermission.request(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean integerResponse) throws Exception {
                                    //获取成功
                                    if (integerResponse) {
                                        //直接获取相册信息
                                        goAlbum();
                                    } else {
                                        //获取失败
                                        Toast.makeText(SignWebActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });
        }

    }

    //需要H5调用
    @Override
    public void getCropPhotoImage(JSFunction returnSuccess, JSFunction returnFail) {
        // Same album flow as getPhotoImage; no cropping happens in this class.
        success = returnSuccess;
        //相册获取照片并上传，返回url后传给H5
        RxPermissions rxPermission = new RxPermissions(SignWebActivity.this);
        if (ActivityCompat.checkSelfPermission(SignWebActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(SignWebActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(SignWebActivity.this, CAMERA) == PackageManager.PERMISSION_GRANTED) {
            goAlbum();   //有权限，直接获取
        } else {
            OperateDialog.build(SignWebActivity.this, "温馨提示", "请求摄像头权限和文件读取权限，方便设置用户签名", "确定", new OperateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean check) {
                    rxPermission.request(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean integerResponse) throws Exception {
                                    //获取成功
                                    if (integerResponse) {
                                        //直接获取相册信息
                                        goAlbum();
                                    } else {
                                        //获取失败
                                        Toast.makeText(SignWebActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });
        }
    }

    private void goAlbum() {
        // Opens Matisse for a single image with an in-picker camera that saves through the given
        // FileProvider authority. GifSizeFilter receives 320, 320 and 5 * K * K, which is
        // 5,242,880 with Matisse's K of 1024.
        Matisse.from(SignWebActivity.this)
                .choose(MimeType.ofImage())//只显示图片
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.example.lanct_unicom_health.service.fileProvider", "test"))
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))//图片过滤
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//适配手机屏幕
                .countable(true)//自动选择顺序
                .maxSelectable(1)//选择上限
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//固定方向
                .thumbnailScale(0.8f)//缩放比例
                .theme(R.style.Matisse_Dracula)//主题
                .imageEngine(new Glide4Engine())//加载方式
                .forResult(REQUEST_IMAGE);//请求码
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled results go straight to super.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> result = null;
            switch (requestCode) {
                case REQUEST_IMAGE:
                    result = (ArrayList<String>) Matisse.obtainPathResult(data);
                    //上传之后，返回文件路径，传回给H5
                    if (result != null && result.size() > 0) {
                        // Only the first path is uploaded, matching maxSelectable(1).
                        upLoadImages(result);
                    }
                    break;
                // The camera wrote into mFileTemp through EXTRA_OUTPUT, so that file is uploaded
                // directly.
                case REQUEST_CODE_TAKE_PICTURE:   //调用相机获取照片
                    showProgressDialog();
                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), mFileTemp);
                    MultipartBody.Part photo = MultipartBody.Part.createFormData("file", mFileTemp.getName(), photoRequestBody);
                    Network.getInstance()
                            .uploadFile("https://service.example/api/file/uploadFile", photo)
                            .compose(RxSchedulersUtils.io_main())
                            .subscribe(new HttpResultSubscriber<UploadFileBean>() {
                                @Override
                                public void success(HttpResult<UploadFileBean> httpResult) {
                                    hideProgressDialog();
                                    if (httpResult.getData() != null && !TextUtils.isEmpty(httpResult.getData().getFile_url())) {
                                        // The page receives a one-element JSON array string
                                        // holding the uploaded file URL.
                                        JSONArray array = new JSONArray();
                                        array.put(httpResult.getData().getFile_url());
                                        if (success != null)
                                            success.execute(array.toString());
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // Both error overloads hide the progress dialog and show the
                                    // same toast; this one also runs the base handling first.
                                    super.onError(t);
                                    hideProgressDialog();
                                    ToastUtil.showCenterToast("上传图片失败");
                                    return;
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    hideProgressDialog();
                                    ToastUtil.showCenterToast("上传图片失败");
                                }
                            });

                    break;
                case ARTICLE_MSG_RESULT:  //更新返回数据
                    // Passes the child's data on unchanged as this activity's result.
                    setResult(Activity.RESULT_OK, data);
                    break;
                // Result code 1011 closes this screen as well.
                case 1011:
                    finish();
                    break;
                case REFRESHCODE:
                case SUPPLEMENTFORYUYUEREQUESTCODE:
                    //刷新页面
                    mWebView.loadUrl("javascript:refresh()");
                    break;
                case CONCLUSIONREQUESTCODE:
                    tvRight.setVisibility(View.GONE);
                    //动态布局计算
                    getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upLoadImages(ArrayList<String> imgPaths) {
        showProgressDialog();
        File photoFile = new File(imgPaths.get(0));
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), photoFile);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", photoFile.getName(), photoRequestBody);
        Network.getInstance()
                .uploadFile("https://service.example/api/file/uploadFile", photo)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<UploadFileBean>() {
                    @Override
                    public void success(HttpResult<UploadFileBean> httpResult) {
                        hideProgressDialog();
                        if (httpResult.getData() != null && !TextUtils.isEmpty(httpResult.getData().getFile_url())) {
                            JSONArray array = new JSONArray();
                            array.put(httpResult.getData().getFile_url());
                            if (success != null)
                                success.execute(array.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideProgressDialog();
                        ToastUtil.showCenterToast("上传图片失败");
                        return;
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        hideProgressDialog();
                        ToastUtil.showCenterToast("上传图片失败");
                    }
                });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_back_container:
                    // close skips the page's back check and finishes at once.
                    if (close) {
                        finish();
                    } else {
                        onBackPressed();
                    }
                    break;
                case R.id.tv_right:
                    // Same saveBefore() decision as getSaveImage, with two differences: an
                    // unchanged existing signature shows the not-signed toast here, and a null or
                    // empty result shows nothing.
                    String url = "javascript:saveBefore()";
                    mWebView.evaluateJavascript(url, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if(!TextUtils.isEmpty(value)&&!value.equals("null")){
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    if(jsonObject.has("isChange")&&jsonObject.has("isSignature")){
                                        boolean isChange=jsonObject.getBoolean("isChange");
                                        boolean isSignature=jsonObject.getBoolean("isSignature");
                                        if(TextUtils.isEmpty(signUrl)){
                                            if(!isSignature){
                                                ToastHelper.showToast(SignWebActivity.this,"您还没有签名");
                                            }else{
                                                obtainBase64();
                                            }
                                        }else{
                                            if(!isSignature){
                                                saveSignature("");
                                            }else{
                                                if(!isChange){
                                                    ToastHelper.showToast(SignWebActivity.this,"您还没有签名");
                                                }else{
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
                    break;

            }
        }
    };


    /**
     * If the user denied the permission before, a dialog explains why before asking again, and its
     * negative button just dismisses it. Otherwise the system prompt is shown directly.
     */
    private void requestPermission(String permission, String rationale, int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(SignWebActivity.this, permission)) {
            new AlertDialog.Builder(SignWebActivity.this).setTitle("权限拒绝").setMessage(rationale)
                    .setPositiveButton("好", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SignWebActivity.this, new String[]{permission}, requestCode);
                        }
                    }).setNegativeButton("拒绝", null).create().show();

        } else {
            ActivityCompat.requestPermissions(SignWebActivity.this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Checks CAMERA again because the system may have revoked it since the check in
     * initPermission.
     */
    protected void goCamera() {
        if (ContextCompat.checkSelfPermission(SignWebActivity.this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(CAMERA, "拍摄照片需要您提交摄像头权限", REQUEST_CAMERA_PERMISSION);
        } else {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        mImageCaptureUri = FileProvider.getUriForFile(mContext, mContext
                                .getPackageName() + ".fileProvider", mFileTemp);
                    } else {
                        mImageCaptureUri = Uri.fromFile(mFileTemp);
                    }
                } else {
                    // Without external storage, the internal content provider's Uri is the
                    // camera's output target.
                    mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
                }
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                intentFromCapture.putExtra("return-data", true);
                startActivityForResult(intentFromCapture, REQUEST_CODE_TAKE_PICTURE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops sensor callbacks so the listener does not keep running after the activity is gone.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // The page's isNativeBack() decides the action. For null, "null" or "true", the WebView
        // goes back in its history if it can; otherwise the activity finishes, first returning
        // signUrl as RESULT_OK when the title is the signature title. Any other answer, such as
        // "false", calls goBack, which does nothing when there is no history, so the screen stays.
        // super.onBackPressed is never called, so closing happens only through finish() here.
        mWebView.evaluateJavascript("javascript:isNativeBack()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value == null || value.equals("null") || value.equals("true")) {
                    //拦截默认返回事件
                    if (!mWebView.canGoBack()) {
                        if (mTitle.getText().equals("签名")) {
                            Intent intent = new Intent();
                            intent.putExtra("signUrl", TextUtils.isEmpty(signUrl) ? "" : signUrl);
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                    } else {
                        mWebView.goBack();
                    }
                } else mWebView.goBack();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
