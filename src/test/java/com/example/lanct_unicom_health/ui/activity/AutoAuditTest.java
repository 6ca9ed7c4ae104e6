/*
 * Drives a pharmacist through confirming an automatic prescription review, then checks both the
 * stub server's stored state and where the record shows in the list. Each test starts from empty
 * preferences and a fresh stub server, then stores a drugstore session. Teardown stops the server
 * and clears preferences again, so no token carries into the next test. List pages are found by
 * their "position" fragment argument, not by pager index.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.AutoAuditActivity;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Confirming an automatic prescription review. */
@RunWith(RobolectricTestRunner.class)
public class AutoAuditTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared before the server starts so no earlier session is read while the session is
        // rebuilt.
        SPUtils.removeAll();
        server = StubServer.start();
        // Must follow StubServer.start, because DrugstoreLogin.put logs in against that server to
        // get its token.
        DrugstoreLogin.put("https://file.example/files/sign.png");
    }

    @After
    public void tearDown() {
        server.stop();
        SPUtils.removeAll();
    }

    @Test
    public void confirmingMovesTheReviewToConfirmed() throws Exception {
        AppointmentListActivity.goIntent(RuntimeEnvironment.getApplication(), 9);
        // The intent the previous call started is taken from AppRobot and created here; the list
        // then loads from the server asynchronously.
        FragmentActivity list = (FragmentActivity) AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> DrugstoreLogin.texts(list, "position", "0").contains("CF20240513011"));
        View row = DrugstoreLogin.row(DrugstoreLogin.page(list, "position", "0").getView(), "CF20240513011");
        row.findViewById(R.id.tvCheckDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        assertEquals(AutoAuditActivity.class, detail.getClass());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBtn).getVisibility());
        // The confirm button's id comes from the service module's R, not the app's R.
        detail.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        PrescriptionReviewTest.confirmDialog();
        // The detail finishes only after the confirm goes through, so the server state is read
        // after this wait, not before.
        AppRobot.await(detail::isFinishing);
        assertEquals(1, server.state.getAsJsonArray("autoAuditPrescriptions").get(0).getAsJsonObject().get("auto_audit_state").getAsInt());

        // A fresh list is opened so its rows come from the server's new state.
        AppointmentListActivity.goIntent(RuntimeEnvironment.getApplication(), 9);
        FragmentActivity again = (FragmentActivity) AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> DrugstoreLogin.texts(again, "position", "0").contains("CF20240514012"));
        // The other record appearing first shows tab 0 has loaded, so the absence checked here is
        // not just an empty list.
        assertFalse(DrugstoreLogin.texts(again, "position", "0").contains("CF20240513011"));
        ((ViewPager) again.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager)).setCurrentItem(1);
        // The tab-1 page may only be built once paged to, so its rows are awaited.
        AppRobot.await(() -> DrugstoreLogin.texts(again, "position", "1").contains("CF20240513011"));
    }
}
