/*
 * Robolectric tests of the prescription centers opened by AppointmentListActivity and of the
 * prescription detail. Each test calls DrugstoreLogin.put and opens a prescription's detail from
 * the first tab of one center. It then passes or rejects the prescription through the confirm
 * dialog and reads the stub server's state to check the stored approvalStatus and audit records.
 * The static helpers open a center by type and wait for a row, open a detail and wait until its
 * buttons show, and confirm the newest dialog.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

import java.util.Arrays;

import stubserver.StubServer;

/** The review / dispensing / checking centers and the prescription detail. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionReviewTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        SPUtils.removeAll();
    }

    /** Opens a center from its workbench card and waits for its first tab. */
    static FragmentActivity center(int type, String rowText) throws Exception {
        AppointmentListActivity.goIntent(RuntimeEnvironment.getApplication(), type);
        FragmentActivity list = (FragmentActivity) AppRobot.launch(AppRobot.nextStarted());
        // The page is looked up by the argument pair "position" and "1", and the wait ends once
        // the row text is on it.
        AppRobot.await(() -> DrugstoreLogin.texts(list, "position", "1").contains(rowText));
        return list;
    }

    /** Opens a prescription's detail from the first tab of the review center. */
    static Activity detail(String number) throws Exception {
        FragmentActivity list = center(4, number);
        View row = DrugstoreLogin.row(DrugstoreLogin.page(list, "position", "1").getView(), number);
        row.findViewById(R.id.tvCheckDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        // llBtn is awaited as visible before returning, so the caller can tap its buttons at once.
        AppRobot.await(() -> detail.findViewById(R.id.llBtn).getVisibility() == View.VISIBLE);
        return detail;
    }

    static void confirmDialog() {
        // The newest dialog is the last in the list, the one the previous tap opened.
        Dialog dialog = AppRobot.dialogs().get(AppRobot.dialogs().size() - 1);
        dialog.findViewById(R.id.confirm).performClick();
        AppRobot.idle();
    }

    /**
     * Linear search of the prescriptions in the stub server's state by id; returns null when none
     * matches.
     */
    private JsonObject prescription(String id) {
        for (com.google.gson.JsonElement e : server.state.getAsJsonArray("prescriptions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void passMovesThePrescriptionToPassedAndToDispensing() throws Exception {
        DrugstoreLogin.put("https://file.example/files/sign.png");
        Activity detail = detail("CF20240506001");
        // The detail is opened from the row's number but carries the prescription's id in its "id"
        // extra, which is the key prescription() looks up.
        assertEquals("P1001", detail.getIntent().getStringExtra("id"));
        assertEquals(Arrays.asList("驳回", "通过"), AppRobot.texts(detail.findViewById(R.id.llBtn)));
        detail.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        confirmDialog();
        AppRobot.await(detail::isFinishing);
        // Passing sets approvalStatus to "2" in the server's state.
        assertEquals("2", prescription("P1001").get("approvalStatus").getAsString());

        FragmentActivity review = center(4, "CF20240507002");
        // Waiting for another row first makes sure the list has loaded before the passed
        // prescription is checked as absent.
        assertFalse(DrugstoreLogin.texts(review, "position", "1").contains("CF20240506001"));
        ((androidx.viewpager.widget.ViewPager) review.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager)).setCurrentItem(2);
        // Pager index 2 is the third tab, whose page is found by position "3".
        AppRobot.await(() -> DrugstoreLogin.texts(review, "position", "3").contains("CF20240506001"));
        View passed = DrugstoreLogin.row(DrugstoreLogin.page(review, "position", "3").getView(), "CF20240506001");
        assertEquals("已通过", ((TextView) passed.findViewById(R.id.tvStatus)).getText().toString());

        // center waits for the number on the first tab of the type-5 center, so the test fails if
        // the passed prescription is not listed there.
        center(5, "CF20240506001");
    }

    @Test
    public void rejectingNeedsAReason() throws Exception {
        DrugstoreLogin.put("https://file.example/files/sign.png");
        Activity detail = detail("CF20240506001");
        // tvCancel is the reject button; after its confirm dialog a popup window asks for the
        // reason.
        detail.findViewById(R.id.tvCancel).performClick();
        confirmDialog();
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View sure = window.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        assertEquals("确定", ((TextView) sure).getText().toString());
        // The popup's 确定 stays disabled until a reason is typed.
        assertFalse(sure.isEnabled());
        ((EditText) window.findViewById(R.id.etReason)).setText("剂量超出常规用量");
        assertTrue(sure.isEnabled());
        sure.performClick();
        AppRobot.await(detail::isFinishing);
        JsonObject p = prescription("P1001");
        assertEquals("3", p.get("approvalStatus").getAsString());
        // The typed reason is stored as the first audit record's remark, and approvalStatus
        // becomes "3".
        assertEquals("剂量超出常规用量", p.getAsJsonArray("auditRecords").get(0).getAsJsonObject().get("auditRemark").getAsString());
    }

    @Test
    public void withoutASignatureTheUserIsSentToTheSignaturePage() throws Exception {
        DrugstoreLogin.put("");
        Activity detail = detail("CF20240506001");
        detail.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        // With the empty value passed to put, tapping pass shows a dialog titled 温馨提示.
        assertEquals("温馨提示", ((TextView) AppRobot.dialogs().get(0).findViewById(R.id.title)).getText().toString());
        confirmDialog();
        Intent sign = AppRobot.nextStarted();
        assertEquals(SignWebActivity.class.getName(), sign.getComponent().getClassName());
        // Confirming that dialog starts SignWebActivity on the Sign page from the app's assets
        // with isSign set, while approvalStatus stays "1".
        assertEquals("file:///android_asset/Sign/index.html", sign.getStringExtra(WebviewActivity.URL_PATH));
        assertTrue(sign.getBooleanExtra("isSign", false));
        assertEquals("1", prescription("P1001").get("approvalStatus").getAsString());
    }
}
