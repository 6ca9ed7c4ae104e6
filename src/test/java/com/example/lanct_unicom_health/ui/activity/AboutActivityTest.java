/*
 * Logs a drugstore user in against a fresh StubServer, goes from the main screen to the about page
 * and cancels the account there. Once the success toast appears, a refresh of the workbench list
 * sends a request with the ended session, and that request must route to the login screen. The
 * stub server then holds a single drugstore user, and logging in again with the cancelled
 * credentials fails with the wrong-credentials message.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.DrugstoreSession;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Account cancellation: My → 关于 → 注销账号. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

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
    public void cancellationRemovesTheAccountSoItsLoginFails() throws Exception {
        Activity main = AppRobot.launch(DrugstoreSession.start("13800000001", "123456"));
        DrugstoreSession.awaitStarted(); // the update dialog
        // Switches to the tab that holds the 关于 entry, then idles so it is laid out before the
        // click.
        main.findViewById(R.id.scale_thr).performClick();
        AppRobot.idle();
        main.findViewById(R.id.llAbout).performClick();
        Intent next = AppRobot.nextStarted();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        Activity about = AppRobot.launch(next);

        about.findViewById(R.id.llZhuXiao).performClick();
        List<Dialog> dialogs = AppRobot.dialogs();
        // The cancel confirmation is the newest dialog, so the last one in the list is taken.
        dialogs.get(dialogs.size() - 1).findViewById(R.id.confirm).performClick();
        // Cancellation is asynchronous; the toast marks the server's answer.
        AppRobot.await(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));

        // its session ends: the workbench's next request sends the app to the login screen, which clears it
        RecyclerView cards = main.findViewById(R.id.rvMenu);
        ((SmartRefreshLayout) cards.getParent()).autoRefresh();
        // A one-element array lets the polled lambda store the intent it found. await keeps
        // polling until some start has been queued.
        Intent[] login = new Intent[1];
        AppRobot.await(() -> (login[0] = AppRobot.nextStarted()) != null);
        assertEquals(LoginAndRegisterActivity.class.getName(), login[0].getComponent().getClassName());
        // Launched so its startup work has run before the server state and the new login are
        // checked.
        AppRobot.launch(login[0]);
        assertEquals(1, server.state.getAsJsonArray("drugstoreUsers").size());
        assertEquals("账号或密码错误", DrugstoreSession.login("13800000001", "123456").getMsg());
    }
}
