/*
 * Checks that VIP application messages saved in the NIM local store reach the drugstore main
 * screen's message tab. One message is stored silently before the screen opens and one is stored
 * with notification after the tab is shown. The test then checks that a row's handle button opens
 * DetailApplyActivity. Setup seeds a session straight into prefs instead of logging in, and save
 * builds the custom message whose attachment carries the application data.
 */
package com.example.lanct_unicom_health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.DetailApplyActivity;
import com.example.lib_network.util.SPUtils;
import com.netease.nim.uikit.im.extension.VipServiceAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** VIP work messages held by the IM store and delivered over IM show in the message tab and open their detail. */
@RunWith(RobolectricTestRunner.class)
public class IMMessageFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        SPUtils.put("token", "t");
        SPUtils.put("accid", "dm1001");
        SPUtils.put("pay_id", "1001");
        SPUtils.put("SP_DRUGSTORE_ID", "1");
        // The menu pref holds only the VIP-APPLY entry, so the main screen starts with just that
        // menu code for this session.
        SPUtils.put("SP_MENU", "[{\"code\":\"VIP-APPLY\"}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores a custom P2P message from "system" with a VipServiceAttachment carrying the
     * CreateApplyOrder action, applyId A100 and the given order number. With notify false it is
     * stored silently and can only appear when the tab loads what is stored; with notify true,
     * live delivery is exercised.
     */
    private static void save(String applyNo, boolean notify) {
        JSONObject data = new JSONObject();
        data.put("action", "CreateApplyOrder");
        data.put("applyId", "A100");
        data.put("applyOrderNo", applyNo);
        data.put("title", "新的申请单");
        data.put("patientName", "王五");
        VipServiceAttachment attachment = new VipServiceAttachment();
        attachment.setData(data);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(
                MessageBuilder.createCustomMessage("system", SessionTypeEnum.P2P, "新的申请单", attachment), notify, System.currentTimeMillis());
    }

    @Test
    public void aVipMessageShowsInTheMessageTabAndOpensTheApplication() throws Exception {
        save("SQ2026121400", false);
        Activity main = AppRobot.launch(new Intent().setClassName("com.example.lanct_unicom_health.service", MainActivity.class.getName()));
        // The message tab is selected before the second message is saved, so the tab is already
        // showing when that message arrives.
        main.findViewById(R.id.scale_one).performClick();
        AppRobot.idle();
        save("SQ2026121401", true);
        AppRobot.idle();

        RecyclerView list = main.findViewById(R.id.rvMessage);
        // The list is measured and laid out at 480x800 by hand so that its rows are bound before
        // their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(AppRobot.texts(list).contains("SQ2026121400"));
        assertTrue(AppRobot.texts(list).contains("SQ2026121401"));
        // Drained so that the nextStarted call after the tap returns the tap's intent and not an
        // earlier one.
        while (AppRobot.nextStarted() != null) {
            // the main screen's own starts
        }
        // Row 0 is tapped without checking which message it holds, because both carry applyId
        // A100.
        list.getChildAt(0).findViewById(R.id.tvHandle).performClick();
        Intent detail = AppRobot.nextStarted();
        assertEquals(DetailApplyActivity.class.getName(), detail.getComponent().getClassName());
        // The extras are checked through their string form, so A100 may sit under any key or
        // inside a nested value.
        assertTrue(detail.getExtras().toString().contains("A100"));
    }
}
