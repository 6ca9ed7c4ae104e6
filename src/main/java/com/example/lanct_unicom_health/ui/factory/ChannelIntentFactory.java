/*
 * Turns a channel entry (a type, a URL and an extra parameter) into navigation to a screen.
 * createIntent builds the final URL, then drops rapid repeat taps and sends users with no stored
 * token to login. Only after those checks does it hand off to startAc, which picks the screen by
 * matching the type string. createMiniProgramIntent is a separate entry point that opens a URL
 * either through a system view intent or through the sub web screen, chosen by its two mode flags.
 */
package com.example.lanct_unicom_health.ui.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lanct_unicom_health.util.ToastUtil;
import com.example.lib_network.util.NoFastClickUtils;
import com.example.lib_network.util.SPUtils;

public class ChannelIntentFactory {

    public static void createIntent(Context context, String type, String url, String param) {
        Log.e("aaaaaaaaa", type + "--" + url + "----" + param);
        // An empty or null URL ends the flow with a placeholder toast before the fast-click and
        // login checks run.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(context, "敬请期待");
            return;
        }
        // For the doctor QR endpoint the caller's param is replaced, not appended. For example,
        // ".../sweepDoctorQrcode?id=5" with param "&x=1" becomes
        // ".../sweepDoctorQrcode?id=5&type=takeWith".
        if (url.contains("api/patient_controller/sweepDoctorQrcode")) {
            param = "&type=takeWith";
        }
        // The param is concatenated as-is, so it must carry its own "&" or "?" separator.
        if (!TextUtils.isEmpty(param)) {
            url = url + param;
        }
        // A throttled tap returns here, so it opens neither the login screen nor the target page.
        if (NoFastClickUtils.isFastClick()) {
            return;
        }
        //跳转页面前判断是否登录
        if (TextUtils.isEmpty(SPUtils.getString("token"))) {
            OpenActivityUtils.INSTANCE.startLoginAc(context);
            return;
        }
        startAc(context, type, url);

    }

    /**
     * Each type is compared with the constant first, so a null type falls through to the final
     * else branch. ABOUT_US, BASIC_INFO and MY_ORDER ignore the url.
     */
    private static void startAc(Context context, String type, String url) {
        if ("START_WEB".equals(type)) {
            OpenActivityUtils.INSTANCE.startH5tAc(context, url);
        } else if ("HEALTH_RECORD".equals(type)) {//健康档案
            OpenActivityUtils.INSTANCE.startH5tAc(context, url);
        } else if ("HOME_DOCTOR".equals(type)) {//家医签约
            OpenActivityUtils.INSTANCE.startH5tAc(context, url);
        } else if ("MEDICAL_REPORT".equals(type)) {//报告单
            OpenActivityUtils.INSTANCE.startH5tAc(context, url);
        } else if ("ABOUT_US".equals(type)) {
            OpenActivityUtils.INSTANCE.startAboutAc(context);
        } else if ("SUB_ENTRY".equals(type)) {//子入口
            OpenActivityUtils.INSTANCE.startSubH5tAc(context, url);
        } else if ("INTERNET_HOSPITAL".equals(type)) {//互联网医院
            OpenActivityUtils.INSTANCE.startSubH5tAc(context, url);
        } else if ("FAMILY_MEMBER".equals(type)) {//家庭成员
            OpenActivityUtils.INSTANCE.startH5tAc(context, url);
        } else if ("BASIC_INFO".equals(type)) {//我的-基本信息
            OpenActivityUtils.INSTANCE.startCenterAc(context);
        } else if ("MY_ORDER".equals(type)) {//我的-我的订单
            OpenActivityUtils.INSTANCE.startOrder(context);
        } else if ("MAKE_APPOINTMENT".equals(type)) {//我的-预约挂号
            OpenActivityUtils.INSTANCE.startYZWJWH5tAc(context, url);
        } else if ("CLOUD_DRUG".equals(type)) {//云医店
            OpenActivityUtils.INSTANCE.startYZH5LocationtAc(context, url);
        } else if ("CLOUD_ORDER".equals(type) || "CLOUD_KANG_ORDER".equals(type)) {//康云订单
            OpenActivityUtils.INSTANCE.startYZH5LocationtAc(context, url);
        } else {
            // Unmatched types are routed by URL substring. Three specific hosts open with a fixed
            // page title, and any other URL uses the same launcher with no title.
            if (url.contains("https://www.guizhou12320.org.cn/")) {//预约挂号
                OpenActivityUtils.INSTANCE.startYZH5LocationtAc(context, url, "预约挂号");
            } else if (url.contains("https://internet-hospital.ijia120.com/")) {//新冠在线问诊
                OpenActivityUtils.INSTANCE.startYZH5LocationtAc(context, url, "新冠在线问诊");
            } else if (url.contains("https://creditcardapp.bankcomm.com/")) {//信用就医
                OpenActivityUtils.INSTANCE.startYZH5LocationtAc(context, url, "信用就医");
            } else {
                OpenActivityUtils.INSTANCE.startYZH5LocationtAc(context, url);
            }
        }

    }

    /**
     * Unlike createIntent, this path performs no empty-URL check and no login check. Only when
     * openMode and showMode are both 1 does the URL go to a system ACTION_VIEW intent, which is
     * handled by whatever installed app claims it. Every other combination passes both flags on to
     * the sub web screen.
     */
    public static void createMiniProgramIntent(Context context, String miniProgramUrl, int openMode, int showMode) {
        if (NoFastClickUtils.isFastClick()) {
            return;
        }
        if (openMode == 1 && showMode == 1) {
            Uri uri = Uri.parse(miniProgramUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else {
            OpenActivityUtils.INSTANCE.startSubH5tAc(context, miniProgramUrl, openMode, showMode);
        }
    }
}
