/*
 * Exercises stock moves between chests after a hospital login. The first test lists moves and
 * builds a new one by choosing a source chest, some drugs and a target chest. It then saves the
 * move and checks both chests' stock afterwards. A second test shows that a move whose source and
 * target are the same chest cannot be committed, and a third filters the move list from its popup.
 * Preferences are cleared around every test.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import stubserver.StubServer;

/** A stock move, from the workbench's 移库 entry. */
@RunWith(RobolectricTestRunner.class)
public class MoveActivityTest {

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

    @Test
    public void savedMoveIsListedAndChangesBothLocationsStock() throws Exception {
        Activity moves = AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), MoveActivity.class));
        RecyclerView list = moves.findViewById(R.id.rvData);
        // The list starts with one existing move from the server before anything is added.
        AppRobot.await(() -> list.getAdapter().getItemCount() == 1);

        moves.findViewById(R.id.llAdd).performClick();
        Activity add = AppRobot.launch(AppRobot.nextStarted());
        add.findViewById(R.id.tvChooseCurrent).performClick();
        // HospitalRobot.choose walks the store, storage and chest pickers in turn for the intent
        // just started.
        HospitalRobot.choose(AppRobot.nextStarted(), "门诊药房", "门诊西药库", "A-02货位");
        add.findViewById(R.id.tvChooseDrugList).performClick();
        Activity select = AppRobot.launch(AppRobot.nextStarted());
        // The source chest holds 80 of this drug before the move.
        AppRobot.await(() -> HospitalRobot.texts(select).contains("药品库存：80"));
        View ibuprofen = HospitalRobot.row(select.findViewById(R.id.rvData), "布洛芬缓释胶囊");
        // Five clicks on the add button select five units, and the list is made tall before each
        // click so the row's views stay laid out.
        for (int i = 0; i < 5; i++) {
            HospitalRobot.tall(select.findViewById(R.id.rvData));
            ibuprofen.findViewById(R.id.imgAdd).performClick();
        }
        select.findViewById(R.id.btSure).performClick();
        // Idling delivers the selection back to the add screen before the target is chosen.
        AppRobot.idle();
        add.findViewById(R.id.tvChooseDrugMove).performClick();
        HospitalRobot.choose(AppRobot.nextStarted(), "急诊药房", "急诊药库", "D-01货位");
        // The x5件 text confirms that the five units were carried over from the picker.
        assertTrue(HospitalRobot.texts(add).containsAll(java.util.List.of("A-02货位", "D-01货位", "x5件")));

        add.findViewById(R.id.tvCommit).performClick();
        // The add screen finishes once the save goes through, and the list then reloads with the
        // new move as a second row.
        AppRobot.await(add::isFinishing);
        AppRobot.await(() -> list.getAdapter().getItemCount() == 2);
        View row = HospitalRobot.row(list, "D-01货位");
        // 1种5件 reads as one drug, five items.
        assertTrue(AppRobot.texts(row).containsAll(java.util.List.of("1种5件", "A-02货位")));
        row.findViewById(R.id.tvDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        assertTrue(HospitalRobot.texts(detail).containsAll(java.util.List.of("门诊药房", "急诊药房", "布洛芬缓释胶囊", "5盒")));

        // Stock afterwards: 80 minus the 5 moved leaves 75 at one location, while the 5 units show
        // up at the other.
        assertTrue(HospitalRobot.texts(HospitalRobot.drugsAt("S01", "K01", "C02")).contains("药品库存：75"));
        assertTrue(HospitalRobot.texts(HospitalRobot.drugsAt("S03", "K04", "C06")).contains("药品库存：5"));
    }

    @Test
    public void aMoveToTheSameChestCannotBeSaved() throws Exception {
        Activity add = AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), AddMoveActivity.class));
        add.findViewById(R.id.tvChooseCurrent).performClick();
        HospitalRobot.choose(AppRobot.nextStarted(), "门诊药房", "门诊西药库", "A-02货位");
        add.findViewById(R.id.tvChooseDrugMove).performClick();
        HospitalRobot.choose(AppRobot.nextStarted(), "门诊药房", "门诊西药库", "A-02货位");
        add.findViewById(R.id.tvChooseDrugList).performClick();
        Activity select = AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> HospitalRobot.texts(select).contains("药品库存：80"));
        HospitalRobot.row(select.findViewById(R.id.rvData), "布洛芬缓释胶囊").findViewById(R.id.imgAdd).performClick();
        select.findViewById(R.id.btSure).performClick();
        AppRobot.idle();
        // With the same chest as source and target, tvCommit stays disabled even after a drug is
        // chosen.
        assertFalse(add.findViewById(R.id.tvCommit).isEnabled());
    }

    @Test
    public void theLastStorageUnderAllStoresFiltersTheListToThatStorage() throws Exception {
        Activity moves = AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), MoveActivity.class));
        // C-02货位 appears in the unfiltered list, which gives meaning to its absence after
        // filtering.
        AppRobot.await(() -> HospitalRobot.texts(moves).contains("C-02货位"));

        moves.findViewById(R.id.llFilter).performClick();
        View pop = HospitalRobot.popup();
        // Choosing 全部 in the first column fills the second column with the storages.
        HospitalRobot.clickText(HospitalRobot.tall(pop.findViewById(R.id.rvOne)), "全部");
        RecyclerView second = (RecyclerView) HospitalRobot.tall(pop).findViewById(R.id.rvTwo);
        // The last child of the second column is the storage under test, and its only text must be
        // 急诊药库.
        View last = second.getChildAt(second.getChildCount() - 1);
        assertEquals(java.util.List.of("急诊药库"), AppRobot.texts(last));
        last.performClick();
        // tvSure comes from the service module's resources, unlike the rvOne and rvTwo ids.
        pop.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();

        // No move belongs to that storage, so the list shows its empty text and the earlier chest
        // is gone.
        AppRobot.await(() -> HospitalRobot.texts(moves).contains("暂无数据"));
        assertFalse(HospitalRobot.texts(moves).contains("C-02货位"));
    }
}
