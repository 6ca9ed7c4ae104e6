/*
 * Robolectric tests of making an escort order from an application, run with a VIP user logged in
 * under a Chinese-locale, 400 by 2000 dp configuration. The first test opens the application's
 * detail and starts the order screen from it. It picks hospital, department and doctor on a
 * separate picker activity through its area, hospital and department popups, then a date, a
 * contact, an auditor and one charge line. After submitting, it checks the order the stub server
 * stored and the lists the order appears on. The second test checks that missing appointment
 * details are stopped by toasts before any order reaches the server.
 */
package com.example.lanct_unicom_health.ui.activity;

import static com.example.lanct_unicom_health.VipRobot.byId;
import static com.example.lanct_unicom_health.VipRobot.row;
import static com.example.lanct_unicom_health.VipRobot.topWindow;
import static com.example.lanct_unicom_health.VipRobot.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.HospitalRobot;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.VipRobot;
import com.example.lib_network.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

/** Making an escort order from an application ("制作订单" on its detail). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class CreateOrderActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        VipRobot.login("13800000001", "123456");
    }

    @After
    public void stop() {
        server.stop();
        SPUtils.removeAll();
    }

    /**
     * Waits until the detail shows the patient's name, so its data has loaded before tvSure starts
     * the order screen, which is then launched from the started Intent.
     */
    private Activity makeOrderFrom(String applicationId, String patient) throws Exception {
        DetailApplyActivity.goIntent(RuntimeEnvironment.getApplication(), applicationId);
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        TextView name = detail.findViewById(R.id.tvName);
        AppRobot.await(() -> patient.equals(name.getText().toString()));
        detail.findViewById(R.id.tvSure).performClick();
        return AppRobot.launch(AppRobot.nextStarted());
    }

    @Test
    public void orderWithChosenExpertAndChargesIsCreatedAndListed() throws Exception {
        Activity create = makeOrderFrom("101", "王芳");

        create.findViewById(R.id.tvChooseHospital).performClick();
        Activity picker = AppRobot.launch(AppRobot.nextStarted());
        View screen = picker.getWindow().getDecorView();
        // The picker's first doctor list has loaded once this name is on screen; the area popup
        // then narrows it by province and then city.
        AppRobot.await(() -> AppRobot.texts(screen).contains("刘洋"));
        picker.findViewById(R.id.ll_era).performClick();
        row(topWindow(), "江苏省").performClick();
        row(topWindow(), "南京市").performClick();
        // The city's four doctors come in before the hospital is picked, so they cannot replace its
        // list. The four rows on screen cannot tell: all six doctors begin with the same four.
        RecyclerView doctors = picker.findViewById(R.id.common_recycle_view_bottom);
        AppRobot.await(() -> doctors.getAdapter().getItemCount() == 4);
        picker.findViewById(R.id.ll_all_hosp).performClick();
        // The all-hospitals popup lists the chosen city's hospitals only after they load, so the
        // name is awaited before its row is tapped.
        AppRobot.await(() -> AppRobot.texts(topWindow()).contains("南京市第一医院"));
        row(topWindow(), "南京市第一医院").performClick();
        // The hospital's doctors come in before the department is picked, so they cannot replace its list.
        AppRobot.await(() -> !AppRobot.texts(screen).contains("刘洋") && AppRobot.texts(screen).contains("王敏"));
        // The department picker opens on the departments the hospital pick loads (it fails on none).
        java.lang.reflect.Field departments = CommonBannerActivity.class.getDeclaredField("dataDepart");
        // dataDepart is a private field of CommonBannerActivity read by reflection; the wait ends
        // when it holds more than one entry.
        departments.setAccessible(true);
        AppRobot.await(() -> {
            try {
                return ((java.util.List<?>) departments.get(picker)).size() > 1;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // A department without sub-departments is chosen with one tap, and the picker opens again.
        picker.findViewById(R.id.ll_all_depar).performClick();
        row(HospitalRobot.tall(byId(topWindow(), R.id.recycler_view_left)), "全科").performClick();
        AppRobot.await(() -> AppRobot.texts(screen).contains("何平") && !AppRobot.texts(screen).contains("王敏"));
        // common_tv_right_desc shows the department chosen with the single tap.
        assertEquals("全科", ((TextView) picker.findViewById(R.id.common_tv_right_desc)).getText().toString());
        picker.findViewById(R.id.ll_all_depar).performClick();
        // 内科 has sub-departments, so choosing takes a second tap on 心内科.
        row(topWindow(), "内科").performClick();
        row(topWindow(), "心内科").performClick();
        AppRobot.await(() -> !AppRobot.texts(screen).contains("何平"));
        // A doctor is marked through the select icon on its row. Confirming finishes the picker,
        // and the order screen shows the chosen hospital and department.
        byId(row(screen, "李建国"), R.id.imgSelect).performClick();
        picker.findViewById(R.id.tvSure).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("南京市第一医院", ((TextView) create.findViewById(R.id.tvHospital)).getText().toString());
        assertEquals("心内科", ((TextView) create.findViewById(R.id.tvDepartment)).getText().toString());
        // Choosing again keeps the second choice's ids.
        create.findViewById(R.id.tvChooseHospital).performClick();
        Activity again = AppRobot.launch(AppRobot.nextStarted());
        View againScreen = again.getWindow().getDecorView();
        // The second picker starts on the same doctor list the first one opened with, and picking
        // another doctor there replaces the hospital on the order screen.
        AppRobot.await(() -> AppRobot.texts(againScreen).contains("刘洋"));
        byId(row(againScreen, "刘洋"), R.id.imgSelect).performClick();
        again.findViewById(R.id.tvSure).performClick();
        assertEquals("鼓楼医院", ((TextView) create.findViewById(R.id.tvHospital)).getText().toString());

        create.findViewById(R.id.tvChooseStartTime).performClick();
        DatePicker date = findDatePicker(topWindow());
        // Tomorrow is computed from the current date, so the date is one day ahead whenever the
        // test runs; Calendar.add rolls over month and year, so the last day of a month becomes
        // the 1st of the next.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The date dialog's button is found by its text 确定 in the top window.
        withText(topWindow(), "确定").performClick();

        create.findViewById(R.id.tvChooseContacts).performClick();
        // The contact and auditor popups fill from the server, so each name is awaited before its
        // row is tapped.
        AppRobot.await(() -> AppRobot.texts(topWindow()).contains("黄医生"));
        row(topWindow(), "黄医生").performClick();
        create.findViewById(R.id.tvChooseAuditor).performClick();
        AppRobot.await(() -> AppRobot.texts(topWindow()).contains("张药师"));
        row(topWindow(), "张药师").performClick();

        View charge = ((RecyclerView) create.findViewById(R.id.rvMoney)).getChildAt(0);
        EditText price = charge.findViewById(R.id.etPrice);
        // Each charge field is focused before its text is set, price first, then the item name.
        price.requestFocus();
        price.setText("300");
        EditText item = charge.findViewById(R.id.etName);
        item.requestFocus();
        item.setText("专家挂号费");
        ((EditText) create.findViewById(R.id.etRemark)).setText("请提前30分钟到达");
        create.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();

        // Submitting shows a dialog once the order is accepted; the last entry of vipOrders in the
        // stub server's state is the order just made.
        AppRobot.await(() -> !AppRobot.dialogs().isEmpty());
        Dialog done = AppRobot.dialogs().get(0);
        JsonArray orders = server.state.getAsJsonArray("vipOrders");
        JsonObject made = orders.get(orders.size() - 1).getAsJsonObject();
        // The stored hospital, department and doctor ids are those of the second picker choice,
        // not the first.
        assertEquals(12, made.get("hospital_id").getAsInt());
        assertEquals("301", made.get("department_id").getAsString());
        assertEquals("5003", made.get("doctor_id").getAsString());
        withText(done.getWindow().getDecorView(), "确定").performClick();
        assertEquals(MainActivity.class.getName(), AppRobot.nextStarted().getComponent().getClassName());

        View inReview = VipRobot.tab(VipRobot.openList(3), "审核中", "王芳");
        // The new order is listed on the in-review tab with the typed 300 as its charge, shown as
        // ¥300.0.
        assertTrue(AppRobot.texts(row(inReview, "王芳")).contains("¥300.0"));
        Activity applications = VipRobot.openList(1);
        // The application is no longer on the 待制作 tab of the applications list, and it is found on
        // that list's 审核中 tab.
        assertFalse(AppRobot.texts(VipRobot.tab(applications, "待制作", "赵强")).contains("王芳"));
        VipRobot.tab(applications, "审核中", "王芳");
    }

    @Test
    public void missingAppointmentDetailsAreRefusedBeforeAnyRequest() throws Exception {
        // The order count is taken before anything is tapped, so the check below can show that no
        // order was added.
        int orders = server.state.getAsJsonArray("vipOrders").size();
        Activity create = makeOrderFrom("102", "赵强");

        create.findViewById(R.id.tvChooseContacts).performClick();
        // Choosing contacts before the appointment details gives this toast, and submitting gives
        // the next one.
        assertEquals("请先填写就已预约信息", ShadowToast.getTextOfLatestToast());
        create.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        assertEquals("请填写就医预约信息", ShadowToast.getTextOfLatestToast());
        AppRobot.idle();
        assertTrue(AppRobot.dialogs().isEmpty());
        // No dialog and an unchanged order count show that no order was made.
        assertEquals(orders, server.state.getAsJsonArray("vipOrders").size());
    }

    /**
     * Depth-first search of the view tree for the first DatePicker; returns null when there is
     * none.
     */
    private static DatePicker findDatePicker(View v) {
        if (v instanceof DatePicker) {
            return (DatePicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                DatePicker d = findDatePicker(((android.view.ViewGroup) v).getChildAt(i));
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }
}
