/*
 * Logs in a drugstore session and checks the workbench on its main screen. There is one menu card
 * per granted permission, in server order. The card counts shown are updated after an application
 * is cancelled, and the scan entry passes the scanned link on to the web container. card scrolls a
 * position into view first, because RecyclerView only keeps view holders for laid-out rows. Both
 * tests first consume the update dialog's start, so later intents read from the queue belong to
 * the test.
 */
package com.example.lanct_unicom_health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.DrugstoreSession;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.VipRobot;
import com.example.lanct_unicom_health.adapter.MenuAdapter;
import com.example.lanct_unicom_health.ui.activity.AppointmentListActivity;
import com.example.lanct_unicom_health.ui.activity.ExaminePhoneNumberListActivity;
import com.example.lanct_unicom_health.ui.web.CommonWebViewActivity;
import com.example.lib_network.bean.MenuBean;
import com.example.lib_network.util.NoFastClickUtils;
import com.example.lib_network.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The workbench tab that the drugstore main screen shows first, and its scan entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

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

    private View card(RecyclerView cards, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so scroll
        // and idle first.
        cards.scrollToPosition(position);
        AppRobot.idle();
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void oneCardPerPermissionEachOpeningItsList() throws Exception {
        Activity main = AppRobot.launch(DrugstoreSession.start("13800000001", "123456"));
        // Takes that start out of the queue so the next nextStarted sees the card's intent.
        DrugstoreSession.awaitStarted(); // the update dialog
        RecyclerView cards = main.findViewById(R.id.rvMenu);
        AppRobot.await(() -> cards.getAdapter().getItemCount() > 0);

        List<String> codes = new ArrayList<>();
        // The cards follow the menu codes the server grants, in the same order.
        for (MenuBean menu : ((MenuAdapter) cards.getAdapter()).getData()) {
            codes.add(menu.getCode());
        }
        assertEquals(Arrays.asList("VIP-APPLY", "VIP-APPROVAL", "VIP-ORDER", "STORE-APPROVAL", "STORE-DEPLOY", "STORE-CHECK",
                "STORE-INQUIRY-QUERY", "STORE-DISPENSING", "STORE-AUDIT-CONFIRM", "STORE-PRESCRIPTION-QUERY", "UNBIND-APPLY"), codes);

        View first = card(cards, 0);
        // Card texts are the title and the view-all link, followed by pairs of count and label.
        assertEquals(Arrays.asList("申请中心", "查看全部", "2", "待制作", "3", "制作中", "2", "已取消"), AppRobot.texts(first));
        first.findViewById(R.id.tvAll1).performClick();
        Intent list = AppRobot.nextStarted();
        assertEquals(AppointmentListActivity.class.getName(), list.getComponent().getClassName());
        // The application center card opens the appointment list with type 1.
        assertEquals(1, list.getIntExtra("type", 0));

        // cancelling an application of its list takes one off 待制作 and adds one to 已取消
        Activity detail = VipRobot.openOrder(1, "待制作", "赵强", "待制作订单");
        detail.findViewById(R.id.tvCancel).performClick();
        View popup = VipRobot.topWindow();
        ((EditText) VipRobot.byId(popup, R.id.ed_zhusu)).setText("就诊人临时有事");
        ((RadioButton) VipRobot.byId(popup, R.id.rbRight)).setChecked(true);
        VipRobot.byId(popup, R.id.tvSure).performClick();
        AppRobot.await(detail::isFinishing);
        ((SmartRefreshLayout) cards.getParent()).autoRefresh();
        // Index 2 is the first count, so the await ends once the waiting count has dropped to 1.
        AppRobot.await(() -> "1".equals(AppRobot.texts(card(cards, 0)).get(2)));
        assertEquals(Arrays.asList("申请中心", "查看全部", "1", "待制作", "3", "制作中", "3", "已取消"), AppRobot.texts(card(cards, 0)));

        // two-state card: the third column is hidden
        assertEquals(Arrays.asList("发药中心", "查看全部", "2", "待发药", "1", "已发药"), AppRobot.texts(card(cards, 7)));

        // Position 10 is the last card, the unbind application.
        card(cards, 10).findViewById(R.id.tvAll1).performClick();
        Activity unbind = AppRobot.launch(AppRobot.nextStarted());
        assertEquals(ExaminePhoneNumberListActivity.class, unbind.getClass());
    }

    @Test
    public void theScanEntryOpensTheScannedPage() throws Exception {
        Activity main = AppRobot.launch(DrugstoreSession.start("13800000001", "123456"));
        DrugstoreSession.awaitStarted(); // the update dialog
        main.findViewById(R.id.tvScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scan screen is started for a result with request code 100.
        assertEquals(100, scan.requestCode);

        Activity capture = AppRobot.launch(scan.intent);
        View screen = capture.getWindow().getDecorView();
        ((EditText) VipRobot.withText(screen, "")).setText("https://h5.example/drug?id=7"); // the empty code field
        VipRobot.withText(screen, "确定").performClick();
        // Drains the queue so the next intent read is the one produced by the scan result.
        while (AppRobot.nextStarted() != null) {
            // the starts so far
        }
        // ChannelIntentFactory holds back a tap within 500 ms of the last one; the clock restarts
        // with each test, which a device's never does.
        ReflectionHelpers.setStaticField(NoFastClickUtils.class, "lastClickTime", 0L);
        // Hands the capture screen's result back to the main screen as the result for the scan
        // request.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent page = AppRobot.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/drug?id=7", page.getStringExtra("url"));
    }
}
