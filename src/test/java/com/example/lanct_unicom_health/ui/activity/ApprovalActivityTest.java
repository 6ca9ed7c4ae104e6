/*
 * Robolectric tests of the approval screen, whose ViewPager holds two ApprovalFragment pages,
 * pending and processed. Each test finds an item on the pending tab and decides it on its detail
 * screen through the comment popup. It checks that an empty or blank refusal leaves that screen
 * open, then waits for the item to leave the pending tab and appear on the processed one with its
 * new status. The helpers switch the pager, pick the index-th ApprovalFragment from the fragment
 * manager and find rows by their text.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Purchase-plan and price-adjustment approval, from the workbench's 审批 entry. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalActivityTest {

    private StubServer server;
    private Activity approvals;

    @Before
    public void start() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        HospitalRobot.login();
        // Launched straight from the application context, so these tests do not pass through the
        // workbench.
        approvals = AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), ApprovalActivity.class));
    }

    @After
    public void stop() {
        server.stop();
        SPUtils.removeAll();
    }

    /** The rows of a tab (0 待处理, 1 已处理), laid out, once the server has answered. */
    private RecyclerView tab(int index) {
        ViewPager pager = approvals.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager);
        pager.setCurrentItem(index);
        AppRobot.idle();
        View page = null;
        int n = 0;
        // Only ApprovalFragment instances are counted, in the order the fragment manager lists
        // them, and because of the && n grows only on a match. For index 1, the first match sees n
        // 0, which is not 1, and the second sees n 1 and is taken.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) approvals).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.example.lanct_unicom_health.ui.fragment.ApprovalFragment && n++ == index) {
                page = f.getView();
            }
        }
        // If fewer than index + 1 ApprovalFragment pages are attached, page is still null here and
        // this call throws.
        return page.findViewById(R.id.rvData);
    }

    private View row(RecyclerView rows, String text) {
        return HospitalRobot.row(rows, text);
    }

    private void awaitRow(int tab, String text) throws InterruptedException {
        // tab is called again on every poll, so the pager is switched and the page looked up
        // afresh each time.
        AppRobot.await(() -> row(tab(tab), text) != null);
    }

    /** Opens the approve or refuse popup of a screen, writes the comment and confirms. */
    private void decide(Activity screen, int button, String comment) {
        screen.findViewById(button).performClick();
        View pop = HospitalRobot.popup();
        ((EditText) pop.findViewById(R.id.ed_zhusu)).setText(comment);
        pop.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        // idle lets the confirmed decision's request and the screen's reaction run before the
        // caller checks the result.
        AppRobot.idle();
    }

    private List<String> texts(Activity a) {
        return HospitalRobot.texts(a);
    }

    @Test
    public void purchasePlanApprovalMovesItAndAddsTheStep() throws Exception {
        awaitRow(0, "CG20240001");
        row(tab(0), "CG20240001").findViewById(R.id.tvApproval).performClick();
        Activity plan = AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> texts(plan).containsAll(List.of("共2种60件>", "待审批", "王建华(进行中)")));
        plan.findViewById(R.id.tvDrugNumber).performClick();
        Activity drugs = AppRobot.launch(AppRobot.nextStarted());
        assertTrue(texts(drugs).containsAll(List.of("共2种药品  60件药品", "[阿莫西林] 阿莫西林胶囊", "数量：40")));

        // refusing without a comment is refused by the server, also after a comment was typed
        // in a cancelled popup
        plan.findViewById(R.id.tvAgree).performClick();
        View cancelled = HospitalRobot.popup();
        ((EditText) cancelled.findViewById(R.id.ed_zhusu)).setText("同意采购");
        cancelled.findViewById(R.id.tvCancel).performClick();
        plan.findViewById(R.id.tvRefuse).performClick();
        HospitalRobot.popup().findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        AppRobot.await(() -> "请填写拒绝原因".equals(ShadowToast.getTextOfLatestToast()));
        // The plan screen stays open after the blank refusal, so the approval below still acts on
        // it.
        assertFalse(plan.isFinishing());

        decide(plan, R.id.tvAgree, "同意采购");
        AppRobot.await(plan::isFinishing);

        awaitRow(1, "CG20240001");
        // The plan stays 审批中 after this approval because a further step is still in progress, as
        // the detail checked below shows.
        assertEquals("审批中", ((TextView) row(tab(1), "CG20240001").findViewById(R.id.tvStatus)).getText().toString());
        AppRobot.await(() -> row(tab(0), "CG20240001") == null);

        row(tab(1), "CG20240001").findViewById(R.id.tvDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> texts(detail).containsAll(List.of("张院长(进行中)", "审批中", "王建华(已同意)", "同意采购")));
        // llBtn is hidden on the detail opened from the processed tab.
        assertEquals(View.GONE, detail.findViewById(R.id.llBtn).getVisibility());
    }

    @Test
    public void priceAdjustmentApprovalMovesItAndItsDetailShowsTheResult() throws Exception {
        awaitRow(0, "阿莫西林胶囊");
        row(tab(0), "阿莫西林胶囊").findViewById(R.id.tvApproval).performClick();
        Activity adjust = AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> texts(adjust).contains("¥12.00"));
        assertTrue(texts(adjust).containsAll(List.of("审批中", "¥11.80", "普通调价", "进价上涨")));

        // A single space counts as no reason and gives the same toast as an empty comment.
        decide(adjust, R.id.tvRefuse, " ");
        AppRobot.await(() -> "请填写拒绝原因".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(adjust.isFinishing());

        // An empty comment is accepted for an approval; only a refusal needs one.
        decide(adjust, R.id.tvAgree, "");
        AppRobot.await(adjust::isFinishing);

        AppRobot.await(() -> row(tab(0), "阿莫西林胶囊") == null);
        awaitRow(1, "阿莫西林胶囊");
        assertEquals("已通过", ((TextView) row(tab(1), "阿莫西林胶囊").findViewById(R.id.tvStatus)).getText().toString());
        row(tab(1), "阿莫西林胶囊").findViewById(R.id.tvDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        AppRobot.await(() -> texts(detail).contains("审核通过"));
        assertTrue(texts(detail).containsAll(List.of("王建华", "¥12.00")));
    }
}
