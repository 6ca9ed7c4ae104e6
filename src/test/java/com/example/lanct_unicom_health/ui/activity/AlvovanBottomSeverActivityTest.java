/*
 * As a logged-in patient, opens the VIP H5 page through OpenActivityUtils and calls its
 * javaHandler interface with the stub server's package list, the way the web page would. The sheet
 * that opens shows a default price, and tapping the first row switches the price on the confirm
 * button. Confirming creates an order on the stub server. Its goods code, checkout URL and order
 * number must match the product chosen, the started checkout intent and the stored sp_order_no.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lib_network.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The VIP packages the page hands over; the chosen one becomes an order and its checkout page opens. */
@RunWith(RobolectricTestRunner.class)
public class AlvovanBottomSeverActivityTest {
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
    public void chosenPackageCreatesAnOrder() throws Exception {
        CenterActivityTest.patientLogin(server);
        OpenActivityUtils.INSTANCE.startH5tAc(RuntimeEnvironment.getApplication(), "https://h5-app.example/#/vip", "会员");
        Activity web = AppRobot.launch(AppRobot.nextStarted());
        // The interface object is looked up by the name under which the activity registered it,
        // and is called by reflection, as the WebView would, so the test does not depend on its
        // class.
        Object page = shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("javaHandler");
        JsonObject data = new JsonObject();
        data.addProperty("type", "1");
        // The payload is built like the page's own, with type "1" and the package array from the
        // server state under data.
        data.add("data", server.state.get("patientVipPackages"));
        // Two seconds of clock pass before the interface call, and two more before the confirm
        // click.
        SystemClock.sleep(2000);
        page.getClass().getMethod("getDialogPayData", String.class).invoke(page, data.toString());
        Activity sheet = AppRobot.launch(AppRobot.nextStarted());
        Button confirm = sheet.findViewById(R.id.btn_confirm);
        // Before any row is tapped, the confirm button shows ¥299.
        assertEquals("¥299  确认支付", confirm.getText().toString());

        RecyclerView list = sheet.findViewById(R.id.price_recycler_view);
        list.getChildAt(0).findViewById(R.id.rl_root).performClick();
        // Tapping the first row changes the button to ¥29.9, so the price follows the selection.
        assertEquals("¥29.9  确认支付", confirm.getText().toString());
        SystemClock.sleep(2000);
        confirm.performClick();
        // Creating the order is asynchronous, so the test waits until a start is queued without
        // consuming it.
        AppRobot.await(() -> AppRobot.peekStarted() != null);
        Intent checkout = AppRobot.nextStarted();
        // The first stored order is the one this confirmation just created.
        JsonObject order = server.state.getAsJsonArray("patientVipOrders").get(0).getAsJsonObject();
        assertEquals("VIP-M", order.get("goodsCode").getAsString());
        assertEquals(order.get("checkoutUrl").getAsString(), checkout.getStringExtra("url"));
        assertEquals(order.get("orderNo").getAsString(), SPUtils.getString("sp_order_no"));
    }
}
