/*
 * Robolectric tests that the signature page uploads an image to a StubServer and records the
 * resulting file URL, with the page driven through the "Native" plugin of its BridgeWebView. setUp
 * gives each test empty shared preferences and a fresh server, and tearDown stops that server and
 * clears them again. drawAndSave makes the same call the page makes when saving a drawing.
 * assertSaved then waits for the page to finish and checks that one URL appears in SP_SIGNATURE,
 * in the server's stored files, on the first drugstore user and in the result intent. The sign
 * page is reached either from a prescription review or from the sign entry of MyFragment.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.fragment.MyFragment;
import com.example.lib_network.util.SPUtils;
import com.google.gson.JsonObject;
import com.quaberia.jsbridge.library.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** The electronic signature, drawn on the Sign page and saved through the Native plugin. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    /**
     * The payload used both as the drawn signature and as the album picture; every check compares
     * stored bytes with it byte for byte.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Preferences are cleared here and again in tearDown, so a signature URL left by one test
        // cannot satisfy another test's assertions.
        SPUtils.removeAll();
        // A new server for each test means its state and files hold only what the current test
        // uploaded.
        server = StubServer.start();
        DrugstoreLogin.put("");
    }

    @After
    public void tearDown() {
        server.stop();
        SPUtils.removeAll();
    }

    /** What the page's save() hands to the plugin: the drawing as a base64 PNG. */
    private void drawAndSave(Activity signPage) {
        BridgeWebView webView = signPage.findViewById(R.id.webview);
        // NO_WRAP keeps the base64 text on one line, so the data URL stays a valid JSON string.
        // The last argument lists callback names and is empty here because the result is checked
        // through the activity, not the page.
        webView.call("Native", "base64", "[{\"base64\":\"data:image/png;base64," + Base64.encodeToString(PNG, Base64.NO_WRAP) + "\"}]", "[]");
    }

    private void assertSaved(Activity signPage) throws Exception {
        // Saving finishes asynchronously, so the preference and the server are read only once the
        // page is finishing.
        AppRobot.await(signPage::isFinishing);
        String url = SPUtils.getString("SP_SIGNATURE");
        assertTrue(url.startsWith("https://file.example/files/"));
        assertArrayEquals(PNG, server.files.get(url.substring("https://file.example".length())));
        // The check relies on the stub state holding the signing user at index 0 of
        // drugstoreUsers.
        JsonObject user = server.state.getAsJsonArray("drugstoreUsers").get(0).getAsJsonObject();
        assertEquals(url, user.get("signature").getAsString());
        // The caller receives the same URL through the result extra "signUrl".
        assertEquals(url, shadowOf(signPage).getResultIntent().getStringExtra("signUrl"));
    }

    @Test
    public void signingFromTheReviewLetsTheReviewGoOn() throws Exception {
        // On the first confirm the review has no signature yet, so the next started activity is
        // the sign page.
        Activity detail = PrescriptionReviewTest.detail("CF20240506001");
        detail.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        PrescriptionReviewTest.confirmDialog();
        Activity signPage = AppRobot.launch(AppRobot.nextStarted());
        drawAndSave(signPage);
        assertSaved(signPage);

        // This second confirm runs after the signature is stored, and this time the detail page
        // finishes instead of asking for a signature.
        detail.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        PrescriptionReviewTest.confirmDialog();
        AppRobot.await(detail::isFinishing);
        JsonObject p = server.state.getAsJsonArray("prescriptions").get(0).getAsJsonObject();
        assertEquals("2", p.get("approvalStatus").getAsString());
        // The audit record must carry the exact URL saved in preferences.
        assertEquals(SPUtils.getString("SP_SIGNATURE"), p.getAsJsonArray("auditRecords").get(0).getAsJsonObject().get("auditSignUrl").getAsString());
    }

    @Test
    public void mySignatureFromTheMyTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches MyFragment synchronously, so its views exist before findViewById is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        host.findViewById(R.id.llSign).performClick();
        Intent intent = AppRobot.nextStarted();
        // The test checks which activity the sign entry targets before launching it.
        assertEquals(SignWebActivity.class.getName(), intent.getComponent().getClassName());
        Activity signPage = AppRobot.launch(intent);
        drawAndSave(signPage);
        assertSaved(signPage);
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedForThePage() throws Exception {
        // Permissions are granted up front so the album flow is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity detail = PrescriptionReviewTest.detail("CF20240506001");
        detail.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        PrescriptionReviewTest.confirmDialog();
        Activity signPage = AppRobot.launch(AppRobot.nextStarted());
        BridgeWebView webView = signPage.findViewById(R.id.webview);
        // The callback names "onPhoto" and "onFail" tell the plugin which page functions to call
        // on success and on failure.
        webView.call("Native", "getPhotoImage", "[]", "[\"onPhoto\",\"onFail\"]");

        // The album (a device) answers with one picture.
        AppRobot.idle();
        Intent pick = AppRobot.nextStarted();
        File picture = new File(signPage.getCacheDir(), "sign.png");
        Files.write(picture.toPath(), PNG);
        shadowOf(signPage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Success shows up as JavaScript evaluated in the page that starts with "onPhoto(".
        AppRobot.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("onPhoto("));
        // The upload name is unknown to the test, so any stored file with the same bytes counts as
        // the upload.
        assertTrue(server.files.values().stream().anyMatch(bytes -> java.util.Arrays.equals(PNG, bytes)));
    }
}
