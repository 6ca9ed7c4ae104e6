/*
 * Checks the patient's basic-info screen: a weight picked on a wheel dialog is shown and saved on
 * the stub server, and logout opens the login screen with the stored id emptied. patientLogin
 * builds a real session by going through the SMS code flow against the stub server. Its calls are
 * made blocking, so the token is stored before any screen opens. wheel finds the dialog's
 * NumberPicker by walking the view tree.
 */
package com.example.lanct_unicom_health.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.base.Network;
import com.example.lib_network.bean.FaceIdResp;
import com.example.lib_network.bean.LoginReq;
import com.example.lib_network.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The patient's basic info: a weight picked is saved on the server; logout goes to the login. */
@RunWith(RobolectricTestRunner.class)
public class CenterActivityTest {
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

    /** Logs the seeded patient in by SMS code, as SMSFragment does, and stores the session. */
    public static void patientLogin(StubServer server) {
        // Asking for a code makes the server record one in smsCodes, which the login call below
        // reads back; toBlocking().single() waits for each reply.
        Network.getInstance().getSmsCode("13900000001").toBlocking().single();
        FaceIdResp resp = Network.getInstance().getLogin(new LoginReq("13900000001",
                server.smsCodes.get("13900000001"), "王小明", "", "110101199003078515", null)).toBlocking().single().getData();
        SPUtils.put("token", resp.getToken());
        // pay_id is stored as a string and family_id as the raw id.
        SPUtils.put("pay_id", String.valueOf(resp.getId()));
        SPUtils.put("family_id", resp.getId()); // as MainActivity keeps pay_id
    }

    /**
     * Depth-first search: returns the first NumberPicker at or under view, or null if there is
     * none.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedWeightIsSavedAndLogoutEndsTheSession() throws Exception {
        patientLogin(server);
        Intent intent = new Intent().setClassName("com.example.lanct_unicom_health.service", CenterActivity.class.getName());
        Activity center = AppRobot.launch(intent);
        center.findViewById(R.id.center_weight).performClick();
        // The last dialog in the list is the one the weight click just opened.
        Dialog picker = AppRobot.dialogs().get(AppRobot.dialogs().size() - 1);
        // Wheel value 45 shows as "65 kg", so the wheel's value is not the weight itself; the
        // assert below pins that mapping.
        wheel(picker.getWindow().getDecorView()).setValue(45);
        picker.findViewById(R.id.tv_submit).performClick();
        assertEquals("65 kg", ((TextView) center.findViewById(R.id.tv_weight)).getText().toString());
        JsonObject patient = server.state.getAsJsonArray("patients").get(0).getAsJsonObject();
        // The save happens asynchronously, so the first patient's stored weight is polled until it
        // matches.
        AppRobot.await(() -> "65 kg".equals(patient.get("weight").getAsString()));

        center.findViewById(R.id.center_cancel).performClick();
        // Logout starts the login activity asynchronously, so this waits until an intent is
        // pending.
        AppRobot.await(() -> AppRobot.peekStarted() != null);
        assertEquals(LoginAndRegisterActivity.class.getName(), AppRobot.nextStarted().getComponent().getClassName());
        // The stored id must read back as an empty string once logout has run.
        assertEquals("", SPUtils.getString("id"));
    }
}
