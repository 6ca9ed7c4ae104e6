/*
 * Checks access to an order's detail from the order management list. A whitelisted account goes
 * straight to the detail, while any other account gets a verification-code window and must type
 * the code the server sent. The server's smsCodes map is keyed by purpose and phone, which lets
 * the test read or clear the code it sent. orders() waits for the list, openDetail presses a row's
 * detail button, and verifyWindow waits for the popup that the code request opens.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.HospitalRobot;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Order management, an order's detail behind the white list or a one-time code. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest {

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

    /**
     * Returns only once the first order's row is present, so callers can look up rows straight
     * away.
     */
    private Activity orders() throws Exception {
        Activity orders = AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class));
        AppRobot.await(() -> HospitalRobot.row(orders.findViewById(R.id.rvData), "DD20240001") != null);
        return orders;
    }

    private void openDetail(Activity orders, String orderCode) {
        HospitalRobot.row(orders.findViewById(R.id.rvData), orderCode).findViewById(R.id.tvDetail).performClick();
    }

    /** Opens the detail of an order that needs a code, and returns the verify window the code's reply opens. */
    private View verifyWindow(Activity orders, String orderCode) throws Exception {
        // Remembers the latest popup before clicking, so the wait can tell a new window from one
        // left by an earlier attempt.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        PopupWindow before = app.getLatestPopupWindow();
        openDetail(orders, orderCode);
        AppRobot.await(() -> {
            // Each poll advances the main looper's clock by 100 ms, so delayed work posted there
            // can run.
            AppRobot.advance(100);
            return app.getLatestPopupWindow() != before;
        });
        // Returns the new window's content view, which holds etCode and tvSure.
        return app.getLatestPopupWindow().getContentView();
    }

    @Test
    public void whitelistedUserOpensTheDetailDirectly() throws Exception {
        HospitalRobot.login("zhangyz");
        Activity orders = orders();
        // The header counts today's orders, two in this case.
        AppRobot.await(() -> "今日订单(2)".equals(((TextView) orders.findViewById(R.id.tvOrderCount)).getText().toString()));
        openDetail(orders, "DD20240001");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found for use after the wait.
        AppRobot.await(() -> (next[0] = AppRobot.nextStarted()) != null);
        assertEquals(DetailOrderActivity2.class.getName(), next[0].getComponent().getClassName());
        // No code was recorded for this order's phone, so the whitelisted account skipped
        // verification.
        assertNull(server.smsCodes.get("ORDER_DETAIL:13900000002"));
        Activity detail = AppRobot.launch(next[0]);
        AppRobot.await(() -> HospitalRobot.texts(detail).contains("待取药"));
        assertTrue(HospitalRobot.texts(detail).containsAll(List.of("张三", "阿莫西林胶囊", "836201")));

        // 查看取药单 opens the order's electronic pickup-order page
        detail.findViewById(R.id.tvCheckQuYao).performClick();
        Intent page = AppRobot.nextStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The pickup page URL carries the order number and appclient=1 as query parameters.
        assertEquals("https://pharmacy-h5.example/pickOrder?orderNo=DD20240001&appclient=1", page.getStringExtra(WebviewActivity.URL_PATH));
    }

    @Test
    public void otherUsersMustEnterTheCodeSentAndAWrongCodeIsRefused() throws Exception {
        HospitalRobot.login();
        Activity orders = orders();
        View verify = verifyWindow(orders, "DD20240003");
        ((EditText) verify.findViewById(R.id.etCode)).setText("000000".equals(server.smsCodes.get("ORDER_DETAIL:13900000001")) ? "111111" : "000000");
        verify.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        AppRobot.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no activity.
        assertNull(AppRobot.nextStarted());

        // Clearing the map means the lookup below reads the code sent for the second window.
        server.smsCodes.clear();
        verify = verifyWindow(orders, "DD20240003");
        ((EditText) verify.findViewById(R.id.etCode)).setText(server.smsCodes.get("ORDER_DETAIL:13900000001"));
        verify.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        Intent[] next = new Intent[1];
        AppRobot.await(() -> (next[0] = AppRobot.nextStarted()) != null);
        assertEquals(DetailOrderActivity2.class.getName(), next[0].getComponent().getClassName());
        // The verified detail receives the order number as the orderCode extra.
        assertEquals("DD20240003", next[0].getStringExtra("orderCode"));
        Activity detail = AppRobot.launch(next[0]);
        AppRobot.await(() -> HospitalRobot.texts(detail).contains("部分取药"));
        assertTrue(HospitalRobot.texts(detail).containsAll(List.of("王五", "硝苯地平控释片", "551920")));
    }
}
