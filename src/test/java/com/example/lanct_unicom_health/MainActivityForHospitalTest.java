/*
 * Robolectric tests of the hospital main screen. Before each test a stub server starts,
 * HospitalRobot logs in and the main screen is launched; each test then switches to a bottom tab
 * and clicks its entries. The helper opens clicks an entry and checks the Intent that
 * AppRobot.nextStarted returns against the expected screen class, so most entries are checked
 * without their screens being run. Only the info page is launched from the returned Intent. Shared
 * preferences are emptied before and after each test.
 */
package com.example.lanct_unicom_health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.lanct_unicom_health.ui.ShangXiaJiaListActivity;
import com.example.lanct_unicom_health.ui.activity.AboutActivity;
import com.example.lanct_unicom_health.ui.activity.ApprovalActivity;
import com.example.lanct_unicom_health.ui.activity.DrugManagerActivity;
import com.example.lanct_unicom_health.ui.activity.HospitalChangePwdActivity;
import com.example.lanct_unicom_health.ui.activity.HospitalInfoActivity;
import com.example.lanct_unicom_health.ui.activity.InventoryActivity;
import com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivity;
import com.example.lanct_unicom_health.ui.activity.MoveActivity;
import com.example.lanct_unicom_health.ui.activity.OrderManagerActivity;
import com.example.lanct_unicom_health.ui.activity.WebviewActivity;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The hospital main screen's workbench and My tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityForHospitalTest {

    private StubServer server;
    private Activity main;

    @Before
    public void start() throws Exception {
        // Emptied before the login, so the test starts without preference values left by an
        // earlier test.
        SPUtils.removeAll();
        server = StubServer.start();
        HospitalRobot.login();
        main = HospitalRobot.launchMain();
    }

    @After
    public void stop() {
        server.stop();
        SPUtils.removeAll();
    }

    /**
     * Returns the checked Intent so a caller can launch the screen, as the My-tab test does for
     * the info page; the comparison is on the full class name of the Intent's component.
     */
    private Intent opens(int entry, Class<?> screen) {
        main.findViewById(entry).performClick();
        Intent next = AppRobot.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void workbenchOpensEachTool() {
        // scale_two switches to the workbench tab, and idle lets the switch finish before its
        // entries are looked up in main.
        main.findViewById(R.id.scale_two).performClick();
        AppRobot.idle();
        opens(R.id.llApproval, ApprovalActivity.class);
        opens(R.id.llDrugManager, DrugManagerActivity.class);
        opens(R.id.llInventory, InventoryActivity.class);
        opens(R.id.llMove, MoveActivity.class);
        opens(R.id.llShangXiaJia, ShangXiaJiaListActivity.class);
        opens(R.id.llOrderManager, OrderManagerActivity.class);
    }

    @Test
    public void myShowsTheUserFromTheServerAndItsEntries() throws Exception {
        main.findViewById(R.id.scale_thr).performClick();
        AppRobot.idle();
        TextView info = main.findViewById(com.example.lanct_unicom_health.service.R.id.tvInfo);
        // The department and title line is filled in only after the server answers, so the test
        // polls for it rather than reading it at once.
        AppRobot.await(() -> info.getText().toString().equals("部门：药剂科   职务：科主任"));
        assertEquals("王建华", ((TextView) main.findViewById(R.id.tvName)).getText().toString());

        Activity infoPage = AppRobot.launch(opens(R.id.llInfo, HospitalInfoActivity.class));
        assertTrue(AppRobot.texts(infoPage.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("药剂科", "科主任", "13900000001")));
        opens(R.id.llAbout, AboutActivity.class);
        opens(R.id.llResetPwd, HospitalChangePwdActivity.class);
        main.findViewById(R.id.llReport).performClick();
        // Only the start of the URL extra is compared, so anything after the page path is not
        // checked.
        assertTrue(AppRobot.nextStarted().getStringExtra(WebviewActivity.URL_PATH).startsWith("https://report.health.example/report/report.html"));

        main.findViewById(R.id.tvLogout).performClick();
        // Logging out asks first; tv_sure of the first open dialog confirms, which starts the
        // login screen and finishes main.
        AppRobot.dialogs().get(0).findViewById(R.id.tv_sure).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(), AppRobot.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** A password change, or a kick-off, opens the login screen, which closes the main screen. */
    @Test
    public void theLoginScreenClosesTheMainScreen() throws Exception {
        // Launching the login screen on its own, with no logout, is enough to finish main.
        AppRobot.launch(new Intent(main, LoginAndRegisterActivity.class));
        AppRobot.idle();
        assertTrue(main.isFinishing());
    }
}
