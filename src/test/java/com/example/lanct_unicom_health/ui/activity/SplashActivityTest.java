/*
 * Launches the splash screen on cleared preferences and checks the privacy-consent dialog and the
 * delayed routing that follows. launchAndGetDialog insists on exactly one dialog. Tests then
 * accept it, decline it, or follow its agreement link. The robot clock is advanced by hand, so the
 * delayed start can be checked both before and after its delay.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.web.CommonWebViewActivity;
import com.example.lib_network.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Privacy consent and start routing, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void clearPrefs() {
        SPUtils.removeAll();
    }

    private Dialog launchAndGetDialog() throws Exception {
        // The component's package is the service one, while the class comes from this package.
        AppRobot.launch(new Intent().setClassName("com.example.lanct_unicom_health.service", SplashActivity.class.getName()));
        List<Dialog> dialogs = AppRobot.dialogs();
        // Preferences were cleared, so this is a first launch and the consent dialog must be the
        // only dialog.
        assertEquals(1, dialogs.size());
        return dialogs.get(0);
    }

    @Test
    public void firstLaunchAcceptStoresConsentAndOpensLogin() throws Exception {
        Dialog dialog = launchAndGetDialog();
        dialog.findViewById(R.id.btn_login).performClick();
        AppRobot.idle();
        assertTrue(SPUtils.getBoolean("is_first"));
        // Accepting starts nothing at once; the route is posted with a delay.
        assertNull(AppRobot.nextStarted());
        // Moving the robot clock 3000 ms runs the delayed start.
        AppRobot.advance(3000);
        Intent next = AppRobot.nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
        // A first launch with no stored role defaults to the drugstore manager login.
        assertEquals("DRUGSTORE_MANAGER", SPUtils.getString("SP_LOGIN_TYPE"));
    }

    @Test
    public void declineStartsNothing() throws Exception {
        Dialog dialog = launchAndGetDialog();
        dialog.findViewById(R.id.tv_out).performClick();
        // Well past the 3000 ms routing delay, so any start that had been scheduled would have
        // run.
        AppRobot.advance(4000);
        assertNull(AppRobot.nextStarted());
        assertTrue(!SPUtils.getBoolean("is_first"));
    }

    @Test
    public void agreementLinkOpensThePageInTheWebContainer() throws Exception {
        Dialog dialog = launchAndGetDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // Finds the position of the service-agreement title, so the span covering its first
        // character is the link that gets tapped.
        int at = text.toString().indexOf("《服务协议》");
        text.getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(content);
        Intent next = AppRobot.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://docs.example/accompany-medical/protocol/service-kefu.html", next.getStringExtra("url"));
        // Opening the agreement leaves the dialog up, so consent can still be given afterwards.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void laterLaunchSkipsTheDialogAndRoutesByRole() throws Exception {
        // Earlier consent plus a hospital role, remembered password and token: no dialog, and the
        // delayed route goes to the hospital main screen.
        SPUtils.put("is_first", true);
        SPUtils.put("SP_LOGIN_TYPE", "HOSPITAL_MANAGER");
        SPUtils.put("SP_REMEMBER_PWD", true);
        SPUtils.put("token", "Bearer t");
        AppRobot.launch(new Intent().setClassName("com.example.lanct_unicom_health.service", SplashActivity.class.getName()));
        assertTrue(AppRobot.dialogs().isEmpty());
        AppRobot.advance(3000);
        assertEquals("com.example.lanct_unicom_health.MainActivityForHospital", AppRobot.nextStarted().getComponent().getClassName());
    }
}
