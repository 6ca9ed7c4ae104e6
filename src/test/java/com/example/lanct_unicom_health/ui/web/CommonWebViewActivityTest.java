package com.example.lanct_unicom_health.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivity;
import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lib_network.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** W: the web container and the calls its page makes into the bridge (javaHandler). */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @Before
    public void setUp() {
        SPUtils.removeAll();
        SPUtils.put("token", "t-1001");
        SPUtils.put("sp_user_name", "张药师");
        SPUtils.put("pay_id", "1001");
    }

    @Test
    public void thePageGetsTheUserAndCanSendItBackToLogin() throws Exception {
        OpenActivityUtils.INSTANCE.startH5tAc(RuntimeEnvironment.getApplication(), "https://portal.health.example/record.html", "健康档案");
        Activity web = AppRobot.launch(AppRobot.nextStarted());
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://portal.health.example/record.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(AppRobot.texts(web.getWindow().getDecorView()).contains("健康档案"));

        Object page = shadowOf(webView).getJavascriptInterface("javaHandler");
        page.getClass().getMethod("getUserData", String.class).invoke(page, "{\"callBack\":\"onUser\"}");
        AppRobot.idle();
        String call = shadowOf(webView).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onUser(") && call.contains("t-1001") && call.contains("张药师"));

        page.getClass().getMethod("newLogin", String.class).invoke(page, "{\"callBack\":\"onLogin\"}");
        assertEquals(LoginAndRegisterActivity.class.getName(), AppRobot.nextStarted().getComponent().getClassName());
    }
}
