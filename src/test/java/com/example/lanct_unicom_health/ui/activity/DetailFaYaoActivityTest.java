/*
 * Follows a pending dispensing order from the dispensing center into its detail and dispenses it.
 * The test checks the detail's status, its drug rows and the barcode, then checks the order has
 * moved between tabs. Pages are found by their "status" argument, which differs from the pager
 * index: status 1 sits at item 0 and status 2 at item 1. The session is rebuilt before each test
 * and cleared after it.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The dispensing center and the dispensing detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailFaYaoActivityTest {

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

    @Test
    public void dispensingInTheDetailMovesTheOrderToDispensed() throws Exception {
        AppointmentListActivity.goIntent(RuntimeEnvironment.getApplication(), 8);
        FragmentActivity center = (FragmentActivity) AppRobot.launch(AppRobot.nextStarted());
        // The page keyed by status 1 holds the orders waiting to be dispensed.
        AppRobot.await(() -> DrugstoreLogin.texts(center, "status", 1).contains("CF20240510005"));
        DrugstoreLogin.row(DrugstoreLogin.page(center, "status", 1).getView(), "CF20240510005")
                .findViewById(R.id.tvCheckDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        TextView status = detail.findViewById(R.id.tvStatus);
        // The status text is filled from the server, so it is awaited before anything else is
        // read.
        AppRobot.await(() -> "待发药".contentEquals(status.getText()));
        // The drug must be listed exactly once, so a row repeated in the drug list fails here.
        assertEquals(1, AppRobot.texts(detail.findViewById(R.id.rvDrug)).stream().filter("氯雷他定片"::equals).count());

        detail.findViewById(R.id.tvFaYao).performClick();
        // The dispense tap opens a confirm dialog, which this helper accepts.
        PrescriptionReviewTest.confirmDialog();
        AppRobot.await(() -> "已发药".contentEquals(status.getText()));
        assertEquals(View.GONE, detail.findViewById(R.id.tvFaYao).getVisibility());
        // The barcode is the prescription number with an FY prefix.
        assertEquals("发药条码：FYCF20240510005", ((TextView) detail.findViewById(R.id.tvBarcode)).getText().toString());

        AppointmentListActivity.goIntent(RuntimeEnvironment.getApplication(), 8);
        FragmentActivity again = (FragmentActivity) AppRobot.launch(AppRobot.nextStarted());
        // Another pending order showing means the reopened list has loaded before the absence is
        // checked.
        AppRobot.await(() -> DrugstoreLogin.texts(again, "status", 1).contains("CF20240509004"));
        assertFalse(DrugstoreLogin.texts(again, "status", 1).contains("CF20240510005"));
        ((ViewPager) again.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager)).setCurrentItem(1);
        AppRobot.await(() -> DrugstoreLogin.texts(again, "status", 2).contains("CF20240510005"));
    }
}
