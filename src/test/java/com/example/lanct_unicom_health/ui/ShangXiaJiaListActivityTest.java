/*
 * Logs in through HospitalRobot against a fresh StubServer and follows a partly completed
 * off-shelf record on the shelving list through its return screen. record finds a list row by its
 * location text and returns null until that row is loaded, which is why each read is wrapped in
 * AppRobot.await. After the destination is chosen and confirmed, the record must read completed
 * and lose its return button, and its detail has to show the destination. The stock read back at
 * both locations must then match the moved quantity.
 */
package com.example.lanct_unicom_health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import java.util.List;

import stubserver.StubServer;

/** Shelving records and the return of an off-shelved rest, from the workbench's 上下架 entry. */
@RunWith(RobolectricTestRunner.class)
public class ShangXiaJiaListActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        HospitalRobot.login();
    }

    @After
    public void stop() {
        server.stop();
        SPUtils.removeAll();
    }

    /**
     * Looks the row up again on every call instead of keeping a view, because the adapter rebuilds
     * rows whenever the list reloads.
     */
    private View record(Activity list, String chest) {
        return HospitalRobot.row(list.findViewById(R.id.rvData), chest);
    }

    @Test
    public void returningTheRestMovesItAndCompletesTheRecord() throws Exception {
        Activity list = AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), ShangXiaJiaListActivity.class));
        AppRobot.await(() -> record(list, "A-02货位") != null);
        View partly = record(list, "A-02货位");
        assertTrue(AppRobot.texts(partly).containsAll(List.of("下架", "部分完成", "1种 30件")));
        // The other record offers no return button, so the button appears only on the partly
        // completed one.
        assertEquals(View.GONE, record(list, "C-01货位").findViewById(R.id.tvBack).getVisibility());

        partly.findViewById(R.id.tvBack).performClick();
        Activity back = AppRobot.launch(AppRobot.nextStarted());
        // The return screen shows the remaining quantity of 10 pieces.
        assertTrue(HospitalRobot.texts(back).contains("10"));
        back.findViewById(R.id.tvChooseMoveLocation).performClick();
        // Chooses the destination level by level: pharmacy, store, then the C-02 location.
        HospitalRobot.choose(AppRobot.nextStarted(), "住院药房", "住院药库", "C-02货位");
        back.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        // The confirmation is the most recently shown dialog.
        AppRobot.dialogs().get(AppRobot.dialogs().size() - 1).findViewById(R.id.confirm).performClick();
        AppRobot.await(back::isFinishing);

        // The list refreshes asynchronously after the return screen closes.
        AppRobot.await(() -> AppRobot.texts(record(list, "A-02货位")).contains("已完成"));
        assertEquals(View.GONE, record(list, "A-02货位").findViewById(R.id.tvBack).getVisibility());
        record(list, "A-02货位").findViewById(R.id.tvCheckDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        assertTrue(HospitalRobot.texts(detail).containsAll(List.of("已完成", "住院药房", "C-02货位")));

        // After the move, stock reads 70 at the destination and 10 at the other location.
        assertTrue(HospitalRobot.texts(HospitalRobot.drugsAt("S01", "K01", "C02")).contains("药品库存：70"));
        assertTrue(HospitalRobot.texts(HospitalRobot.drugsAt("S02", "K03", "C05")).contains("药品库存：10"));
    }
}
