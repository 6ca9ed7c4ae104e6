package com.example.lanct_unicom_health.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.im.server.FloatVideoWindowService;
import com.example.lanct_unicom_health.ui.activity.GlobaldialogActivity;
import com.example.lib_network.util.SPUtils;
import com.netease.nim.avchatkit.FloatVideoBean;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Job 23: the call events MainActivity handles: the floating window and the way back to the team call. */
@RunWith(RobolectricTestRunner.class)
public class TeamAVChatActivityForSHTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        SPUtils.put("token", "t");
        SPUtils.put("pay_id", "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void post(int code) {
        FloatVideoBean bean = new FloatVideoBean();
        bean.setCode(code);
        bean.setmSessionTypeEnum(SessionTypeEnum.Team);
        EventBus.getDefault().post(bean);
        AppRobot.idle();
    }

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
        post(1);
        assertEquals(GlobaldialogActivity.class.getName(), next());

        // The host starts the service and hands its binder to the connection.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), FloatVideoWindowService.class);
        FloatVideoWindowService window = Robolectric.buildService(FloatVideoWindowService.class, service).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                service, service.getComponent(), window.onBind(service));
        post(8);
        AppRobot.advance(1000);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());

        post(2);
        AppRobot.advance(600);
        assertEquals(TeamAVChatActivityForSH.class.getName(), next());

        // An incoming team call opens the call screen through its entry point.
        TeamAVChatActivityForSH.startActivity(true, RuntimeEnvironment.getApplication(), true, "team1", "room1",
                new java.util.ArrayList<>(java.util.Arrays.asList("dm1001", "dr2001")), "会诊", "远程会诊");
        AppRobot.launch(AppRobot.nextStarted());
    }
}
