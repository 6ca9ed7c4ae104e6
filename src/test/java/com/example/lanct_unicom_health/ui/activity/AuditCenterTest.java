/*
 * As a VIP user on a fresh StubServer, opens an order from the audit center list, approves it in
 * one test and rejects it with a reason in the other. VipRobot.openOrder is given the list, a tab
 * label, an applicant and the status the detail should show, and returns that detail screen. After
 * approval the list is reopened and the order sits on 已通过 while the other orders remain on 全部.
 * After rejection the order reopens from 已驳回 with the reason shown and the second button row
 * visible. The qualifiers pin the locale and a tall screen so that labels match and rows lay out.
 */
package com.example.lanct_unicom_health.ui.activity;

import static com.example.lanct_unicom_health.VipRobot.byId;
import static com.example.lanct_unicom_health.VipRobot.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.VipRobot;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The audit center, from the VIP-APPROVAL card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class AuditCenterTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        VipRobot.login("13800000001", "123456");
    }

    @After
    public void stop() {
        server.stop();
        SPUtils.removeAll();
    }

    @Test
    public void approvingMovesTheOrderToApproved() throws Exception {
        Activity detail = VipRobot.openOrder(2, "全部", "孙丽", "制作审核中");
        // The approve and refuse buttons show only while the order is under review.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBtn).getVisibility());
        detail.findViewById(R.id.tvAgree).performClick();
        AppRobot.await(detail::isFinishing);

        // Reopened so the list reloads after the approval.
        Activity list = VipRobot.openList(2);
        assertEquals("已通过", ((TextView) byId(row(VipRobot.tab(list, "已通过", "孙丽"), "孙丽"), R.id.tvStatus)).getText().toString());
        assertTrue(AppRobot.texts(VipRobot.tab(list, "全部", "孙丽")).contains("周明"));
    }

    @Test
    public void rejectingWithAReasonMovesTheOrderToRejectedAndTheDetailShowsIt() throws Exception {
        Activity detail = VipRobot.openOrder(2, "全部", "孙丽", "制作审核中");
        detail.findViewById(R.id.tvRefuse).performClick();
        View popup = VipRobot.topWindow();
        Button sure = byId(popup, com.example.lanct_unicom_health.service.R.id.tvSure);
        // Sure starts disabled; typing the reason is what lets the click through.
        assertFalse(sure.isEnabled());
        ((EditText) byId(popup, R.id.etReason)).setText("专家当天停诊，请改约");
        sure.performClick();
        AppRobot.await(detail::isFinishing);

        Activity again = VipRobot.openOrder(2, "已驳回", "孙丽", "制作已驳回");
        // The reason typed in the popup comes back in the detail with the 驳回原因 prefix.
        assertTrue(AppRobot.texts(again.getWindow().getDecorView()).contains("驳回原因：专家当天停诊，请改约"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.llBtn2).getVisibility());
    }
}
