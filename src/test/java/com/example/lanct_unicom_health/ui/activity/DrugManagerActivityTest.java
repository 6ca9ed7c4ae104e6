/*
 * Opens the hospital user's drug catalogue and checks that the count line follows each filter. A
 * text search narrows the list and clearing it restores the full list. A type and category picked
 * in the filter popup narrow it to two rows. Tapping a row passes its drug code to the detail,
 * whose fields and instructions come from the server.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.Shadows;

import java.util.List;

import stubserver.StubServer;

/** The drug catalogue, from the workbench's 药品管理 entry. */
@RunWith(RobolectricTestRunner.class)
public class DrugManagerActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        SPUtils.removeAll();
        server = StubServer.start();
        // Logs in as a hospital user so the catalogue requests carry a session.
        HospitalRobot.login();
    }

    @After
    public void stop() {
        server.stop();
        SPUtils.removeAll();
    }

    @Test
    public void searchAndCategoryNarrowTheCatalogueAndARowOpensItsDetail() throws Exception {
        Activity drugs = AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), DrugManagerActivity.class));
        TextView count = drugs.findViewById(R.id.tvDrugNumber);
        // The count line is the signal that a load has finished, so each step waits on it.
        AppRobot.await(() -> count.getText().toString().equals("共6种药品"));

        EditText input = drugs.findViewById(R.id.et_input);
        input.setText("阿莫");
        // The search runs on the keyboard's search action; setting text alone is not waited on.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRobot.await(() -> count.getText().toString().equals("共1种药品"));
        drugs.findViewById(R.id.iv_icon_clear).performClick();
        AppRobot.await(() -> count.getText().toString().equals("共6种药品"));

        // type 西药, then its category 抗感染药
        drugs.findViewById(R.id.llFilter).performClick();
        View pop = HospitalRobot.popup();
        // The category list depends on the chosen type, so the type is picked first.
        HospitalRobot.clickText(pop, "西药");
        HospitalRobot.clickText(HospitalRobot.tall(pop), "抗感染药");
        pop.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).performClick();
        AppRobot.await(() -> count.getText().toString().equals("共2种药品"));
        List<String> rows = HospitalRobot.texts(drugs);
        assertTrue(rows.contains("[阿莫西林] 阿莫西林胶囊") && rows.contains("[头孢克肟] 头孢克肟分散片"));

        HospitalRobot.row(drugs.findViewById(R.id.rvData), "[头孢克肟] 头孢克肟分散片").performClick();
        Intent next = AppRobot.nextStarted();
        // The row click passes the drug's code as the "drugCode" extra.
        assertEquals("YP0003", next.getStringExtra("drugCode"));
        Activity detail = AppRobot.launch(next);
        AppRobot.await(() -> HospitalRobot.texts(detail).contains("国药准字H20052269"));
        assertTrue(HospitalRobot.texts(detail).containsAll(List.of("0.1g*6片", "抗感染药", "西药", "¥22.00")));
        // The instructions are loaded into a WebView as data, and the shadow keeps the last data
        // passed in.
        assertTrue(Shadows.shadowOf((android.webkit.WebView) detail.findViewById(com.example.lanct_unicom_health.service.R.id.webView))
                .getLastLoadDataWithBaseURL().data.contains("敏感菌所致的呼吸道感染"));
    }
}
