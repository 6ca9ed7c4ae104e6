/*
 * Logs in as a drugstore user through DrugstoreSession against the stub server and opens the My
 * tab. It checks the user's name, account and roles there and on InfoActivity. It also checks that
 * confirming logout finishes the main screen, starts the login screen and leaves no token stored.
 */
package com.example.lanct_unicom_health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.DrugstoreSession;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.InfoActivity;
import com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivity;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The My tab of the drugstore main screen, the info screen and logout. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private StubServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        main = AppRobot.launch(DrugstoreSession.start("13800000001", "123456"));
        DrugstoreSession.awaitStarted(); // the update dialog
        // Both tests start on the tab this button selects; idle lets its fragment attach and fill
        // its views.
        main.findViewById(R.id.scale_thr).performClick();
        AppRobot.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myAndInfoShowTheUserAndRoles() throws Exception {
        List<String> my = AppRobot.texts(main.findViewById(R.id.main_fl_content));
        // containsAll ignores order and extra texts, so only the presence of the name, the account
        // line and both roles is checked.
        assertTrue(my.containsAll(Arrays.asList("张药师", "账号：13800000001", "店长", "执业药师")));

        main.findViewById(R.id.llInfo).performClick();
        Intent next = AppRobot.nextStarted();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        Activity info = AppRobot.launch(next);
        // Here order matters: the info screen must list exactly name, account, store and the two
        // roles, in this sequence and with no other text.
        assertEquals(Arrays.asList("张药师", "13800000001", "仁和大药房", "店长", "执业药师"),
                AppRobot.texts(info.findViewById(android.R.id.content)));
    }

    @Test
    public void logoutReturnsToLoginWithTheTokenCleared() throws Exception {
        main.findViewById(R.id.tvLogout).performClick();
        List<Dialog> dialogs = AppRobot.dialogs();
        // The logout confirmation is the newest dialog, and its button id comes from lib_network's
        // R, not the app's.
        dialogs.get(dialogs.size() - 1).findViewById(com.example.lib_network.R.id.tv_sure).performClick();
        // Finishing is checked without an idle, so the confirm click must finish the main screen
        // and queue the login start within the click itself.
        assertTrue(main.isFinishing());
        Intent next = AppRobot.nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
        AppRobot.launch(next);
        // The token is read after the login screen has been launched, so it must be empty by then
        // whichever of the two cleared it.
        assertEquals("", SPUtils.getString("token"));
    }
}
