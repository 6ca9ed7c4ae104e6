package com.example.lanct_unicom_health;

import com.example.lib_network.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/**
 * Logs the seeded hospital user in at the stub server and stores what
 * HospitalManagerLoginFragment.loginSuccess stores; then the hospital screens start as after a login.
 */
public class HospitalLogin {

    public static void login() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lanct.server") + "/operation/auth/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"username\":\"yaojike\",\"password\":\"123456\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject data = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        SPUtils.put("SP_LOGIN_TYPE", "HOSPITAL_MANAGER");
        SPUtils.put("token", data.get("tokenHead").getAsString() + data.get("token").getAsString());
        SPUtils.put("user_name", data.get("username").getAsString());
        SPUtils.put("SP_HOSPITAL_CODE", data.getAsJsonObject("hospital").get("hospitalCode").getAsString());
        SPUtils.put("SP_AUDIT_PERMISSION", data.get("audit").getAsString());
        SPUtils.put("SP_MENU", new Gson().toJson(data.get("resourceCodes")));
    }

    /** The intent OpenActivityUtils.startMainForHospitalAc sends. */
    public static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivityForHospital.class);
    }
}
