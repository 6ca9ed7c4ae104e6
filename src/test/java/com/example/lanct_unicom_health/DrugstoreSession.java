/*
 * Builds a logged-in drugstore manager session for tests. It sends a real login request through
 * the app's network client and writes the reply's fields into SPUtils under the keys the app
 * reads. It then lets the app's own routine start the main screen and hands back the intent that
 * start recorded. awaitStarted polls until the app starts another screen on its own.
 */
package com.example.lanct_unicom_health;

import android.content.Intent;

import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lib_network.base.Network;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.util.SPUtils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A drugstore manager's session for the tests of the main screen: the server's login answer, kept
 * in SPUtils the way the login screen and DrugManagerLoginFragment.loginSuccess keep it (without
 * "remember password").
 */
public class DrugstoreSession {

    /** The login call of LoginPresenter.serviceLogin, answered by the server. */
    public static HttpResult<ServiceLoginBean> login(String account, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        // toBlocking().first() blocks the test thread until the server answers, and rethrows if
        // the request fails.
        return Network.getInstance().serviceLogin("https://service.example/api/auth/login", body).toBlocking().first();
    }

    /** Logs in, stores the session, and returns the intent OpenActivityUtils.startMainAc sends. */
    public static Intent start(String account, String password) {
        ServiceLoginBean data = login(account, password).getData();
        SPUtils.put("is_first", true);
        SPUtils.put("acctoken", ""); // as LogoutUtils.logout leaves it when the login screen opens
        SPUtils.put("SP_LOGIN_TYPE", "DRUGSTORE_MANAGER");
        SPUtils.put("SP_REMEMBER_PWD", false);
        SPUtils.put("SP_SIGNATURE", data.getSignature());
        SPUtils.put("SP_DRUGSTORE_ID", data.getDrugstore_id());
        SPUtils.put("SP_DRUGSTORE_NAME", data.getDrugstore_name());
        SPUtils.put("token", data.getToken());
        SPUtils.put("SP_ACCOUNT", data.getAccount());
        SPUtils.put("PHOTO", data.getPhoto());
        SPUtils.put("SP_COMPANY", data.getCompany());
        SPUtils.put("sp_user_name", data.getUser_name());
        SPUtils.put("accid", data.getAcc_id());
        SPUtils.put("pay_id", data.getUser_id());
        // The permission and role lists are stored as Gson JSON text.
        SPUtils.put("SP_MENU", new Gson().toJson(data.getPermission_list()));
        SPUtils.put("SP_USER_ROLE", new Gson().toJson(data.getUser_role_list()));
        OpenActivityUtils.INSTANCE.startMainAc(RuntimeEnvironment.getApplication());
        // Under Robolectric, startMainAc only records the start. The intent is taken off the queue
        // so the caller can launch it, and later nextStarted calls see only newer starts.
        return AppRobot.nextStarted();
    }

    /** Waits for the next screen the app starts by itself (a server reply may start it). */
    public static Intent awaitStarted() throws InterruptedException {
        // The one-slot array lets the lambda hand back the intent it took off the queue, since a
        // lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        AppRobot.await(() -> (next[0] = AppRobot.nextStarted()) != null);
        return next[0];
    }
}
