/*
 * Bridges a page shown in a WebView to native Android actions: the page calls the methods marked
 * @JavascriptInterface with a JSON string, which is parsed (mostly into H5Bean) and turned into
 * navigation, storage, permission, network or dialer actions. Results go back to the page by
 * loading a "javascript:callback(json)" URL into the same WebView. Several methods record the
 * page's callback name in the shared public field payCallBack, so the most recent caller's name is
 * the one kept. WebView work is posted with runOnUiThread because bridge methods are invoked off
 * the main thread.
 */
package com.example.lanct_unicom_health.ui.web;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.lanct_unicom_health.ui.activity.AlvovanBottomSeverActivity;
import com.example.lanct_unicom_health.ui.factory.ChannelIntentFactory;
import com.example.lanct_unicom_health.util.LocationUtils;
import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lib_network.util.PermissionUtils;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.Protocols;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.AddDoctorResp;
import com.example.lib_network.bean.AddDoctorResp2;
import com.example.lib_network.bean.CallBackBean;
import com.example.lib_network.bean.ConsultDoctorBean;
import com.example.lib_network.bean.H5Bean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.MiniBean;
import com.example.lib_network.bean.PayData;
import com.example.lib_network.bean.YZCallBackBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ActivityUtil;
import com.example.lib_network.util.DeviceUtil;
import com.example.lib_network.util.NoFastClickUtils;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.example.lib_network.util.Utils;
import com.example.lib_network.util.ZipBitmapUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Objects;

import rx.Subscriber;

public class BaseJsInterface {

    /**
     * Host activity; bridge methods start activities from it, finish it, and cast it to specific
     * WebView activities.
     */
    public Activity context;
    WebView webView;
    /**
     * Callback name last handed over by getUserData, newLogin, getStatusData or getLocationData;
     * each overwrites the previous value.
     */
    public String payCallBack;
    /**
     * Set only by getLocationData; public so other code can find the location callback name.
     */
    public String LocPayCallBack;
    /**
     * Page to reload in refreshWeb; only the three-argument constructor sets it, so with the
     * two-argument one refreshWeb does nothing.
     */
    private String url;

    public BaseJsInterface(Activity context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public BaseJsInterface(Activity context, WebView webView, String url) {
        this.context = context;
        this.webView = webView;
        this.url = url;
    }

    @JavascriptInterface
    public void refreshWeb(Object object) {
        // WebView calls must run on the UI thread, not on the bridge thread that invoked this
        // method.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null && !TextUtils.isEmpty(url)) {
                    // If the WebView has navigated away, the stored URL is loaded again; if it
                    // still shows that URL, a plain reload is enough.
                    if (!url.equals(webView.getUrl())) {
                        webView.loadUrl(url);
                    } else {
                        webView.reload();
                    }
                }

            }
        });

    }

    @JavascriptInterface
    public void pushNewWindow(String object) {

        // An unparsable string makes Gson throw; a null or "null" string yields null and the call
        // is ignored.
        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        if (h5Bean != null && !NoFastClickUtils.isFastClick()) {
            // requireNonNull throws if url, titleColor or type is missing, so the page must send
            // all three.
            OpenActivityUtils.INSTANCE.startImmersionWBAC(context, Objects.requireNonNull(h5Bean.getUrl()), Objects.requireNonNull(h5Bean.getTitleColor()), Objects.requireNonNull(h5Bean.getType()));
            // The current activity closes unless isClosePrev is exactly "1"; an absent or empty
            // value also closes it.
            if (TextUtils.isEmpty(h5Bean.isClosePrev()) || !Objects.equals(h5Bean.isClosePrev(), "1")) {
                context.finish();
            }
        }


    }

    @JavascriptInterface
    public void openSubEntry(String object) {
        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        if (h5Bean != null && !NoFastClickUtils.isFastClick()) {
            OpenActivityUtils.INSTANCE.startSubH5tAc(context, h5Bean.getUrl());
        }
    }

    @JavascriptInterface
    public void uploadFile(String object) {

        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        if (h5Bean == null) return;

        // Both storage and camera permission must already be granted; otherwise nothing is shown
        // and a request is made instead.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {
            // Each supported host activity type exposes its own showPhoto; a fileNum of 0 or less
            // falls back to 1, so fileNum 0 picks one photo and 3 picks three.
            if (context != null && context instanceof CommonWebViewActivity) {
                ((CommonWebViewActivity) context).showPhoto(h5Bean.getFileNum() > 0 ? h5Bean.getFileNum() : 1, "EXAMINATION_REPORT", h5Bean.getCallBack());
            }
            if (context != null && context instanceof ImmersionWebViewActivity) {
                ((ImmersionWebViewActivity) context).showPhoto(h5Bean.getFileNum() > 0 ? h5Bean.getFileNum() : 1, "EXAMINATION_REPORT", h5Bean.getCallBack());
            }
            if (context != null && context instanceof SubEntryWebViewActivity) {
                ((SubEntryWebViewActivity) context).showPhoto(h5Bean.getFileNum() > 0 ? h5Bean.getFileNum() : 1, "EXAMINATION_REPORT", h5Bean.getCallBack());
            }
        } else {
            // The request goes through BaseActivity.activity with request code 100, not through
            // this bridge's context; the user must call uploadFile again after granting.
            PermissionUtils.checkAndApplyfPermissionActivity(BaseActivity.activity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
            }, 100);
            ToastUtil.showToast("请先给予相应的权限");
        }

    }

    @JavascriptInterface
    public void addMyDoctor(String object) {

        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        if (h5Bean == null) return;
        ArrayList<String> strings = new ArrayList<>();
        strings.add(h5Bean.getId());

        AddDoctorResp addDoctorResp = new AddDoctorResp(strings);

        AddDoctorResp2 addDoctorResp2 = new AddDoctorResp2(h5Bean.getId(), SPUtils.getInt("family_id"));

        // Only AddDoctorResp2 (doctor id plus the stored family_id) is sent; the result is
        // delivered on the main thread by io_main.
        Network.getInstance().getSelectListByAccids2("https://api.health.example/api/takeWith/bindingDoctor", addDoctorResp2)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    public void success(HttpResult<Object> result) {
                        ToastUtil.showCenterToast("添加成功");
                        // The page is closed on success and on error alike, after the toast.
                        context.finish();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {

                        ToastUtil.showCenterToast(errorMsg);
                        context.finish();
                    }
                });


    }

    @JavascriptInterface
    public void goToCall(String object) {
        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        if (h5Bean == null) return;
        // 打开拨号界面
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; an empty tel
        // yields "tel:".
        callIntent.setData(Uri.parse("tel:" + h5Bean.getTel()));
        context.startActivity(callIntent);
    }

    @JavascriptInterface
    public void getFamilyInfo(String object) {
        // Stores the raw string as-is into a shared static, without parsing.
        Protocols.FAMILY_INFO = object;
    }

    @JavascriptInterface
    public void textCopy(String object) {
        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        if (h5Bean == null) return;

        ActivityUtil.copy(h5Bean.getCopyContent());
    }

    @JavascriptInterface
    public void deviceInfo(String object) {
        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        if (h5Bean == null) return;
        int statusHeight = Utils.getStatusHeight(context);

    }

    @JavascriptInterface
    public void goNativeCall(String object) {
        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        if (h5Bean == null) return;

    }

    @JavascriptInterface
    public void savePicture(String object) {

        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        if (h5Bean == null) return;
        ZipBitmapUtil.saveBitmapToPhoto(context, ZipBitmapUtil.getBitmap(h5Bean.getUrl()));
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void getUserData(String object) {

        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        // The callback name is also kept in payCallBack before the reply is sent.
        payCallBack = h5Bean.getCallBack();

        context.runOnUiThread(() -> {
            try {
                //创建一个js方法，将要输入的内容传递给js方法
                refresh11(h5Bean.getCallBack());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 返回H5
     */
    @JavascriptInterface
    public void goToBack(String object) {
        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        // A type of "close", or an unparsable null bean, closes the activity; any other type steps
        // back in WebView history, and closes only when there is no history left.
        if (h5Bean != null && !Objects.equals(h5Bean.getType(), "close")) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            context.finish();
                        }
                    }
                }
            });
        } else {
            context.finish();
        }


    }

    /**
     * 底部弹窗数据
     */
    @JavascriptInterface
    public void getDialogPayData(String object) {
        if (!NoFastClickUtils.isFastClick()) {
            Intent intent = new Intent(context, AlvovanBottomSeverActivity.class);
            // The whole JSON string is passed through unparsed; the bottom-sheet activity parses
            // it.
            intent.putExtra("pay_data_list", object);
            context.startActivity(intent);
        }
    }


    /**
     * 去咨询
     */
    @JavascriptInterface
    public void goConsultPage(String object) {
        if (NoFastClickUtils.isFastClick()) return;

        ConsultDoctorBean consultDoctorBean = new Gson().fromJson(object, ConsultDoctorBean.class);
        if (consultDoctorBean == null) return;
        // Stores the doctor's avatar and, under the accId key, "hospitalId_doctorId" (hospital 5,
        // doctor 9 gives "5_9") before opening the chat session and closing this page.
        SPUtils.put("SP_HEADER_IMG_LEFT", consultDoctorBean.getDoctorAvatar());
        SPUtils.put(consultDoctorBean.getAccId(), consultDoctorBean.getHospitalId() + "_" + consultDoctorBean.getDoctorId());
        NimUIKit.startP2PSession(context, consultDoctorBean.getAccId(), null);
        context.finish();
    }

    /**
     * 去处方咨询
     */
    @JavascriptInterface
    public void goPrescriptionConsultPage(String object) {
        if (NoFastClickUtils.isFastClick()) return;

        ConsultDoctorBean consultDoctorBean = new Gson().fromJson(object, ConsultDoctorBean.class);
        if (consultDoctorBean == null) return;

        // Tells other BaseActivity subscribers to refresh the prescription order list before this
        // page closes.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).rxManager.post("FROM_IM_MESSAGE_REFRESH_ORDER_PRE", "FROM_IM_MESSAGE_REFRESH_ORDER_PRE_CLOSED");
        }

        SPUtils.put("SP_HEADER_IMG_LEFT", consultDoctorBean.getDoctorAvatar());

        // Key is accId plus "-MY_PRESCRIPTION", and the order is doctorId first: doctor 9,
        // hospital 5 gives "9_5", the reverse of goConsultPage.
        SPUtils.put(consultDoctorBean.getAccId() + "-MY_PRESCRIPTION", consultDoctorBean.getDoctorId() + "_" + consultDoctorBean.getHospitalId());
        NimUIKit.startP2PPreSession(context, consultDoctorBean.getAccId(), null);
        context.finish();
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void newLogin(String object) {
        H5Bean itemBean = new Gson().fromJson(object, H5Bean.class);
        // Remembers the callback so a later reply can reach the page after login; the login screen
        // is simply opened on top.
        payCallBack = itemBean.getCallBack();
        //打开登录页
        OpenActivityUtils.INSTANCE.startLoginAc(context);
    }

    /**
     * 跳转小程序
     */
    @JavascriptInterface
    public void gotoMiniProgram(String object) {
        // The page's JSON object is forwarded as-is inside MiniBean to fetch a link for the mini
        // program.
        JSONObject jsonObject = JSON.parseObject(object);
        Network.getInstance().getMiniLinkUrl("https://mp.health.example/patient-api/mini/linkUrl", new MiniBean(jsonObject)).compose(RxSchedulersUtils.io_main())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(HttpResult<String> homeController) {
                        // Code 0 means success and the returned data is handed to the intent
                        // factory; any other code shows the server message, and transport errors
                        // are only printed.
                        if (homeController.getCode() == 0) {
                            ChannelIntentFactory.createMiniProgramIntent(context, homeController.getData(), 0, 0);
                        } else {
                            ToastUtil.showToast(homeController.getMsg());
                        }
                    }
                });

    }


    /**
     * 获取本地数据
     */
    @JavascriptInterface
    public void getStatusData(String object) {

        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        payCallBack = h5Bean.getCallBack();

        context.runOnUiThread(() -> {
            try {
                //创建一个js方法，将要输入的内容传递给js方法
                stateRefresh(h5Bean.getCallBack(), h5Bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 设置本地数据
     */
    @JavascriptInterface
    public void setStatusData(String object) {
        H5Bean h5Bean = new Gson().fromJson(object, H5Bean.class);
        // Stores the page's key/value pair in preferences; getStatusData reads it back by the same
        // key.
        SPUtils.put(h5Bean.getKey(), h5Bean.getValue());

    }

    @JavascriptInterface
    public void getLocationData(String object) {
        H5Bean itemBean = new Gson().fromJson(object, H5Bean.class);
        payCallBack = itemBean.getCallBack();

        LocPayCallBack = itemBean.getCallBack();
        // The reply below is sent right away and reads whatever coordinates are stored when it
        // runs; this call does not make it wait.
        LocationUtils.getLocation(context, true);

        context.runOnUiThread(() -> {
            try {
                //创建一个js方法，将要输入的内容传递给js方法
                yzRefresh(itemBean.getCallBack());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    private void stateRefresh(String methodName, H5Bean h5Bean) {
        try {
            // The stored string is inserted verbatim as the call argument, so it is evaluated as
            // JavaScript: a stored JSON object arrives as an object, and an empty or missing value
            // gives "cb()" with no argument.
            String functionName = "javascript:" + methodName + "(" + (TextUtils.isEmpty(SPUtils.getString(h5Bean.getKey())) ? "" : SPUtils.getString(h5Bean.getKey())) + ")";
            // Skipped silently when the WebView is null, so the page gets no reply.
            if (webView != null)
                webView.loadUrl(functionName);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回传定位经纬度
     *
     * @param methodName 前端js回调方法名
     */
    private void yzRefresh(String methodName) {
        try {

            Gson gson = new Gson();


            // If stored longitude is empty, both fields are sent as empty strings even when
            // latitude is stored; otherwise longitude and latitude are read from preferences.
            String functionName = "javascript:" + methodName + "(" + (TextUtils.isEmpty(SPUtils.getString("location_longitude")) ? gson.toJson(new YZCallBackBean("", "")) : gson.toJson(new YZCallBackBean(SPUtils.getString("location_longitude"), SPUtils.getString("location_latitude")))) + ")";
            if (webView != null)
                webView.loadUrl(functionName);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回传用户信息（含城市）
     *
     * @param methodName 前端js回调方法名
     */
    public void refresh11(String methodName) {
        try {

            String sp_user_city = SPUtils.getString("sp_user_city");

            String telCode = "321000";
            String city = "扬州市";
            // The first city and code pair is the default; it is swapped for the second only when
            // a stored city exists and does not contain "扬州". A null stored city keeps the
            // default.
            if (sp_user_city != null && !sp_user_city.contains("扬州")) {
                telCode = "522700";
                city = "黔南布依族苗族自治州";
            }

            Gson gson = new Gson();
            CallBackBean callBackBean;

            callBackBean = new CallBackBean(SPUtils.getString("token"),
                    SPUtils.getString("sp_user_name"),
                    SPUtils.getString("id"),
                    SPUtils.getString("token_expire"),
                    SPUtils.getString("user_account_info"),
                    SPUtils.getString("pay_id"),
                    SPUtils.getString("user_phone"),
                    SPUtils.getString("sp_client_name"),
                    SPUtils.getString("id"),
                    DeviceUtil.getDeviceId(),
                    SPUtils.getString("user_phone"),
                    SPUtils.getString("marketcode"),
                    SPUtils.getString("is_luangue"),
                    TextUtils.isEmpty(SPUtils.getString("channelId")) ? "N" : SPUtils.getString("channelId"),
                    "1.1.12",
                    true,
                    SPUtils.getString("payCode"),
                    "",
                    SPUtils.getString("sp_order_no"),
                    SPUtils.getString("user_account_vip"),
                    SPUtils.getString("CHECK_OUT_DOMAIN"),
                    SPUtils.getString("zttoken"),
                    android.os.Build.BRAND + " " + android.os.Build.MODEL, // 手机型号
                    "android " + android.os.Build.VERSION.RELEASE,
                    city,
                    telCode
            );


            // The bean is serialized with Gson and passed as the argument of the page's callback
            // function.
            String functionName = "javascript:" + methodName + "(" + gson.toJson(callBackBean) + ")";
            if (webView != null)
                webView.loadUrl(functionName);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回传用户信息
     *
     * @param methodName 前端js回调方法名
     */
    public void refresh(String methodName) {
        try {

            Gson gson = new Gson();
            CallBackBean callBackBean;

            callBackBean = new CallBackBean(SPUtils.getString("token"),
                    SPUtils.getString("sp_user_name"),
                    SPUtils.getString("id"),
                    SPUtils.getString("token_expire"),
                    SPUtils.getString("user_account_info"),
                    SPUtils.getString("pay_id"),
                    SPUtils.getString("user_phone"),
                    SPUtils.getString("sp_client_name"),
                    SPUtils.getString("id"),
                    DeviceUtil.getDeviceId(),
                    SPUtils.getString("user_phone"),
                    SPUtils.getString("marketcode"),
                    SPUtils.getString("is_luangue"),
                    TextUtils.isEmpty(SPUtils.getString("channelId")) ? "N" : SPUtils.getString("channelId"),
                    "1.1.12",
                    true,
                    SPUtils.getString("payCode"),
                    "",
                    SPUtils.getString("sp_order_no"),
                    SPUtils.getString("user_account_vip"),
                    SPUtils.getString("CHECK_OUT_DOMAIN"),
                    SPUtils.getString("zttoken"),
                    android.os.Build.BRAND + " " + android.os.Build.MODEL, // 手机型号
                    "android " + android.os.Build.VERSION.RELEASE,
                    null,
                    null
            );


            String functionName = "javascript:" + methodName + "(" + gson.toJson(callBackBean) + ")";
            if (webView != null)
                webView.loadUrl(functionName);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开微信
     */
    private void getWechatApi() {

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets the WeChat launcher activity directly; if it is not installed, startActivity
            // throws ActivityNotFoundException and a toast is shown instead.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // NEW_TASK lets the other app start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            ToastUtil.showCenterToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 微信支付
     */
    private void weChatPay(PayData payData) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // The app id must be registered with the SDK before sendReq, and the request uses the same
        // id.
        msgApi.registerApp(payData.getData().getAppId());

        // Every field is copied unchanged from the server-supplied pay data, including the
        // signature, so the request is signed on the server, not here.
        PayReq request = new PayReq();
        request.appId = payData.getData().getAppId();
        request.partnerId = payData.getData().getPartnerId();
        request.prepayId = payData.getData().getPrepayId();
        request.packageValue = payData.getData().get_package();
        request.nonceStr = payData.getData().getNonceStr();
        request.timeStamp = payData.getData().getTimestamp();
        request.sign = payData.getData().getSign();


        msgApi.sendReq(request);

    }

}
