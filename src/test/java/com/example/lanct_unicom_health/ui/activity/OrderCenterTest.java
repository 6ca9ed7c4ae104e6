/*
 * Walks the VIP order center as a logged-in user, under a Chinese locale on a 400dp by 2000dp
 * screen. The tests cover cancelling an unpaid order, partly refunding a paid one, completing a
 * visit, and a read-only account that sees no action buttons. Each action test opens an order
 * detail, acts through its popup or dialog and waits for the detail to finish. It then reopens the
 * order list and checks which status tab now holds the order. Preferences are cleared on both
 * sides of every test, so each one begins logged out.
 */
package com.example.lanct_unicom_health.ui.activity;

import static com.example.lanct_unicom_health.VipRobot.byId;
import static com.example.lanct_unicom_health.VipRobot.row;
import static com.example.lanct_unicom_health.VipRobot.withText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The order center, from the VIP-ORDER / VIP-ORDER-READONLY card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class OrderCenterTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
        SPUtils.removeAll();
    }

    @Test
    public void cancellingAnUnpaidOrderClosesIt() throws Exception {
        VipRobot.login("13800000001", "123456");
        Activity detail = VipRobot.openOrder(3, "待付款", "吴刚", "订单待付款");
        // An unpaid order's detail offers tvCancelOrder3, which opens a popup that asks for a
        // reason.
        detail.findViewById(R.id.tvCancelOrder3).performClick();
        View popup = VipRobot.topWindow();
        Button sure = byId(popup, com.example.lanct_unicom_health.service.R.id.tvSure);
        // Confirm is disabled until a reason is typed into the popup.
        assertFalse(sure.isEnabled());
        ((EditText) byId(popup, R.id.ed_zhusu)).setText("就诊人改约其他医院");
        sure.performClick();
        AppRobot.await(detail::isFinishing);

        Activity list = VipRobot.openList(3);
        // The cancelled order shows up under the closed tab with its status line set to match.
        View closed = VipRobot.tab(list, "已关闭", "吴刚");
        assertEquals("已关闭", ((TextView) byId(row(closed, "吴刚"), R.id.tvStatus)).getText().toString());
        // The unpaid tab now shows its no-results text, so the cancelled order was its only entry.
        VipRobot.tab(list, "待付款", "未找到相关订单");
    }

    @Test
    public void refundingPartOfAPaidOrderMovesItToRefunds() throws Exception {
        VipRobot.login("13800000001", "123456");
        Activity detail = VipRobot.openOrder(3, "待就诊", "钱进", "订单待就诊");
        detail.findViewById(R.id.tvRefund).performClick();
        View popup = VipRobot.topWindow();
        ((EditText) byId(popup, R.id.etReason)).setText("取消陪诊服务");
        ((EditText) byId(popup, R.id.etMoney)).setText(".");
        byId(popup, com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        AppRobot.idle();
        assertEquals("请输入正确的退款金额", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isAttachedToWindow());
        assertFalse(detail.isFinishing());
        ((EditText) byId(popup, R.id.etMoney)).setText("200");
        byId(popup, com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        AppRobot.await(detail::isFinishing);

        Activity list = VipRobot.openList(3);
        View refunds = VipRobot.tab(list, "退费", "钱进");
        assertEquals("部分退款", ((TextView) byId(row(refunds, "钱进"), R.id.tvStatus)).getText().toString());
        // The refunded order leaves the pending-visit tab, which still lists its other order.
        assertFalse(AppRobot.texts(VipRobot.tab(list, "待就诊", "蒋琳")).contains("钱进"));
    }

    @Test
    public void completingAVisitMovesTheOrderToVisited() throws Exception {
        VipRobot.login("13800000001", "123456");
        Activity detail = VipRobot.openOrder(3, "待就诊", "蒋琳", "订单待就诊");
        detail.findViewById(R.id.tvComplete).performClick();
        // Completing asks through the first open dialog, and its 确认 button confirms.
        withText(AppRobot.dialogs().get(0).getWindow().getDecorView(), "确认").performClick();
        AppRobot.await(detail::isFinishing);

        Activity list = VipRobot.openList(3);
        assertTrue(AppRobot.texts(VipRobot.tab(list, "已就诊", "蒋琳")).contains("冯雪"));
    }

    @Test
    public void aReadOnlyUserSeesNoActionButtons() throws Exception {
        VipRobot.login("13800000002", "654321");
        // A read-only account can still open order and application details by code, but their
        // button rows are gone once the status loads.
        DetailOrderActivity.goIntent(RuntimeEnvironment.getApplication(), "DD202405170004");
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        TextView status = detail.findViewById(R.id.tvStatus);
        // Waiting for the status text makes sure the visibility checked next is the one set after
        // loading.
        AppRobot.await(() -> "订单待就诊".equals(status.getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.llBtn4).getVisibility());

        DetailApplyActivity.goIntent(RuntimeEnvironment.getApplication(), "102");
        Activity application = AppRobot.launch(AppRobot.nextStarted());
        TextView applicationStatus = application.findViewById(R.id.tvStatus);
        AppRobot.await(() -> "待制作订单".equals(applicationStatus.getText().toString()));
        assertEquals(View.GONE, application.findViewById(R.id.llBtn).getVisibility());
    }
}
