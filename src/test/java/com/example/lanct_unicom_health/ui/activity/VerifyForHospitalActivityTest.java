/*
 * Opens the hospital SMS verification page and tries three inputs in turn: a phone with no
 * hospital account, a wrong code, and the code the stub actually sent. Only the sent code may
 * start the password change page. The stub server is fresh for each test, and its smsCodes map is
 * how the test learns the real code.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The hospital's SMS code check; only the code sent to the phone opens the password change. */
@RunWith(RobolectricTestRunner.class)
public class VerifyForHospitalActivityTest {
    private static final String PHONE = "13700000001";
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

    @Test
    public void onlyTheSentCodeOpensThePasswordChange() throws Exception {
        Intent intent = new Intent().setClassName("com.example.lanct_unicom_health.service", VerifyForHospitalActivity.class.getName());
        // The phone extra is not bound to a hospital account, so asking for a code only toasts.
        Activity verify = AppRobot.launch(intent.putExtra("phone", "13800000001"));
        verify.findViewById(R.id.tv_time).performClick();
        AppRobot.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该手机号未绑定医院账号", ShadowToast.getTextOfLatestToast());

        EditText code = verify.findViewById(R.id.etCode);
        ((EditText) verify.findViewById(R.id.etPhone)).setText(PHONE);
        verify.findViewById(R.id.tv_time).performClick();
        AppRobot.await(() -> server.smsCodes.containsKey(PHONE));
        // If the stub sent 000000, type 111111, otherwise type 000000; either way the code is
        // wrong.
        code.setText("000000".equals(server.smsCodes.get(PHONE)) ? "111111" : "000000");
        verify.findViewById(R.id.tvSure).performClick();
        // Waits for this exact text because the earlier toast already makes the latest toast
        // non-null.
        AppRobot.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(server.smsCodes.get(PHONE));
        verify.findViewById(R.id.tvSure).performClick();
        // Verification is asynchronous; peeking waits for the start without consuming it.
        AppRobot.await(() -> AppRobot.peekStarted() != null);
        assertEquals(HospitalChangePwdActivity.class.getName(), AppRobot.nextStarted().getComponent().getClassName());
    }
}
