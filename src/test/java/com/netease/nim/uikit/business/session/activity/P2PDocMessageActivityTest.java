/*
 * Opens a patient-to-doctor chat as patient pt3001 with doctor doc2001 against the stub server and
 * waits until the tip shows the waiting state. It then delivers a doctor message into the NIM
 * local store and checks that it appears under the doctor title. Finally it taps 添加病历 and checks
 * that an order was created for the doctor and that its checkoutUrl was started.
 */
package com.netease.nim.uikit.business.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.util.NoFastClickUtils;
import com.example.lib_network.util.SPUtils;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.im.extension.PlainTextViewAttachment;
import com.netease.nim.uikit.im.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** The patient–doctor chat shows the consultation's state and a message the doctor sends. */
@RunWith(RobolectricTestRunner.class)
public class P2PDocMessageActivityTest {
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
    public void aSentMessageShowsInTheChat() throws Exception {
        SPUtils.put("accid", "pt3001");
        SPUtils.put("SP_main_ID", 3001);
        SessionHelper.init();
        NimUIKit.startP2PSession(RuntimeEnvironment.getApplication(), "doc2001", null);
        Activity chat = AppRobot.launch(AppRobot.nextStarted());
        TextView tip = chat.findViewById(R.id.tv_tip);
        // The expected tip is read from resources, so the test follows the string resource rather
        // than fixed wording.
        String waiting = chat.getString(R.string.string_wait_ad);
        AppRobot.await(() -> waiting.equals(tip.getText().toString()));

        PlainTextViewAttachment text = new PlainTextViewAttachment(202);
        text.setDescribe("您好，请描述一下症状");
        // notify true makes the open chat receive the message as newly arrived, as if the doctor
        // had just sent it.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(
                MessageBuilder.createCustomMessage("doc2001", SessionTypeEnum.P2P, "您好，请描述一下症状", text), true, System.currentTimeMillis());
        AppRobot.idle();
        assertTrue(AppRobot.texts(chat.getWindow().getDecorView()).contains("您好，请描述一下症状"));
        // The first text in the window is the title: 医生: followed by the doctor's account.
        assertEquals("医生:doc2001", AppRobot.texts(chat.getWindow().getDecorView()).get(0));

        // 添加病历 (the page that opened the chat kept the doctor under his account) orders for the consultation
        SPUtils.put("doc2001", "1_2001");
        // A tap of an earlier test in this JVM, on a clock that has started again since, would count as a double tap.
        Field lastTap = NoFastClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // setLong(null, ...) works only because lastClickTime is static; for an instance field it
        // would throw.
        lastTap.setLong(null, 0);
        chat.findViewById(R.id.rl_add_my_case).performClick();
        // A one-slot array lets the lambda keep the intent it polls for, since a local captured by
        // a lambda must be effectively final.
        Intent[] pay = new Intent[1];
        AppRobot.await(() -> (pay[0] = AppRobot.nextStarted()) != null);
        // The first order in the server state must name the chat's doctor, and the pay screen's
        // url extra must equal its checkoutUrl.
        JsonObject order = server.state.getAsJsonArray("patientDoctorOrders").get(0).getAsJsonObject();
        assertEquals("doc2001", order.get("doctorId").getAsString());
        assertEquals(order.get("checkoutUrl").getAsString(), pay[0].getStringExtra("url"));
    }
}
