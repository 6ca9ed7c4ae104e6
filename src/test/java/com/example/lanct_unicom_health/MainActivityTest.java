package com.example.lanct_unicom_health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.ui.activity.UpdateDialogActivity;
import com.example.lib_network.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Job 5: the update check when the drugstore main screen starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

    private JsonObject latest() {
        return server.state.getAsJsonObject("appVersions").getAsJsonObject("android");
    }

    private List<String> updateDialogTexts() throws Exception {
        AppRobot.launch(DrugstoreSession.start("13800000001", "123456"));
        Intent update = DrugstoreSession.awaitStarted();
        assertEquals(UpdateDialogActivity.class.getName(), update.getComponent().getClassName());
        Activity dialog = AppRobot.launch(update);
        return AppRobot.texts(dialog.findViewById(R.id.ll_top));
    }

    @Test
    public void newerVersionOpensTheUpdateDialogWithItsChangeLog() throws Exception {
        assertEquals(Arrays.asList("1.1.13", "处方审核支持批量通过", "修复消息列表偶发重复的问题", "立即更新", "以后再说"),
                updateDialogTexts());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        latest().addProperty("is_forced", 1);
        assertFalse(updateDialogTexts().contains("以后再说"));
    }

    @Test
    public void sameVersionOpensNothing() throws Exception {
        latest().addProperty("version_name", "1.1.12");
        Activity main = AppRobot.launch(DrugstoreSession.start("13800000001", "123456"));
        RecyclerView cards = main.findViewById(R.id.rvMenu);
        AppRobot.await(() -> cards.getAdapter().getItemCount() > 0);
        Thread.sleep(500);
        AppRobot.idle();
        assertNull(AppRobot.nextStarted());
    }
}
