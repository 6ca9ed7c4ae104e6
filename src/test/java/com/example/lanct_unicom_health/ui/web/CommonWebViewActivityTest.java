/*
 * Robolectric tests for the web container opened by OpenActivityUtils.startH5tAc: the loaded URL
 * and title, the "javaHandler" JavaScript interface and the chooser behind a page's file input.
 * setUp seeds a token, user name and pay_id in preferences, which getUserData reads. The interface
 * object comes back untyped, so its methods are called by reflection with a JSON string naming the
 * page callback. The answer is observed as a "javascript:callback(...)" URL loaded into the
 * WebView. Only the upload test needs a StubServer, and it stops the server in a finally block.
 */
package com.example.lanct_unicom_health.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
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

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** W: the web container and the calls its page makes into the bridge (javaHandler). */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @Before
    public void setUp() {
        SPUtils.removeAll();
        // The getUserData reply must contain these token and user name values.
        SPUtils.put("token", "t-1001");
        SPUtils.put("sp_user_name", "张药师");
        SPUtils.put("pay_id", "1001");
    }

    @Test
    public void thePageGetsTheUserAndCanSendItBackToLogin() throws Exception {
        // This overload also passes a title, which must appear in the container's views.
        OpenActivityUtils.INSTANCE.startH5tAc(RuntimeEnvironment.getApplication(), "https://portal.health.example/record.html", "健康档案");
        Activity web = AppRobot.launch(AppRobot.nextStarted());
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://portal.health.example/record.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(AppRobot.texts(web.getWindow().getDecorView()).contains("健康档案"));

        // The page's bridge is registered under the name "javaHandler".
        Object page = shadowOf(webView).getJavascriptInterface("javaHandler");
        page.getClass().getMethod("getUserData", String.class).invoke(page, "{\"callBack\":\"onUser\"}");
        // The reply is loaded only after queued main-thread work runs, so the test idles before
        // reading the last URL.
        AppRobot.idle();
        String call = shadowOf(webView).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onUser(") && call.contains("t-1001") && call.contains("张药师"));

        page.getClass().getMethod("newLogin", String.class).invoke(page, "{\"callBack\":\"onLogin\"}");
        // newLogin sends the user to LoginAndRegisterActivity, seen as the next started activity.
        assertEquals(LoginAndRegisterActivity.class.getName(), AppRobot.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUploadedPictureReachesTheServerAndItsUrlThePage() throws Exception {
        StubServer server = StubServer.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            OpenActivityUtils.INSTANCE.startH5tAc(RuntimeEnvironment.getApplication(), "https://portal.health.example/report.html");
            Activity web = AppRobot.launch(AppRobot.nextStarted());
            WebView webView = web.findViewById(R.id.webView);
            Object page = shadowOf(webView).getJavascriptInterface("javaHandler");
            // "fileNum":1 asks for a single file, so one gallery result completes the upload.
            page.getClass().getMethod("uploadFile", String.class).invoke(page, "{\"callBack\":\"onUpload\",\"fileNum\":1}");

            // The gallery (a device) answers with one picture.
            Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
            File picture = new File(web.getCacheDir(), "report.jpg");
            Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            AppRobot.await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onUpload("));
            String call = shadowOf(webView).getLastLoadedUrl();
            String url = call.substring(call.indexOf("https://file.example/files/"), call.indexOf(".jpg") + 4);
            // Stripping the host leaves the path key that the server stored the file under.
            assertTrue(server.files.containsKey(url.substring("https://file.example".length())));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPictureChosenForThePagesFileInputReachesThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OpenActivityUtils.INSTANCE.startH5tAc(RuntimeEnvironment.getApplication(), "https://portal.health.example/report.html");
        Activity web = AppRobot.launch(AppRobot.nextStarted());
        WebView webView = web.findViewById(R.id.webView);
        // There is one slot per chooser round, and the counter sits in an array so the callback
        // lambda can advance it.
        Uri[][] answers = new Uri[2][];
        int[] answered = {0};
        // These params describe a single-file, images-only chooser with no capture, like a plain
        // image input.
        WebChromeClient.FileChooserParams images = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        Uri picture = Uri.parse("content://media/external/images/media/7");
        for (int i = 0; i < 2; i++) {
            // Each round stores whatever the chooser returns in the next slot.
            shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> answers[answered[0]++] = uris, images);
            // The container shows a dialog, and its tv_pic option opens the gallery.
            AppRobot.dialogs().get(0).findViewById(R.id.tv_pic).performClick();
            Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
            // the first time the gallery is left without a choice, the second time a picture is chosen
            shadowOf(web).receiveResult(pick, i == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(picture));
        }
        // Both rounds must answer, including the cancelled one, and a cancel answers with null
        // rather than an empty array.
        assertEquals(2, answered[0]);
        assertEquals(null, answers[0]);
        assertEquals(picture, answers[1][0]);
    }
}
