/*
 * Lists a drugstore's prescription records and checks which numbers each status tab shows, before
 * and after a search. The numbers come from each page's adapter data, not from rendered views, so
 * rows laid out off screen still count. Pages are found through DrugstoreLogin.page by their
 * "position" argument. A page that is not built yet reads as empty, which lets the await loops
 * keep polling. One finished record's slip is opened and must name a file the server holds.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.HospitalRobot;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ChuFangBean;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The prescription records, by tab and by search. */
@RunWith(RobolectricTestRunner.class)
public class ChuFangActivityActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        DrugstoreLogin.put("https://file.example/files/sign.png");
    }

    @After
    public void tearDown() {
        server.stop();
        SPUtils.removeAll();
    }

    /** The prescription numbers the page at this tab lists. */
    static List<String> numbers(FragmentActivity activity, int tab) {
        List<String> out = new ArrayList<>();
        Fragment page = DrugstoreLogin.page(activity, "position", tab);
        if (page != null) {
            RecyclerView list = page.getView().findViewById(com.example.lanct_unicom_health.service.R.id.recycle_view);
            // Reads the adapter's data list, not its child views, so every loaded row counts; each
            // item must be a ChuFangBean.InnerData or the cast throws.
            for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                out.add(((ChuFangBean.InnerData) row).getPrescriptionNum());
            }
        }
        return out;
    }

    @Test
    public void recordsFilterByTabAndBySearch() throws Exception {
        ChuFangActivityActivity.goIntent(RuntimeEnvironment.getApplication(), 8);
        ChuFangActivityActivity records = (ChuFangActivityActivity) AppRobot.launch(AppRobot.nextStarted());
        // the store's own: not P1007 of the other store
        AppRobot.await(() -> numbers(records, 0).size() == 6);

        ((ViewPager) records.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager)).setCurrentItem(4);
        // Tab 4 must list exactly this one record.
        AppRobot.await(() -> numbers(records, 4).equals(Arrays.asList("CF20240510005")));
        // 查看处方 opens the finished prescription's slip, which the server serves
        HospitalRobot.tall(records.getWindow().getDecorView());
        // The row is found by the diagnosis text it shows, not by its number.
        DrugstoreLogin.row(DrugstoreLogin.page(records, "position", 4).getView(), "过敏性鼻炎").findViewById(R.id.tvCheckChuFang).performClick();
        Intent slip = AppRobot.nextStarted();
        assertEquals(ImageLoadActivity.class.getName(), slip.getComponent().getClassName());
        // The slip's "image" URL path must be a key in the server's served files.
        assertTrue(server.files.containsKey(URI.create(slip.getStringExtra("image")).getPath()));
        // Launching the slip checks that the image screen starts with this intent.
        AppRobot.launch(slip);
        ((ViewPager) records.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager)).setCurrentItem(1);
        // Tab 1 lists exactly these two, in this order.
        AppRobot.await(() -> numbers(records, 1).equals(Arrays.asList("CF20240506001", "CF20240507002")));

        // A patient name goes into the number field, so the search matches on name too.
        records.etPrescriptionNumber.setText("赵强");
        records.tvSearch.performClick();
        // The search leaves tab 1 empty, while tab 0 narrows to that patient's two records.
        AppRobot.await(() -> numbers(records, 1).isEmpty());
        ((ViewPager) records.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager)).setCurrentItem(0);
        AppRobot.await(() -> numbers(records, 0).equals(Arrays.asList("CF20240508003", "CF20240509004")));
    }
}
