/*
 * Logs a drugstore user in, opens the data tab, and checks the figures the stub server computes
 * for the current store. It then changes the store through the store search page and checks the
 * figures follow the new store. Last, it opens the rankings page from the same tab. next skips
 * unrelated started activities, and figure reads a value by its position next to its title in the
 * flattened view texts.
 */
package com.example.lanct_unicom_health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivityTest;
import com.example.lanct_unicom_health.ui.activity.SaleActivity;
import com.example.lanct_unicom_health.ui.activity.SearchDrugStoreActivity;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The data tab shows the store figures the server computes, for the chosen store. */
@RunWith(RobolectricTestRunner.class)
public class DataFragment2Test {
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

    /**
     * Consumes started intents until one targets the given class; the intents it passes over are
     * dropped, and it returns null once the queue runs out.
     */
    private static Intent next(Class<?> type) {
        Intent intent;
        while ((intent = AppRobot.nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The figure shown under a title of the today panel. */
    private static String figure(View root, String title) {
        List<String> texts = AppRobot.texts(root);
        // In the flattened texts a figure sits two entries before its title, with the comparison
        // percentage between them.
        return texts.get(texts.indexOf(title) - 2);
    }

    @Test
    public void theTabShowsTheStoreFiguresAndFollowsTheChosenStore() throws Exception {
        Activity main = AppRobot.launch(LoginAndRegisterActivityTest.login(0, "13800000001", "123456"));
        // The fourth bottom tab is the data tab.
        main.findViewById(R.id.scale_four).performClick();
        View tab = main.getWindow().getDecorView();
        AppRobot.await(() -> AppRobot.texts(tab).contains("今日处方量"));
        assertEquals("6", figure(tab, "今日处方量"));
        assertEquals("90岁以上", ((TextView) tab.findViewById(R.id.tvRangeLeft10)).getText().toString());
        // against the store's day before (14 prescriptions), and the ranking's catalogue data
        List<String> texts = AppRobot.texts(tab);
        // Matches today's 6 against the day before's 14: (14 − 6) / 14 ≈ 0.571, shown as 57%.
        assertEquals("57%", texts.get(texts.indexOf("今日处方量") - 1));
        assertTrue(texts.contains("批准文号：国药准字H13023964"));
        assertTrue(AppRobot.texts(tab).contains("仁和大药房（解放路店）"));
        // The tab loads the server's store twice at its start, by itself and by its auto-refresh;
        // both replies are in before the store is changed, so neither lands after the change.
        AppRobot.await(() -> server.served("/api/statistic/store/index") == 2);
        // The second reply may still be on a network thread; the pause lets it post, and idle runs
        // what it posted before the store changes.
        Thread.sleep(200);
        AppRobot.idle();

        main.findViewById(R.id.llChangeStore).performClick();
        Activity search = AppRobot.launch(next(SearchDrugStoreActivity.class));
        RecyclerView stores = search.findViewById(R.id.rvStore);
        // A RecyclerView lays out no children until it is measured and laid out, so without this
        // the loop would find no rows.
        stores.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 480, 800);
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (AppRobot.texts(stores.getChildAt(i)).contains("仁和大药房（文昌路店）")) {
                stores.getChildAt(i).performClick();
            }
        }
        // Waits for both the new store's name and its own count of 1, so stale figures from the
        // old store cannot pass.
        AppRobot.await(() -> AppRobot.texts(tab).contains("仁和大药房（文昌路店）") && "1".equals(figure(tab, "今日处方量")));

        // The rankings open for the store the server gave, as DataFragment2 keeps it.
        main.findViewById(R.id.llSearchDrug).performClick();
        Activity sale = AppRobot.launch(next(SaleActivity.class));
        AppRobot.await(() -> AppRobot.texts(sale.getWindow().getDecorView()).contains("阿莫西林胶囊"));
    }
}
