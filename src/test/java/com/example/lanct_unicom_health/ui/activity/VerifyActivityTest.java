/*
 * Covers two password flows against the stub server. The first is forgot-password by SMS code from
 * the login screen. The second is the hospital change that requires the old password. Both finish
 * by logging in with the new password through LoginAndRegisterActivityTest, and the old password
 * is shown to fail. confirmDialog locates the success dialog by its confirm button among every
 * dialog shown so far.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.MainActivityForHospital;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Forgot password (SMS code) and the hospital password change; the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {
    private static final String PHONE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the first shown dialog that has a confirm button, or null while none has appeared
     * yet.
     */
    private static Dialog confirmDialog() {
        for (Dialog dialog : AppRobot.dialogs()) {
            if (dialog.findViewById(R.id.confirm) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void smsCodeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        // Fills the drugstore login (role 0) with the phone only, then opens forgot-password from
        // it.
        LoginAndRegisterActivityTest.fill(0, PHONE, "", true).findViewById(R.id.tvForgetPwd).performClick();
        Activity verify = AppRobot.launch(AppRobot.nextStarted());
        type(verify, R.id.etPhone, PHONE);
        verify.findViewById(R.id.tv_time).performClick();
        // Sending the code is asynchronous; the stub records it per phone once the request
        // arrives.
        AppRobot.await(() -> server.smsCodes.containsKey(PHONE));

        // Picks a code that surely differs from the sent one: if the stub sent 000000, try 111111,
        // otherwise try 000000.
        type(verify, R.id.etCode, "000000".equals(server.smsCodes.get(PHONE)) ? "111111" : "000000");
        verify.findViewById(R.id.tvSure).performClick();
        AppRobot.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(verify, R.id.etCode, server.smsCodes.get(PHONE));
        verify.findViewById(R.id.tvSure).performClick();
        // peekStarted waits without consuming the intent, so nextStarted can still take it on the
        // next line.
        AppRobot.await(() -> AppRobot.peekStarted() != null);
        Activity change = AppRobot.launch(AppRobot.nextStarted());
        // On the change page, etCode and etPhone hold the new password and its repeat.
        type(change, R.id.etCode, "abc12345");
        type(change, R.id.etPhone, "abc12345");
        change.findViewById(R.id.tvSure).performClick();
        AppRobot.await(() -> confirmDialog() != null);
        // Confirming the success dialog returns to the login screen.
        confirmDialog().findViewById(R.id.confirm).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(), AppRobot.nextStarted().getComponent().getClassName());

        // Login returns null when it fails, so the old password 123456 no longer works.
        assertNull(LoginAndRegisterActivityTest.login(0, PHONE, "123456"));
        assertEquals(MainActivity.class.getName(), LoginAndRegisterActivityTest.login(0, PHONE, "abc12345").getComponent().getClassName());
    }

    @Test
    public void hospitalPasswordChangeNeedsTheOldPassword() throws Exception {
        Intent intent = new Intent().setClassName("com.example.lanct_unicom_health.service", HospitalChangePwdActivity.class.getName());
        // The account whose password is changed comes in through the userName extra.
        Activity change = AppRobot.launch(intent.putExtra("userName", "yaojike"));
        type(change, R.id.etOldPwd, "bad");
        type(change, R.id.etCode, "new12345");
        type(change, R.id.etPhone, "new12345");
        change.findViewById(R.id.tvSure).performClick();
        AppRobot.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        type(change, R.id.etOldPwd, "123456");
        change.findViewById(R.id.tvSure).performClick();
        AppRobot.await(() -> confirmDialog() != null);
        // Role 1 is the hospital login; the new password now opens the hospital main screen.
        assertEquals(MainActivityForHospital.class.getName(), LoginAndRegisterActivityTest.login(1, "yaojike", "new12345").getComponent().getClassName());
    }
}
