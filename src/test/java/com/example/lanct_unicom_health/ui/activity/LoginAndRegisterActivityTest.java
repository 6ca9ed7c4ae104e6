/*
 * Covers the drugstore and hospital logins by driving the login screen's segmented tabs against a
 * locally started server. Each test then reads what was saved to shared preferences and which
 * activity was started next. fill and login are public static so other tests can reuse them to get
 * a session. login returns the started intent, or null when the login did not move on. Setup
 * clears preferences before starting the server, so every test begins logged out.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.MainActivityForHospital;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.fragment.DrugManagerLoginFragment;
import com.example.lanct_unicom_health.ui.fragment.HospitalManagerLoginFragment;
import com.example.lanct_unicom_health.widget.SegmentTabLayout;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The two logins, through the login screen the app opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegisterActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // Preferences are not cleared here, but the next setUp clears them before anything runs.
        server.stop();
    }

    /** Opens the login screen, picks the tab, fills the fields and ticks the boxes as asked. */
    public static View fill(int tab, String account, String password, boolean agree) throws Exception {
        // Builds the intent from the application package and the activity's class name rather than
        // from a Context, then launches it.
        LoginAndRegisterActivity login = (LoginAndRegisterActivity) AppRobot.launch(new Intent().setClassName("com.example.lanct_unicom_health.service", LoginAndRegisterActivity.class.getName()));
        ((SegmentTabLayout) login.findViewById(R.id.tl_3)).setCurrentTab(tab);
        // Idling lets the tab switch attach the chosen fragment before the fragment manager is
        // searched.
        AppRobot.idle();
        // Tab 0 holds the drugstore form, and any other index selects the hospital form.
        Class<?> type = tab == 0 ? DrugManagerLoginFragment.class : HospitalManagerLoginFragment.class;
        View form = null;
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                form = fragment.requireView();
            }
        }
        ((EditText) form.findViewById(R.id.etPhone)).setText(account);
        ((EditText) form.findViewById(R.id.etPwd)).setText(password);
        // cbPwd is always clicked, and the drugstore test later finds SP_REMEMBER_PWD stored as
        // true.
        form.findViewById(R.id.cbPwd).performClick();
        // Passing agree as false lets a test see the button still disabled before the agreement
        // box is ticked.
        if (agree) {
            form.findViewById(R.id.chb_deal).performClick();
        }
        // The form view is returned so callers can press tvSure themselves or read its state.
        return form;
    }

    public static Intent login(int tab, String account, String password) throws Exception {
        // Resetting toasts first keeps a toast left by earlier steps from ending the wait below.
        ShadowToast.reset();
        fill(tab, account, password, true).findViewById(R.id.tvSure).performClick();
        // Waits for either outcome: a stored token on success, or any toast on failure.
        AppRobot.await(() -> !TextUtils.isEmpty(SPUtils.getString("token")) || ShadowToast.getLatestToast() != null);
        // A null result means nothing was started, which the failing-login tests assert.
        return AppRobot.nextStarted();
    }

    @Test
    public void drugstoreLoginStoresTheSessionAndOpensTheMainScreen() throws Exception {
        Intent next = login(0, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dm1001", SPUtils.getString("accid"));
        assertEquals("1001", SPUtils.getString("pay_id"));
        assertTrue(SPUtils.getString("SP_MENU").contains("STORE-APPROVAL"));
        assertTrue(SPUtils.getBoolean("SP_REMEMBER_PWD"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStaysOnLogin() throws Exception {
        // With a wrong password nothing is started, the server's message appears as a toast and no
        // token is stored.
        assertNull(login(0, "13800000001", "wrong"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getString("token"));
    }

    @Test
    public void theButtonStaysOffUntilTheAgreementIsTicked() throws Exception {
        View form = fill(0, "13800000001", "123456", false);
        assertFalse(form.findViewById(R.id.tvSure).isEnabled());
        form.findViewById(R.id.chb_deal).performClick();
        assertTrue(form.findViewById(R.id.tvSure).isEnabled());
    }

    @Test
    public void theAgreementTickedOnTheDrugstoreTabLetsTheHospitalFormLogIn() throws Exception {
        // Only the drugstore tab's agreement box is ticked, and the returned form gives back the
        // activity through its context.
        LoginAndRegisterActivity login = (LoginAndRegisterActivity) fill(0, "", "", true).getContext();
        ((SegmentTabLayout) login.findViewById(R.id.tl_3)).setCurrentTab(1);
        AppRobot.idle();
        View form = null;
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HospitalManagerLoginFragment) {
                form = fragment.requireView();
            }
        }
        ((EditText) form.findViewById(R.id.etPhone)).setText("yaojike");
        ((EditText) form.findViewById(R.id.etPwd)).setText("123456");
        // The hospital form's button is enabled although its own agreement box was never clicked,
        // so the agreement state carries across tabs.
        assertTrue(form.findViewById(R.id.tvSure).isEnabled());
    }

    @Test
    public void hospitalLoginStoresTheTokenAndHospitalAndOpensItsMainScreen() throws Exception {
        Intent next = login(1, "yaojike", "123456");
        assertEquals(MainActivityForHospital.class.getName(), next.getComponent().getClassName());
        // The hospital token is stored with a Bearer prefix.
        assertTrue(SPUtils.getString("token").startsWith("Bearer "));
        assertEquals("H0001", SPUtils.getString("SP_HOSPITAL_CODE"));
        assertEquals("HOSPITAL_MANAGER", SPUtils.getString("SP_LOGIN_TYPE"));
    }

    @Test
    public void firstLoginAsksForAPasswordChangeThroughVerify() throws Exception {
        // This account's login starts nothing directly; instead it shows a dialog whose confirm
        // button leads on.
        assertNull(login(0, "13800000002", "654321"));
        // Clicks confirm on every open dialog that has one, so the order in which dialogs were
        // opened does not matter.
        for (android.app.Dialog dialog : AppRobot.dialogs()) {
            if (dialog.findViewById(R.id.confirm) != null) {
                dialog.findViewById(R.id.confirm).performClick();
            }
        }
        Intent verify = AppRobot.nextStarted();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        // The phone number reaches VerifyActivity as the phone extra.
        assertEquals("13800000002", verify.getStringExtra("phone"));
    }

    @Test
    public void aSessionEndedOnTheServerSendsTheMainScreenBackToLogin() throws Exception {
        Intent main = login(0, "13800000001", "123456");
        // Revoking after login leaves the stored token in place but makes the server refuse it, so
        // the relaunched main screen must notice and route back to login.
        server.revokeTokens("13800000001");
        AppRobot.launch(main);
        // Polls until the most recently started activity is the login screen.
        AppRobot.await(() -> AppRobot.peekStarted() != null
                && LoginAndRegisterActivity.class.getName().equals(AppRobot.peekStarted().getComponent().getClassName()));
    }
}
