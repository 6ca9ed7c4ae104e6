/*
 * Tests the patient's SMS code login by hosting SMSFragment in a bare AppCompatActivity. The test
 * fills the form, waits for the phone field, requests a code, submits a wrong code and then the
 * code the stub server recorded for the phone, and expects MainActivity to start with the session
 * stored. host is public static so other fragment tests, such as OrderFragmentTest, can show their
 * fragments the same way.
 */
package com.example.lanct_unicom_health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The patient's SMS code login (the first commit gives SMSFragment no host: a plain one here). */
@RunWith(RobolectricTestRunner.class)
public class SMSFragmentTest {
    private static final String PHONE = "13900000001";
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

    /** Shows a fragment that nothing in the app hosts, in a plain activity. */
    public static Fragment host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, because the fragment's AppCompat
        // views need an AppCompat theme when they inflate.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow adds the fragment synchronously, so requireView works as soon as host returns;
        // idle then runs work the fragment posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppRobot.idle();
        return fragment;
    }

    /**
     * The id must belong to an EditText in the fragment's view, otherwise the cast throws.
     */
    private static void type(Fragment f, int id, String text) {
        ((EditText) f.requireView().findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLoginStoresTheSession() throws Exception {
        Fragment sms = host(new SMSFragment());
        type(sms, R.id.sms_et_name, "王小明");
        type(sms, R.id.sms_et_id, "110101199003078515");
        EditText phone = sms.requireView().findViewById(R.id.sms_et_phone);
        // The phone is never typed; the test waits until the app itself fills the field with
        // PHONE.
        AppRobot.await(() -> PHONE.equals(phone.getText().toString()));
        sms.requireView().findViewById(R.id.chb_deal).performClick();
        sms.requireView().findViewById(R.id.tv_time).performClick();
        // Waits until smsCodes has an entry for the phone, which shows the code request reached
        // the server.
        AppRobot.await(() -> server.smsCodes.containsKey(PHONE));

        // Types whichever of 000000 and 111111 differs from the issued code, so the first attempt
        // is sure to fail. If the server issued 000000, then 111111 is typed.
        type(sms, R.id.sms_et_sms, "000000".equals(server.smsCodes.get(PHONE)) ? "111111" : "000000");
        sms.requireView().findViewById(R.id.sms_btn).performClick();
        AppRobot.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The issued code now logs in, and the session the server returns is stored: pay_id 3001
        // and a non-empty token.
        type(sms, R.id.sms_et_sms, server.smsCodes.get(PHONE));
        sms.requireView().findViewById(R.id.sms_btn).performClick();
        // peekStarted waits without consuming the intent, so nextStarted can still read it.
        AppRobot.await(() -> AppRobot.peekStarted() != null);
        assertEquals(MainActivity.class.getName(), AppRobot.nextStarted().getComponent().getClassName());
        assertEquals("3001", SPUtils.getString("pay_id"));
        assertFalse(SPUtils.getString("token").isEmpty());
    }
}
