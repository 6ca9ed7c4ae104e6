/*
 * Hosts DataFragment on its own, after a login whose saved menu grants the own-store operations
 * and rankings permissions. It checks the stub server's figures on the first page and the ranking
 * order on the second. SMSFragmentTest.host supplies the host activity for the fragment.
 */
package com.example.lanct_unicom_health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivityTest;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The old dashboard: the own store's operations figures and the store ranking (DataFragment has no host in the first commit). */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {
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
    public void ownStoreFiguresAndTheRanking() throws Exception {
        // Only the session that login saves is needed; the returned intent is ignored.
        LoginAndRegisterActivityTest.login(0, "13800000001", "123456");
        // The saved menu codes decide which panels the fragment fills, here both of them.
        SPUtils.put("SP_MENU", "[{\"code\":\"STORE-OPERATIONS-OUR\"},{\"code\":\"STORE-RANKINGS\"}]");
        View data = SMSFragmentTest.host(new DataFragment()).requireView();
        TextView today = data.findViewById(R.id.tvTodayConsultation);
        // The figures arrive asynchronously; once the first one is shown, the rest are read as
        // already set.
        AppRobot.await(() -> "20".equals(today.getText().toString()));
        assertEquals("29", ((TextView) data.findViewById(R.id.tvMonthConsultation)).getText().toString());
        assertEquals("14", ((TextView) data.findViewById(R.id.tvTodayPrescription)).getText().toString());
        assertEquals("56", ((TextView) data.findViewById(R.id.tvYearConsultation)).getText().toString());
        assertEquals("本店员工：2人", ((TextView) data.findViewById(R.id.tvStoreCount)).getText().toString());

        ((ViewPager) data.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the pager create and attach the ranking page before its list is looked up.
        AppRobot.idle();
        RecyclerView stores = data.findViewById(R.id.rvDrugStoreRank);
        AppRobot.await(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 2);
        List<String> rows = AppRobot.texts(stores);
        // The ranking order puts the Jiefang Road store above the Renmin Road store.
        assertTrue(rows.toString(), rows.indexOf("仁和大药房（解放路店）") < rows.indexOf("仁和大药房（人民路店）"));
    }
}
