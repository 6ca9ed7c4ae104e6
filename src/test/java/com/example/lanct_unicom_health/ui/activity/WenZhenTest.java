/*
 * Checks the consultation center against the stub server. Each ViewPager tab lists consultations
 * filtered by a status, and a row's detail button opens that patient's prescription records. setUp
 * logs in a drugstore user who already has a signature. rows reads the data bound to the page for
 * one status, so the test sees the server's data rather than the laid-out views.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.WenZhenBean;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The consultation center. */
@RunWith(RobolectricTestRunner.class)
public class WenZhenTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        // Login with a signature already saved, so no Sign page gets in the way.
        DrugstoreLogin.put("https://file.example/files/sign.png");
    }

    @After
    public void tearDown() {
        server.stop();
        SPUtils.removeAll();
    }

    /** "patient status" of each row the page for this status lists. */
    private static List<String> rows(FragmentActivity activity, int status) {
        List<String> out = new ArrayList<>();
        // The pager creates pages lazily, so the page for a status may still be missing; rows then
        // returns an empty list and the await retries.
        Fragment page = DrugstoreLogin.page(activity, "status", status);
        if (page != null) {
            RecyclerView list = page.getView().findViewById(com.example.lanct_unicom_health.service.R.id.recycle_view);
            // Reads the adapter's bound data, which holds every row, including rows not laid out
            // on screen.
            for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                WenZhenBean.InnerClass c = (WenZhenBean.InnerClass) row;
                out.add(c.getPatientName() + " " + c.getConsultationStatusName());
            }
        }
        return out;
    }

    @Test
    public void listFiltersByTabAndARowOpensThePatientsRecords() throws Exception {
        AppointmentListActivity.goIntent(RuntimeEnvironment.getApplication(), 7);
        FragmentActivity center = (FragmentActivity) AppRobot.launch(AppRobot.nextStarted());
        // Status 0 is the unfiltered tab, holding all four consultations.
        AppRobot.await(() -> rows(center, 0).size() == 4);
        ViewPager pager = center.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager);
        pager.setCurrentItem(1);
        AppRobot.await(() -> rows(center, 1).equals(Arrays.asList("李芳 待接诊")));
        // Pager position 3 shows status 5, so tab positions and status codes are not the same
        // numbers.
        pager.setCurrentItem(3);
        AppRobot.await(() -> rows(center, 5).equals(Arrays.asList("王小明 已开方")));

        DrugstoreLogin.row(DrugstoreLogin.page(center, "status", 5).getView(), "王小明  男  35岁")
                .findViewById(R.id.tvCheckDetail).performClick();
        Intent intent = AppRobot.nextStarted();
        // The patient is identified to the records page only by this extra.
        assertEquals("pa2001", intent.getStringExtra("patientAccId"));
        ChuFangActivityActivity records = (ChuFangActivityActivity) AppRobot.launch(intent);
        assertEquals("处方记录", ((TextView) records.findViewById(R.id.tvTitle)).getText().toString());
        // The records list loads asynchronously; it must show exactly that patient's two
        // prescriptions.
        AppRobot.await(() -> ChuFangActivityActivityTest.numbers(records, 0).equals(Arrays.asList("CF20240506001", "CF20240510005")));
    }
}
