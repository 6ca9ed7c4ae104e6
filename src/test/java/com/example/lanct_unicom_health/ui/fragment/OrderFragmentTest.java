/*
 * Hosts OrderFragment for status "0" in a plain activity through SMSFragmentTest.host, with pay_id
 * 3001 as the patient. It checks that the one order the server holds for that status is listed as
 * 未付款. It then checks that the row's detail button opens DetailOrderInfoActivity showing the order
 * number, 订单待付款 and 陪诊服务.
 */
package com.example.lanct_unicom_health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.DetailOrderInfoActivity;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** "My orders": a status tab lists the patient's orders of that status, and one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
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
    public void statusTabListsTheOrdersAndOneOpensItsDetail() throws Exception {
        // pay_id is set before hosting, so it is already stored when the fragment loads its
        // orders.
        SPUtils.put("pay_id", "3001");
        OrderFragment tab = (OrderFragment) SMSFragmentTest.host(OrderFragment.Companion.newInstance("0"));
        RecyclerView list = tab.requireView().findViewById(R.id.recycle_view);
        // Awaiting a non-zero count first and then asserting exactly one keeps a slow load apart
        // from a wrong count.
        AppRobot.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list's texts are passed as the failure message, so a mismatch shows what was
        // actually listed.
        assertTrue(AppRobot.texts(list).toString(), AppRobot.texts(list).contains("未付款"));

        list.getChildAt(0).findViewById(R.id.tvCheckDetail).performClick();
        Intent detail = AppRobot.nextStarted();
        assertEquals(DetailOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        Activity info = AppRobot.launch(detail);
        // The detail loads asynchronously: rvInfo is awaited until it shows the order number, and
        // only then are the whole window's texts read once.
        AppRobot.await(() -> AppRobot.texts(info.findViewById(R.id.rvInfo)).contains("PZ2024050001"));
        List<String> texts = AppRobot.texts(info.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("订单待付款") && texts.contains("陪诊服务"));
    }
}
