/*
 * Robolectric tests of the inventory screen, whose ViewPager holds a by-drug page and a
 * by-drugstore page. Each test switches to a page, waits for its summary line, finds a row by its
 * text and drills into the detail screens it starts, checking that the counts agree from one level
 * to the next. The third test checks that a drugstore chosen in the filter still applies to a
 * later search by name.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.HospitalRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.fragment.CheckByDrugFragment;
import com.example.lanct_unicom_health.ui.fragment.CheckByDrugStoreFragment;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** Inventory lookup by drug and by drugstore, from the workbench's 库存查询 entry. */
@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest {

    private StubServer server;
    private Activity inventory;

    @Before
    public void start() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        HospitalRobot.login();
        inventory = AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), InventoryActivity.class));
    }

    @After
    public void stop() {
        server.stop();
        SPUtils.removeAll();
    }

    private View tab(int index, Class<? extends Fragment> type) {
        ((ViewPager) inventory.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager)).setCurrentItem(index);
        // idle lets the pager switch settle. The first attached fragment of the given type is
        // returned through HospitalRobot.tall, and an AssertionError naming the type is thrown
        // when none is attached.
        AppRobot.idle();
        for (Fragment f : ((FragmentActivity) inventory).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return HospitalRobot.tall(f.getView());
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void byDrugListsStockPerDrugAndItsDetailPerStore() throws Exception {
        AppRobot.await(() -> AppRobot.texts(tab(0, CheckByDrugFragment.class)).contains("共6种药品"));
        View amoxicillin = HospitalRobot.row(tab(0, CheckByDrugFragment.class).findViewById(R.id.rvData), "[阿莫西林]阿莫西林胶囊");
        // 180 is the drug's stock over the two stores listed in its detail, 120 plus 60.
        assertTrue(AppRobot.texts(amoxicillin).contains("库存：180"));

        amoxicillin.performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> HospitalRobot.texts(detail).contains("门诊药房  120"));
        List<String> texts = HospitalRobot.texts(detail);
        // The ten strings starting at the first store's line form two blocks of five, one per
        // store. In each block 全部 is 真实 plus 在途: 140 = 120 + 20 and 60 = 60 + 0.
        assertEquals(List.of("门诊药房  120", "A-01货位", "全部：140", "真实：120", "在途：20", "住院药房  60", "C-01货位", "全部：60", "真实：60", "在途：0"),
                texts.subList(texts.indexOf("门诊药房  120"), texts.indexOf("门诊药房  120") + 10));
    }

    @Test
    public void byStoreListsEachStoreAndAChestListsItsDrugs() throws Exception {
        AppRobot.await(() -> AppRobot.texts(tab(1, CheckByDrugStoreFragment.class)).contains("共3个药房  6种药品"));
        View outpatient = HospitalRobot.row(tab(1, CheckByDrugStoreFragment.class).findViewById(R.id.rvData), "门诊药房");
        // The outpatient store's 4 drugs match the summary the third test expects once the filter
        // picks this store.
        assertTrue(AppRobot.texts(outpatient).contains("4种药品 265件药品"));

        outpatient.findViewById(R.id.tvCheck).performClick();
        Activity chests = AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> HospitalRobot.texts(chests).contains("共3个货位 4种药品"));
        View chest = HospitalRobot.row(chests.findViewById(R.id.rvData), "A-01货位");
        // This chest's 135 items are the 120 and 15 of its two drugs checked below.
        assertTrue(AppRobot.texts(chest).contains("2种药品 135件药品"));

        chest.findViewById(R.id.tvDetail).performClick();
        Activity drugs = AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> HospitalRobot.texts(drugs).contains("共2种药品  135件药品"));
        assertTrue(HospitalRobot.texts(drugs).containsAll(List.of("[阿莫西林] 阿莫西林胶囊", "数量：120", "[头孢克肟] 头孢克肟分散片", "数量：15")));
    }

    @Test
    public void aSearchByNameKeepsTheStoreChosenInTheFilter() throws Exception {
        AppRobot.await(() -> AppRobot.texts(tab(1, CheckByDrugStoreFragment.class)).contains("共3个药房  6种药品"));
        tab(1, CheckByDrugStoreFragment.class).findViewById(R.id.llFilter).performClick();
        View pop = HospitalRobot.popup();
        // Picking the outpatient store in the filter popup narrows the summary to one store with
        // its 4 drugs.
        HospitalRobot.clickText(HospitalRobot.tall(pop.findViewById(R.id.rvOne)), "门诊药房");
        pop.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        AppRobot.await(() -> AppRobot.texts(tab(1, CheckByDrugStoreFragment.class)).contains("共1个药房  4种药品"));

        EditText input = tab(1, CheckByDrugStoreFragment.class).findViewById(R.id.et_input);
        input.setText("急诊");
        // The search runs through the editor action. With the store filter still set it finds no
        // store, and only the start of the summary is checked.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRobot.await(() -> AppRobot.texts(tab(1, CheckByDrugStoreFragment.class)).stream().anyMatch(t -> t.startsWith("共0个药房")));
    }
}
