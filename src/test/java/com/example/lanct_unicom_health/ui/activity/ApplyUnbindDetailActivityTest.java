/*
 * Logs in to the drugstore side through DrugstoreLogin on a fresh StubServer, opens the
 * phone-number change review list, and approves one pending application and rejects the next.
 * firstPending opens the detail of a named application from the list page that DrugstoreLogin
 * finds by position "1", and requires the action buttons to be visible. Each result is read from
 * the stub server's unbindApplies array. After approval the status is 2, after rejection it is 3
 * with the typed remark, and the rejected application then appears on the page found by position
 * "3".
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The phone-number change review. */
@RunWith(RobolectricTestRunner.class)
public class ApplyUnbindDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        DrugstoreLogin.put("https://file.example/files/sign.png");
    }

    @After
    public void tearDown() {
        server.stop();
        SPUtils.removeAll();
    }

    /** Opens the first pending application from the workbench card's list. */
    private Activity firstPending(String name) throws Exception {
        // A new list is launched on each call, so it reflects the server's current state.
        FragmentActivity list = (FragmentActivity) AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), ExaminePhoneNumberListActivity.class));
        // The list loads asynchronously and is ready once the named applicant appears on that
        // page.
        AppRobot.await(() -> DrugstoreLogin.texts(list, "position", "1").contains(name));
        DrugstoreLogin.row(DrugstoreLogin.page(list, "position", "1").getView(), name)
                .findViewById(R.id.tvCheckDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        // The detail is ready once the name field shows the same applicant.
        AppRobot.await(() -> name.contentEquals(((TextView) detail.findViewById(R.id.tvName)).getText()));
        // Precondition: the approve and refuse buttons are visible for a pending application.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBtn).getVisibility());
        return detail;
    }

    /**
     * Index follows the server's stored order. Index 0 is approved here and index 1 is rejected.
     */
    private JsonObject apply(int i) {
        return server.state.getAsJsonArray("unbindApplies").get(i).getAsJsonObject();
    }

    @Test
    public void approveAndReject() throws Exception {
        Activity detail = firstPending("王小明");
        detail.findViewById(R.id.tvAgree).performClick();
        AppRobot.await(detail::isFinishing);
        assertEquals(2, apply(0).get("status").getAsInt());

        Activity second = firstPending("李芳");
        second.findViewById(R.id.tvRefuse).performClick();
        // The refusal opens a popup window, read through the shadow application's latest popup.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View sure = window.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        // Sure stays disabled until a reason is typed.
        assertFalse(sure.isEnabled());
        ((EditText) window.findViewById(R.id.etReason)).setText("新号码未实名");
        assertTrue(sure.isEnabled());
        sure.performClick();
        AppRobot.await(second::isFinishing);
        assertEquals(3, apply(1).get("status").getAsInt());
        assertEquals("新号码未实名", apply(1).get("remark").getAsString());

        FragmentActivity list = (FragmentActivity) AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), ExaminePhoneNumberListActivity.class));
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppRobot.await(() -> DrugstoreLogin.texts(list, "position", "3").contains("李芳"));
    }
}
