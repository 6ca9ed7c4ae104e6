/*
 * Opens the system message list against the stub server and checks which server messages it shows.
 * It also checks that tapping a message that has no link only shows an expired-order toast. The
 * server is started fresh for each test and stopped afterwards.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** The system messages of the third type; a message without a link is an expired order. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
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
    public void listsTheSystemMessages() throws Exception {
        Intent intent = new Intent().setClassName("com.example.lanct_unicom_health.service", SystemMessageActivity.class.getName());
        Activity activity = AppRobot.launch(intent);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // The list fills asynchronously; reading before it has items would give an empty text
        // list.
        AppRobot.await(() -> list.getAdapter().getItemCount() > 0);
        List<String> texts = AppRobot.texts(list);
        assertTrue(texts.toString(), texts.contains("订单支付成功") && texts.contains("处方已开具"));
        // The maintenance notice is one of the server's messages but must be filtered out of this
        // list.
        assertTrue(!texts.contains("系统维护通知"));

        // The second row is the message without a link, so tapping it only toasts instead of
        // opening a page.
        list.getChildAt(1).performClick();
        assertEquals("订单已失效", ShadowToast.getTextOfLatestToast());
    }
}
