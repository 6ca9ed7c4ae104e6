/*
 * As a VIP user on a fresh StubServer, opens the apply center list and checks the tab contents,
 * the keyword search and the cancellation of an application. The qualifiers pin a Chinese locale
 * and a very tall screen, so the tab labels match and enough rows are laid out to be found by
 * text. VipRobot.tab takes a tab label and a name expected on that tab, and row and byId then pick
 * a row by its text and a view inside it.
 */
package com.example.lanct_unicom_health.ui.activity;

import static com.example.lanct_unicom_health.VipRobot.byId;
import static com.example.lanct_unicom_health.VipRobot.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.VipRobot;
import com.example.lib_network.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

/** The apply center, from the VIP-APPLY card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w400dp-h2000dp")
public class ApplyCenterTest {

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

    @Test
    public void eachTabListsItsApplicationsAndSearchNarrowsThem() throws Exception {
        Activity list = VipRobot.openList(1);
        // Tab contents must be disjoint: an application shown under 待制作 never appears under 审核中,
        // and the reverse.
        List<String> toMake = AppRobot.texts(VipRobot.tab(list, "待制作", "王芳"));
        assertTrue(toMake.contains("赵强"));
        assertFalse(toMake.contains("孙丽"));
        List<String> inReview = AppRobot.texts(VipRobot.tab(list, "审核中", "孙丽"));
        assertFalse(inReview.contains("王芳"));
        assertFalse(inReview.contains("周明"));

        list.findViewById(R.id.imgSearch).performClick();
        Activity search = AppRobot.launch(AppRobot.nextStarted());
        EditText keyword = search.findViewById(com.example.lanct_unicom_health.service.R.id.et_search);
        keyword.setText("王芳");
        // The search is submitted through the IME search action, the same path as the keyboard's
        // search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        // Results arrive asynchronously. The application number marks that the search for the name
        // has loaded, and the absence of other applicants shows that the keyword narrowed the
        // list.
        AppRobot.await(() -> AppRobot.texts(root).contains("SQ202405200001"));
        assertFalse(AppRobot.texts(root).contains("赵强"));
        byId(row(root, "SQ202405200001"), R.id.tvCheckDetail).performClick();
        Intent form = AppRobot.nextStarted();
        assertEquals(AppointmentFormActivity.class.getName(), form.getComponent().getClassName());
        // The detail is opened as AppointmentFormActivity with applyId "101" for the matched
        // application.
        assertEquals("101", form.getStringExtra("applyId"));
    }

    @Test
    public void cancellingAnApplicationMovesItToCancelled() throws Exception {
        Activity list = VipRobot.openList(1);
        byId(row(VipRobot.tab(list, "待制作", "王芳"), "王芳"), R.id.tvCheckDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        TextView status = detail.findViewById(R.id.tvStatus);
        // The detail loads its status asynchronously and is ready once it reads 待制作订单.
        AppRobot.await(() -> "待制作订单".equals(status.getText().toString()));

        detail.findViewById(R.id.tvCancel).performClick();
        // The cancel action opens a popup, and topWindow returns the content of the top window.
        View popup = VipRobot.topWindow();
        Button sure = byId(popup, R.id.tvSure);
        ((EditText) byId(popup, R.id.ed_zhusu)).setText("就诊人临时有事");
        // A reason alone is not enough. The sure button enables only after a radio option is also
        // checked.
        assertFalse(sure.isEnabled());
        ((RadioButton) byId(popup, R.id.rbRight)).setChecked(true);
        assertTrue(sure.isEnabled());
        sure.performClick();
        AppRobot.await(detail::isFinishing);

        // The list is opened again so it reloads from the server, not from the earlier pages.
        list = VipRobot.openList(1);
        View cancelled = VipRobot.tab(list, "已取消", "王芳");
        // The cancelled application now sits on 已取消 with the status 就诊人取消, next to the entries
        // that were already cancelled, and it has left 待制作.
        assertEquals("就诊人取消", ((TextView) byId(row(cancelled, "王芳"), R.id.tvStatus)).getText().toString());
        assertTrue(AppRobot.texts(cancelled).contains("郑华"));
        assertFalse(AppRobot.texts(VipRobot.tab(list, "待制作", "赵强")).contains("王芳"));
    }
}
