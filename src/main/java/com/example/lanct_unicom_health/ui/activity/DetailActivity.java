/*
 * Shows a prescription's detail page in a WebView and lets a pharmacy user pass or reject it. The
 * page address comes from the launch intent when one is given; otherwise it comes from the detail
 * bean that the presenter returns on every onResume. getPrescriptionDetailSuccess decides whether
 * the action buttons show, using three inputs: the intent's hasPermission flag, the prescription
 * status, and the stored permission codes matched against the review status. Pass and reject both
 * need a saved electronic signature; without one, the signing screen opens instead. Pass calls the
 * presenter's audit with "2", reject collects a reason in a popup and sends "3", and a successful
 * audit closes the screen.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ProcessAdapter;
import com.example.lanct_unicom_health.ui.contract.DetailPresenter;
import com.example.lanct_unicom_health.ui.contract.IDetailView;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lanct_unicom_health.ui.dialog.RejectWindow;
import com.example.lib_network.bean.PrescriptionDetailBean;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.ui.ServiceBaseActivity;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.quaberia.jsbridge.library.BridgeWebView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 处方详情
 */
public class DetailActivity extends ServiceBaseActivity implements View.OnClickListener, IDetailView {

    /**
     * Kept as a field, although it is only used once, to attach it to the WebView in onCreate.
     */
    private WebChromeClient chromeClient;
    private BridgeWebView webView;
    private DetailPresenter detailPresenter;
    private RecyclerView rvProcess;
    private ProcessAdapter processAdapter;
    private LinearLayout llBtn;
    private TextView tvAuditor, tvSure, tvTips;
    /**
     * The latest detail returned by the presenter, replaced on every successful fetch.
     */
    private PrescriptionDetailBean prescriptionDetailBean;
    /**
     * Extra HTTP headers sent with both page loads, whether the page comes from the intent url or
     * from the detail bean.
     */
    private HashMap<String, String> map;
    /**
     * Read from the intent with a default of true, so a launch that omits it, like the
     * five-argument goIntent, still allows the buttons.
     */
    private boolean hasPermission;
    /**
     * When url is non-empty, onCreate loads it and the detail callback skips loading; id is the
     * key for both the detail fetch and the audit calls.
     */
    private String type, id, url;
    /**
     * Starts empty, so checkPermission returns false when no menu JSON has been stored.
     */
    private List<ServiceLoginBean.Permission> permission = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)     //指定状态栏颜色
                .init();
        setContentView(R.layout.activity_chu_fang_detail);
        // The stored menu is a JSON array of permission entries, which Gson parses into the list
        // through the TypeToken type.
        String menuStr = SPUtils.getString("SP_MENU");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<ServiceLoginBean.Permission>>() {
        }.getType();
        if (menuStr != null) {
            permission = gson.fromJson(menuStr, listType);
        }
        llBtn = findViewById(R.id.llBtn);
        // The WebView must be looked up before initWebView, which configures it directly.
        webView = findViewById(com.example.lanct_unicom_health.service.R.id.webView);
        initWebView();
        tvTips = findViewById(R.id.tvTips);
        detailPresenter = new DetailPresenter();
        // Binds this activity as the view, so presenter results come back through onFailure,
        // getPrescriptionDetailSuccess and auditMemberSuccess.
        detailPresenter.setVM(this);
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        hasPermission = getIntent().getBooleanExtra("hasPermission", true);
        rvProcess = findViewById(R.id.rvProcess);
        tvAuditor = findViewById(R.id.tvAuditor);
        tvSure = findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        rvProcess.setLayoutManager(new LinearLayoutManager(this));
        processAdapter = new ProcessAdapter();
        rvProcess.setAdapter(processAdapter);

        // All three buttons share this activity as listener and are told apart by view id in
        // onClick.
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(this);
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
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
                // Grants geolocation to the requesting origin for this request only, because the
                // third argument, false, means the grant is not remembered.
                callback.invoke(s, true, false);
                super.onGeolocationPermissionsShowPrompt(s, callback);
            }
        };
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the WebView on a load error; nothing in this class makes it visible again.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                try {
                    // Decodes percent-escapes before the prefix check; if decoding throws, s keeps
                    // its raw value and the check still runs on it.
                    s = URLDecoder.decode(s, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Returning true swallows any link with this custom scheme prefix so the WebView
                // does not navigate; every other address returns false and loads normally.
                if (s.startsWith("hospital://H/")) {
                    return true;
                }
                return false;
            }
        });

        map = new HashMap<>();
        map.put("version", "3.9.34");
        map.put("device", "android");
        map.put("client", "doctor");
        map.put("language", "zh");
        // With no url extra, the page is loaded later from the detail bean in
        // getPrescriptionDetailSuccess.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, map);
        }
    }

    /**
     * This launch passes a url, so the page loads straight away in onCreate; hasPermission is not
     * set and so reads as true.
     */
    public static void goIntent(Context context, String type, String id, String url, String auditStatus) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("auditStatus", auditStatus);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * This launch passes no url, so the page comes from the fetched detail. FLAG_ACTIVITY_NEW_TASK
     * lets it start from a Context that is not an Activity.
     */
    public static void goIntent(Context context, String id, String type, boolean hasPermission) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("hasPermission", hasPermission);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate and again on each later resume, for example
        // after returning from the signing screen, so the buttons and review state are rebuilt
        // each time.
        detailPresenter.getPrescriptionDetail(id);
    }

    private void initWebView() {
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setFadingEdgeLength(0);
        webView.setHorizontalFadingEdgeEnabled(false);
        //隐藏水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // Local file access is turned off while JavaScript and DOM storage are turned on, because
        // the loaded pages rely on script.
        webSettings.setAllowFileAccess(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // LOAD_NO_CACHE makes every load go to the network, even though app cache is enabled
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Before API 19 the WebView database location has to be set explicitly; here it goes to
        // the app's databases directory.
        if (Build.VERSION.SDK_INT < 19) {
            webView.getSettings().setDatabasePath(this.getFilesDir().getParent() + "/databases/");
        }
        // API 16 及以下版本系统支持
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");//移除风险漏洞接口
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.imgBack) {
            finish();
        } else if (viewId == R.id.tvCancel) {
            // An empty stored signature blocks the reject flow and offers to open the signing page
            // instead.
            if (TextUtils.isEmpty(SPUtils.getString("SP_SIGNATURE"))) {
                OperateDialog.build(this, "温馨提示", "您还没有设置电子签名，需要设置电子签名后才能操作", "去设置", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean canClick) {
                        Intent intent = new Intent(DetailActivity.this, SignWebActivity.class);
                        intent.putExtra("appName", "签名");
                        intent.putExtra(WebviewActivity.URL_PATH, "file:///android_asset/Sign/index.html");
                        intent.putExtra("showLoading", false);
                        intent.putExtra("isSign", true);
                        intent.putExtra("signUrl", SPUtils.getString("SP_SIGNATURE"));
                        // Request code 7 marks the signing screen's result; the detail is fetched
                        // again when this screen resumes.
                        startActivityForResult(intent, 7);
                    }
                });
                return;
            }
            OperateDialog.build(activity, "温馨提示", "请确认是否驳回", "确认", new OperateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean canClick) {
                    showCancelWindow();
                }
            });
        } else if (viewId == com.example.lanct_unicom_health.service.R.id.tvSure) {
            if (TextUtils.isEmpty(SPUtils.getString("SP_SIGNATURE"))) {
                OperateDialog.build(this, "温馨提示", "您还没有设置电子签名，需要设置电子签名后才能操作", "去设置", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean canClick) {
                        Intent intent = new Intent(DetailActivity.this, SignWebActivity.class);
                        intent.putExtra("appName", "签名");
                        intent.putExtra(WebviewActivity.URL_PATH, "file:///android_asset/Sign/index.html");
                        intent.putExtra("showLoading", false);
                        intent.putExtra("isSign", true);
                        intent.putExtra("signUrl", SPUtils.getString("SP_SIGNATURE"));
                        startActivityForResult(intent, 7);
                    }
                });
                return;
            }
            OperateDialog.build(activity, "温馨提示", "请确认是否通过", "确认", new OperateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean canClick) {
                    showProgressDialog();
                    // The arguments are status "2" for pass, an empty reason, and auditStatus as a
                    // string, which is "-1" if the detail has not loaded yet. The last argument is
                    // null, whereas reject passes "".
                    detailPresenter.audit(SPUtils.getString("PHOTO"), SPUtils.getString("SP_SIGNATURE"),
                            "2", SPUtils.getString("SP_DRUGSTORE_ID"),
                            SPUtils.getString("SP_DRUGSTORE_NAME"), SPUtils.getString("sp_user_name"), id, "", String.valueOf(auditStatus), SPUtils.getString("pay_id"), null);
                }
            });
        }
    }

    /**
     * Builds the bottom reject popup. Its confirm button stays disabled until a reason is typed,
     * and confirming sends audit status "3" together with that reason.
     */
    private void showCancelWindow() {
        RejectWindow rejectWindow = new RejectWindow(this);
        rejectWindow.setKeyboardAdaptive(true);
        rejectWindow.setPopupGravityMode(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        View view = rejectWindow.getContentView();
        EditText reason = view.findViewById(R.id.etReason);
        Button tvSure = view.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);

        TextView tvWordNum = view.findViewById(R.id.tvWordNum);
        // Confirm starts disabled because the reason box is empty when the popup opens.
        tvSure.setEnabled(false);
        tvSure.setSelected(false);

        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabled and selected change together, so the button's look follows whether a
                // reason is present.
                if (editable.length() > 0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
                // Shows only a count, for example 12 typed characters gives "12/100"; the watcher
                // does not cap the length itself.
                tvWordNum.setText(editable.toString().length() + "/100");
            }
        });

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectWindow.dismiss();
            }
        });
        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectWindow.dismiss();
            }
        });
        view.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the progress dialog shows, so the two never
                // overlap.
                rejectWindow.dismiss();
                showProgressDialog();
                detailPresenter.audit(SPUtils.getString("PHOTO"), SPUtils.getString("SP_SIGNATURE"),
                        "3", SPUtils.getString("SP_DRUGSTORE_ID"),
                        SPUtils.getString("SP_DRUGSTORE_NAME"), SPUtils.getString("sp_user_name"), id,
                        reason.getText().toString(), String.valueOf(auditStatus), SPUtils.getString("pay_id"), "");

            }
        });

        rejectWindow.setPopupGravity(Gravity.BOTTOM);
        rejectWindow.showPopupWindow();
    }


    @Override
    public void onFailure(String msg) {
        hideProgressDialog();
        // Falls back to a generic network message when the presenter passes an empty or null
        // message.
        ToastUtil.showCenterToast(TextUtils.isEmpty(msg) ? "网络异常，请重试" : msg);
    }

    /**
     * Mapped from the review status in getPrescriptionDetailSuccess: "0" gives 1, "1" gives 2 and
     * "2" gives 3. Any other value leaves -1, or the previous mapping.
     */
    private int auditStatus = -1;

    @Override
    public void getPrescriptionDetailSuccess(PrescriptionDetailBean prescriptionDetailBean) {
        hideProgressDialog();
        this.prescriptionDetailBean = prescriptionDetailBean;


        // Buttons show only when all three hold: hasPermission is true, status is 1, and
        // checkPermission finds a code for the current review stage. In every other case they are
        // hidden and the shorter notice is shown.
        if (hasPermission) {
            llBtn.setVisibility(View.VISIBLE);
            if (prescriptionDetailBean.getStatus() == 1) {
                if (checkPermission(this.prescriptionDetailBean)) {
                    tvTips.setText("根据法律规定，处方经审核、调配、核对后方可销售，请及时审核");
                    llBtn.setVisibility(View.VISIBLE);
                } else {
                    llBtn.setVisibility(View.GONE);
                    tvTips.setText("根据法律规定，处方经审核、调配、核对后方可销售");
                }
            } else {
                llBtn.setVisibility(View.GONE);
                tvTips.setText("根据法律规定，处方经审核、调配、核对后方可销售");
            }
            if (TextUtils.equals(prescriptionDetailBean.getReviewStatus(), "0")) {
                auditStatus = 1;
            } else if (TextUtils.equals(prescriptionDetailBean.getReviewStatus(), "1")) {
                // At review status "1" the confirm button's label changes to read as the
                // dispensing step.
                tvSure.setText("已调配");
                auditStatus = 2;
            } else if (TextUtils.equals(prescriptionDetailBean.getReviewStatus(), "2")) {
                auditStatus = 3;
            }
        } else {
            llBtn.setVisibility(View.GONE);
            tvTips.setText("根据法律规定，处方经审核、调配、核对后方可销售");
        }
        if (TextUtils.isEmpty(url)) {
            // Because every resume fetches the detail again, this reloads the bean's page each
            // time when no url extra was given.
            webView.loadUrl(prescriptionDetailBean.getDetailUrl(), map);
        }
    }

    /**
     * Returns true on the first stored code that matches the current review stage: STORE-APPROVAL
     * for "0", STORE-DEPLOY for "1" and STORE-CHECK for "2". An empty list, or one with no match,
     * returns false.
     */
    private boolean checkPermission(PrescriptionDetailBean bean) {
        for (ServiceLoginBean.Permission p : permission) {
            if (TextUtils.equals(p.getCode(), "STORE-CHECK") && TextUtils.equals(bean.getReviewStatus(), "2")) {
                return true;
            } else if (TextUtils.equals(p.getCode(), "STORE-DEPLOY") && TextUtils.equals(bean.getReviewStatus(), "1")) {
                return true;
            } else if (TextUtils.equals(p.getCode(), "STORE-APPROVAL") && TextUtils.equals(bean.getReviewStatus(), "0")) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void auditMemberSuccess() {
        ToastUtil.showCenterToast("操作成功");
        hideProgressDialog();
        finish();
    }
}
