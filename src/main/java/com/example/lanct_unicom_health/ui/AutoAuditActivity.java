/*
 * Shows a prescription audit web page in a BridgeWebView and, when the user asks, submits an
 * automatic audit confirmation for one record. goIntent puts the page address, a flag for the
 * bottom button bar and the record id into the Intent, and onCreate reads them back. onCreate then
 * configures the WebView through initWebView and installs the chrome and page clients before it
 * loads the page. Tapping the confirm button first checks for a stored electronic signature.
 * Without one the user is sent to the signature screen; with one, a dialog leads to confirm(),
 * which posts the id and closes the screen when the server answers with code 0.
 */
package com.example.lanct_unicom_health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.WebviewActivity;
import com.example.lanct_unicom_health.ui.activity.SignWebActivity;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.quaberia.jsbridge.library.BridgeWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AutoAuditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page to load. When it is null or empty nothing is loaded and the WebView stays blank.
     */
    private String url;
    /**
     * Controls whether the llBtn bar holding the confirm button is visible; if the Intent lacks
     * the extra it defaults to false.
     */
    private boolean isShowBtn;
    private TextView tvTips;
    private BridgeWebView webView;
    private WebChromeClient chromeClient;
    /**
     * Extra request headers passed with the first page load only; pages the WebView navigates to
     * afterwards do not get them from here.
     */
    private HashMap<String, String> map;
    /**
     * Record id, sent as the only field of the confirm request body.
     */
    private String id;

    /**
     * Callers must use this launcher or supply the same three extra keys, because onCreate reads
     * exactly "url", "isShowBtn" and "id".
     */
    public static void goIntent(Context mContext, String url, boolean isShowBtn, String id) {
        Intent intent = new Intent(mContext, AutoAuditActivity.class);
        intent.putExtra("isShowBtn", isShowBtn);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_audit);
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        isShowBtn = getIntent().getBooleanExtra("isShowBtn", false);
        if (isShowBtn) {
            findViewById(R.id.llBtn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llBtn).setVisibility(View.GONE);
        }
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        tvTips = findViewById(R.id.tvTips);
        tvTips.setText("根据法律规定，处方经审核、调配、核对后方可销售，请及时审核");
        webView = findViewById(com.example.lanct_unicom_health.service.R.id.webView);
        // Settings are applied before the clients are set and before loadUrl, so the very first
        // request already runs with JavaScript, DOM storage and the no-cache mode enabled.
        initWebView();
        chromeClient = new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // page title is not shown
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location access to the requesting origin for this prompt; the final false
                // means the grant is not remembered, so the page is asked again the next time.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the whole WebView is hidden rather than showing an error page,
                // which leaves the tips text and the button bar on screen.
                view.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The address is URL-decoded before the prefix test so an encoded form of the
                    // scheme also matches; if decoding throws, the original string is tested
                    // unchanged.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // hospital:// links are consumed without loading
                if (url.startsWith("hospital://H/")) {
                    return true;
                }
                // Returning false lets the WebView load every other address itself.
                return false;
            }
        });
        map = new HashMap<>();
        // Fixed header values sent to the page server, identifying platform, client role and
        // language.
        map.put("version", "3.9.34");
        map.put("device", "android");
        map.put("client", "doctor");
        map.put("language", "zh");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, map);
        }
    }

    private void initWebView() {
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setFadingEdgeLength(0);
        //消除水平滚动条
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true); //设置js启用
        settings.setDefaultTextEncodingName("utf-8");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true); //设置缩放
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(8388608L);
        // LOAD_NO_CACHE makes each load go to the network, even though app cache is switched on
        // above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Below API 19 the database location must be set explicitly; here it points to a databases
        // folder beside the app's files directory.
        if (Build.VERSION.SDK_INT < 19) {
            webView.getSettings().setDatabasePath(getFilesDir().getParent() + "/databases/");
        }
        // On API 11 through 16 the platform registers these JavaScript interfaces on every
        // WebView, so they are removed before any page is loaded here.
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.imgBack) {
            finish();
        } else if (viewId == com.example.lanct_unicom_health.service.R.id.tvSure) {
            // An empty or missing stored signature routes the user to signature setup instead of
            // the audit.
            if (TextUtils.isEmpty(SPUtils.getString("SP_SIGNATURE"))) {
                OperateDialog.build(this, "温馨提示", "您还没有设置电子签名，需要设置电子签名后才能操作", "去设置", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        Intent intent = new Intent(AutoAuditActivity.this, SignWebActivity.class);
                        intent.putExtra("appName", "签名");
                        // The signature page is loaded from app assets, and the currently stored
                        // value is passed along as signUrl.
                        intent.putExtra(WebviewActivity.URL_PATH, "file:///android_asset/Sign/index.html");
                        intent.putExtra("showLoading", false);
                        intent.putExtra("isSign", true);
                        intent.putExtra("signUrl", SPUtils.getString("SP_SIGNATURE"));
                        startActivityForResult(intent, 7);
                    }
                });
            } else {
                OperateDialog.build(this, "温馨提示", "请确认是否执行自动审核", "确认", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        // The progress dialog shown here is hidden in both the success and the
                        // error callbacks of confirm().
                        showProgressDialog();
                        confirm();
                    }
                });
            }
        }
    }

    /**
     * Sends {"id": id} as a JSON body; io_main runs the request off the main thread and delivers
     * the result on it. Code 0 means success, so the screen finishes and shows a toast. Any other
     * code shows the server's message and keeps the screen open for another try.
     */
    public void confirm() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody param = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Network.getInstance().confirm("https://accompany-medical.example/api/prescription/audit/auto/confirm", param)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber() {
                    @Override
                    public void success(HttpResult httpResult) {
                        hideProgressDialog();
                        if (httpResult.getCode() == 0) {
                            finish();
                            ToastUtil.showCenterToast("操作成功");
                        } else {
                            ToastUtil.showCenterToast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Failures reported with a code and message hide the progress dialog and
                        // show that message.
                        super.onError(code, message);
                        hideProgressDialog();
                        ToastUtil.showCenterToast(message);
                    }
                });
    }
}
