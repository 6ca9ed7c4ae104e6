/*
 * Drives MainActivity with team-session FloatVideoBean events posted on the default EventBus, then
 * opens TeamAVChatActivityForSH through its static entry point and answers the call. Each run
 * starts a fresh StubServer with cleared preferences plus a token and pay_id, so the host screen
 * sees a logged-in session. post publishes one event and idles the main looper so subscribers have
 * reacted before the next assertion, and next drains the started-activity queue up to the first of
 * the two screens checked here. The order matters: the binder must be registered with the shadow
 * application before the event that binds the service, and the call screen's observers exist only
 * once it has been launched.
 */
package com.example.lanct_unicom_health.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.im.server.FloatVideoWindowService;
import com.example.lanct_unicom_health.ui.activity.GlobaldialogActivity;
import com.example.lib_network.util.SPUtils;
import com.netease.nim.avchatkit.FloatVideoBean;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The call events MainActivity handles: the floating window and the way back to the team call, which is answered. */
@RunWith(RobolectricTestRunner.class)
public class TeamAVChatActivityForSHTest {
    /**
     * Stub backend, started fresh for every test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared first so preferences left by an earlier test cannot change what MainActivity
        // reads.
        SPUtils.removeAll();
        server = StubServer.start();
        SPUtils.put("token", "t");
        SPUtils.put("pay_id", "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every event is tagged as a team session, and the looper is idled after posting so
     * main-thread subscribers have run before the caller asserts.
     */
    private static void post(int code) {
        FloatVideoBean bean = new FloatVideoBean();
        bean.setCode(code);
        bean.setmSessionTypeEnum(SessionTypeEnum.Team);
        EventBus.getDefault().post(bean);
        AppRobot.idle();
    }

    /**
     * Consumes started intents in order and returns the class name of the first one aimed at the
     * global dialog or the call screen, or null once the queue is empty. An intent without a
     * component counts as an empty name, so it is skipped instead of throwing.
     */
    private static String next() {
        Intent intent;
        while ((intent = AppRobot.nextStarted()) != null) {
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (name.equals(GlobaldialogActivity.class.getName()) || name.equals(TeamAVChatActivityForSH.class.getName())) {
                return name;
            }
        }
        return null;
    }

    @Test
    public void callEventsOpenTheWindowAndGoBackToTheTeamCall() throws Exception {
        AppRobot.launch(new Intent().setClassName("com.example.lanct_unicom_health.service", MainActivity.class.getName()));
        // Code 1 has to end in a start of the global dialog activity.
        post(1);
        assertEquals(GlobaldialogActivity.class.getName(), next());

        // The host starts the service and hands its binder to the connection.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), FloatVideoWindowService.class);
        // The service is really created so onBind returns its own binder, and the shadow hands
        // that binder to any bindService made with this same intent.
        FloatVideoWindowService window = Robolectric.buildService(FloatVideoWindowService.class, service).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                service, service.getComponent(), window.onBind(service));
        // Code 8 must lead to a bind; 1000 ms of clock are advanced so that delayed work has run
        // before the registered connections are checked.
        post(8);
        AppRobot.advance(1000);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());

        // Code 2 has to start the team call screen within the 600 ms advanced here.
        post(2);
        AppRobot.advance(600);
        assertEquals(TeamAVChatActivityForSH.class.getName(), next());

        // An incoming team call opens the call screen through its entry point.
        TeamAVChatActivityForSH.startActivity(true, RuntimeEnvironment.getApplication(), true, "team1", "room1",
                new java.util.ArrayList<>(java.util.Arrays.asList("dm1001", "dr2001")), "会诊", "远程会诊");
        // Launches the intent that the entry point just queued.
        Activity call = AppRobot.launch(AppRobot.nextStarted());
        assertTrue(call.findViewById(R.id.receive).isShown());

        // Answered; a peer joins and, in an audio call, says its camera is off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Both permissions are granted before answering, so the click is not held back by a
        // permission request.
        call.findViewById(R.id.iv_receive).performClick();
        // The observers are fetched by field name through reflection, so renaming stateObserver or
        // notificationObserver breaks this test. The peer joins first and then sends the video-off
        // command.
        ReflectionHelpers.<AVChatStateObserver>getField(call, "stateObserver").onUserJoined("dr2001");
        ReflectionHelpers.<Observer<AVChatControlEvent>>getField(call, "notificationObserver")
                .onEvent(new AVChatControlEvent("dr2001", AVChatControlCommand.NOTIFY_VIDEO_OFF));
        // Idles so that UI changes posted by the observers are applied before the views are read.
        AppRobot.idle();
        assertFalse(call.findViewById(R.id.receive).isShown());
        assertFalse(call.findViewById(R.id.refuse).isShown());
        assertTrue(call.findViewById(R.id.avchat_audio_hangup).isShown());
        assertEquals("对方关闭了摄像头", ((TextView) call.findViewById(R.id.notificationLayout)).getText().toString());
    }
}
