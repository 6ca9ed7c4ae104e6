/*
 * Drives the hospital screens in tests. login posts straight to the server whose base address the
 * lanct.server system property holds, then copies the reply into SPUtils; launchMain must come
 * after it. The view helpers lay a tree out on a 1080 by 8000 pixel frame, so lists bind rows
 * beyond the window's height. Views are then found, read and clicked by their exact text.
 */
package com.example.lanct_unicom_health;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.ui.activity.SelectDrugActivity;
import com.example.lib_network.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * For the hospital screens' tests: logs the seeded hospital user in at the stub server and stores
 * what HospitalManagerLoginFragment.loginSuccess stores, so that the screens start as after a
 * login; and reads and taps screens whose lists are longer than the window.
 */
public class HospitalRobot {

    public static void login() throws Exception {
        // The default account is the one the hospital tests expect the server to have seeded.
        login("yaojike");
    }

    public static void login(String username) throws Exception {
        // Uses a plain HttpURLConnection rather than the app's client. The lanct.server property
        // must be set before this runs.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lanct.server") + "/operation/auth/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The username is pasted into the JSON text unescaped, so it must not contain quotes
            // or backslashes.
            out.write(("{\"username\":\"" + username + "\",\"password\":\"123456\"}").getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a rejected login fails right here. Every
        // field below comes from the reply's data object.
        JsonObject data = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        SPUtils.put("SP_LOGIN_TYPE", "HOSPITAL_MANAGER");
        // The token head and token are joined with nothing between them, so head "H " and token
        // "t" give "H t".
        SPUtils.put("token", data.get("tokenHead").getAsString() + data.get("token").getAsString());
        SPUtils.put("user_name", data.get("username").getAsString());
        SPUtils.put("SP_HOSPITAL_CODE", data.getAsJsonObject("hospital").get("hospitalCode").getAsString());
        SPUtils.put("SP_AUDIT_PERMISSION", data.get("audit").getAsString());
        // resourceCodes is stored as JSON text, whatever its JSON shape.
        SPUtils.put("SP_MENU", new Gson().toJson(data.get("resourceCodes")));
        // the password is not remembered
        SPUtils.put("SP_PASSWORD_FOR_HOSPITAL", "");
        SPUtils.put("SP_ACCOUNT_FORHOSPITAL", "");
        SPUtils.put("SP_MOBILE", "");
        SPUtils.put("SP_MOBILE_FOR_HOSPITAL", "");
        SPUtils.put("SP_PASSWORD", "");
    }

    /**
     * Starts the hospital main screen with the intent OpenActivityUtils.startMainForHospitalAc
     * sends, and waits for its update check: the seeded version is newer than the app's, so the
     * update dialog opens first.
     */
    public static Activity launchMain() throws Exception {
        Activity main = AppRobot.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivityForHospital.class));
        Intent[] next = new Intent[1];
        // The update check answers from a network thread, so the first start is awaited. Taking it
        // off the queue leaves the queue empty for the tests.
        AppRobot.await(() -> (next[0] = AppRobot.nextStarted()) != null);
        // Any other first screen fails here, so a change to the seeded version or to the check
        // shows up in every test that starts the main screen this way.
        if (!next[0].getComponent().getClassName().endsWith(".UpdateDialogActivity")) {
            throw new AssertionError("expected the update dialog, got " + next[0]);
        }
        return main;
    }

    /** Lays a view tree out tall enough to hold all its rows. */
    public static View tall(View root) {
        // EXACTLY specs force 1080 by 8000 pixels, whatever size the views ask for. A RecyclerView
        // inside then binds as many rows as fit in 8000 pixels instead of the window's height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return root;
    }

    /** The texts of a screen, all its rows laid out. */
    public static List<String> texts(Activity activity) {
        // Lays out the whole decor view tall before reading its texts.
        return AppRobot.texts(tall(activity.getWindow().getDecorView()));
    }

    /** Clicks the clickable view that holds this text. */
    public static void clickText(View root, String text) {
        // The text must be shown somewhere under root, and some ancestor of it must have a click
        // listener.
        View view = find(root, text);
        // Climbs to the nearest view with a click listener, since the listener may sit on a row
        // rather than on its label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted, such as an activity start, before the test goes on.
        AppRobot.idle();
    }

    /** The (laid out) view that shows this text, or null. */
    public static View find(View root, String text) {
        // Visibility is not checked here, and the first match in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that shows this text. */
    public static View row(View list, String text) {
        View view = find(tall(list), text);
        // Climbs until the parent is the list itself, so the result is the list's direct child.
        // The result is null when the text is absent.
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The content of the popup the screen has just opened. */
    public static View popup() {
        // Runs the next second of main-thread work so a popup opened by posted or delayed code is
        // showing before the latest popup is read.
        AppRobot.advance(1000);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks drugstore, storage and chest in the location screen the intent opens. */
    public static void choose(Intent intent, String... path) throws Exception {
        Activity choose = AppRobot.launch(intent);
        // The location list loads from the server, so the first name must appear before any tap.
        AppRobot.await(() -> texts(choose).contains(path[0]));
        for (String name : path) {
            // Taps one row per level, from drugstore down to chest. After the last tap the screen
            // must be finishing, or the check below fails.
            row(choose.findViewById(R.id.rvLocation), name).performClick();
            AppRobot.idle();
        }
        if (!choose.isFinishing()) {
            throw new AssertionError("no location chosen");
        }
    }

    /** The rows of the drug picker for a chest, as SelectDrugActivity.goIntent opens it. */
    public static Activity drugsAt(String store, String storage, String chest) throws Exception {
        // goIntent starts the picker from the application context. The start is taken from the
        // recorded queue and launched.
        SelectDrugActivity.goIntent(RuntimeEnvironment.getApplication(), store, storage, chest);
        Activity select = AppRobot.launch(AppRobot.nextStarted());
        // Waits until rows arrive or the empty-list text shows, so a chest with no drugs also
        // returns instead of timing out.
        AppRobot.await(() -> ((RecyclerView) select.findViewById(R.id.rvData)).getAdapter().getItemCount() > 0
                || texts(select).contains("暂无数据"));
        return select;
    }
}
