/*
 * Drives the hospital message tab in Robolectric against a StubServer. Setup logs in as a
 * hospital, launches the main screen, grabs the title, badge and list, and waits until the first
 * load has finished. Each test then works on those shared fields: the type and read filters, the
 * screen each row opens for its process code, read marking both on screen and in the server's
 * state, the read-all confirmation, and the contract warning reached from its message.
 * readOnServer looks straight into the server's JSON state, so the server must be started before
 * login and stopped after each test.
 */
package com.example.lanct_unicom_health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.HospitalRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.CaiGouApprovalActivity;
import com.example.lanct_unicom_health.ui.activity.HeYueYuJinActivity;
import com.example.lanct_unicom_health.ui.activity.TiaoJiaApprovalActivity;
import com.example.lanct_unicom_health.ui.activity.WebviewActivity;
import com.example.lib_network.bean.MessageFilterBean;
import com.example.lib_network.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The hospital message tab, after a hospital login. */
@RunWith(RobolectricTestRunner.class)
public class HospitalMessageFragmentTest {

    private StubServer server;
    private Activity main;
    private TextView title;
    private TextView badge;
    /**
     * The list's adapter, typed so the tests can read its MessageFilterBean.Msg rows and their
     * process codes.
     */
    private BaseQuickAdapter<MessageFilterBean.Msg, ?> adapter;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        // Prefs are wiped before the server starts so that values left by an earlier test in the
        // same JVM cannot leak into this login or this list.
        SPUtils.removeAll();
        server = StubServer.start();
        HospitalRobot.login();
        main = HospitalRobot.launchMain();
        title = main.findViewById(R.id.tvTitle);
        badge = main.findViewById(R.id.main_msg);
        list = main.findViewById(R.id.recycle_view);
        // Unchecked generic cast: if the list ever holds some other adapter class, setup fails
        // here with a ClassCastException rather than inside a test.
        adapter = (BaseQuickAdapter<MessageFilterBean.Msg, ?>) list.getAdapter();
        // Waits for the first load, so every test starts from a known state: six unread messages
        // in the title, while the list holds nine rows in all.
        AppRobot.await(() -> title.getText().toString().equals("消息(6)"));
    }

    @After
    public void stop() {
        server.stop();
        SPUtils.removeAll();
    }

    /**
     * HospitalRobot.tall(list) is called first because findViewHolderForAdapterPosition gives null
     * for a row that has no laid-out holder, and the click would then throw. idle lets the click's
     * work and any activity start settle.
     */
    private void tap(int position) {
        HospitalRobot.tall(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRobot.idle();
    }

    /**
     * Pops the next started intent and asserts its target by full class name, then returns it so
     * callers can check extras or launch it. If nothing was started the intent is null and
     * getComponent throws, which fails the test.
     */
    private Intent nextOf(Class<?> type) {
        Intent next = AppRobot.nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsFiltersReadsAndReadsAll() throws Exception {
        // Badge and title agree on six unread messages, while the adapter shows all nine rows,
        // read ones included.
        assertEquals("6", badge.getText().toString());
        assertEquals(9, adapter.getItemCount());

        // The header texts in order are the title with its unread count, the read-all button and
        // the type filter; the view two parents above the title holds all three.
        assertEquals(Arrays.asList("消息(6)", "全部已读", "消息类型"), AppRobot.texts((View) title.getParent().getParent()));
        // 采购申请 + 未读消息: the two plans waiting for approval
        main.findViewById(R.id.llFilter).performClick();
        View pop = HospitalRobot.popup();
        HospitalRobot.clickText(pop, "采购申请");
        HospitalRobot.clickText(pop, "未读消息");
        // Choices in the popup apply only when tvSure is clicked. The list then reloads, so its
        // count is awaited rather than asserted at once.
        pop.findViewById(R.id.tvSure).performClick();
        AppRobot.await(() -> adapter.getItemCount() == 2);
        // Every remaining row must be a purchase plan, which shows that the type filter was
        // applied as well as the unread one.
        for (MessageFilterBean.Msg m : adapter.getData()) {
            assertEquals("PURCHASE_PLAN", m.getProcessCode());
        }

        // tapping one opens its approval, which marks it read on the server
        String plan = adapter.getData().get(0).getOutTradeCode();
        tap(0);
        Intent next = nextOf(CaiGouApprovalActivity.class);
        assertEquals(plan, next.getStringExtra("outTradeCode"));
        // The counts drop as soon as the row is tapped: title and badge go from 6 to 5, and under
        // the unread filter the tapped row leaves the list, so 2 becomes 1.
        assertEquals("消息(5)", title.getText().toString());
        assertEquals("5", badge.getText().toString());
        assertEquals(1, adapter.getItemCount());
        // The server's read status is polled only after the approval activity is launched; the tap
        // alone just queued its intent.
        AppRobot.launch(next);
        AppRobot.await(() -> readOnServer(plan));

        // 全部已读 clears the badge
        main.findViewById(R.id.llTitle).performClick();
        // The read-all confirmation is the newest dialog. Earlier dialogs stay in the list, so the
        // last one is taken.
        AppRobot.dialogs().get(AppRobot.dialogs().size() - 1).findViewById(R.id.confirm).performClick();
        // After read-all the title loses its count entirely and the badge is hidden, not shown as
        // 0.
        AppRobot.await(() -> title.getText().toString().equals("消息"));
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Returns the readStatus of the first notice with this outTradeCode, true when it is 1. An
     * unknown code gives false, so an await on it keeps polling.
     */
    private boolean readOnServer(String outTradeCode) {
        for (com.google.gson.JsonElement e : server.state.getAsJsonArray("notices")) {
            com.google.gson.JsonObject n = e.getAsJsonObject();
            if (n.get("outTradeCode").getAsString().equals(outTradeCode)) {
                return n.get("readStatus").getAsInt() == 1;
            }
        }
        return false;
    }

    @Test
    public void eachKindOpensItsScreen() throws Exception {
        List<MessageFilterBean.Msg> data = adapter.getData();
        // tap(i) is paired with row i of the same data, which assumes that opening an item does
        // not remove or reorder rows in the unfiltered list.
        for (int i = 0; i < data.size(); i++) {
            MessageFilterBean.Msg m = data.get(i);
            tap(i);
            switch (m.getProcessCode()) {
                case "ORDER_NOTICE_PROCESS":
                    assertEquals("https://pharmacy-h5.example/pickOrder?orderNo=DD20240003&appclient=1",
                            nextOf(WebviewActivity.class).getStringExtra(WebviewActivity.URL_PATH));
                    break;
                case "CONTRACT_NOTICE_PROCESS":
                    // remaindays travels as the string "25", the same value the warning screen
                    // later shows.
                    assertEquals("25", nextOf(HeYueYuJinActivity.class).getStringExtra("remaindays"));
                    break;
                case "ALERT_NOTICE_PROCESS":
                    // nothing opens but, at most, the update dialog the main screen asked for
                    Intent started = AppRobot.nextStarted();
                    // An alert row may find the update-dialog start of the main screen still
                    // queued; accepting that, or no start at all, means the row is not required to
                    // open a screen.
                    assertTrue(started == null || started.getComponent().getClassName().endsWith(".UpdateDialogActivity"));
                    break;
                case "DRUG_PLUS_ADJUST":
                    // Price adjustments choose their screen by noticeStatus: 0 opens
                    // TiaoJiaApprovalActivity, and any other value opens TiaoJiaDetailActivity.
                    nextOf(m.getNoticeStatus() == 0 ? TiaoJiaApprovalActivity.class
                            : com.example.lanct_unicom_health.ui.activity.TiaoJiaDetailActivity.class);
                    break;
                default:
                    // Any process code not listed above, PURCHASE_PLAN among them, must open
                    // CaiGouApprovalActivity.
                    nextOf(CaiGouApprovalActivity.class);
            }
        }
    }

    /** The contract warning opened from its message. */
    @Test
    public void contractWarningListsTheContractNearItsEnd() throws Exception {
        int at = 0;
        // Finds the first contract notice. If there is none, get runs past the end and throws
        // IndexOutOfBoundsException.
        while (!adapter.getData().get(at).getProcessCode().equals("CONTRACT_NOTICE_PROCESS")) {
            at++;
        }
        tap(at);
        Activity warning = AppRobot.launch(nextOf(HeYueYuJinActivity.class));
        // Waits until the contract list has loaded before reading all texts once.
        AppRobot.await(() -> HospitalRobot.texts(warning).contains("HT2024001"));
        List<String> texts = HospitalRobot.texts(warning);
        // each row shows its value, then its label
        assertEquals(java.util.Arrays.asList("25", "剩余天数", "2", "药品数量"), texts.subList(texts.indexOf("剩余天数") - 1, texts.indexOf("剩余天数") + 3));
        assertTrue(texts.contains("[阿莫西林]阿莫西林胶囊"));
        // The other contract in the server data must not be listed.
        assertFalse(texts.contains("HT2024002"));
    }
}
