/*
 * Drives the VIP order screens in tests. login sends the app's own login request and keeps the
 * part of the reply those screens use, including a read-only flag. openList, tab and openOrder
 * then walk from a list screen to an order's detail, and each step waits for text that server
 * replies produce. Lookups search visible views by exact text, or any view by id. topWindow
 * reaches the newest window through the window manager's private list, because popups and dialogs
 * are not in an activity's view tree.
 */
package com.example.lanct_unicom_health;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.lanct_unicom_health.ui.activity.AppointmentListActivity;
import com.example.lib_network.base.Network;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.util.SPUtils;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** What the VIP order tests do on top of AppRobot: log in, open lists, find views, popups. */
public class VipRobot {

    /**
     * Logs a drugstore manager in with the app's own login call and keeps what
     * DrugManagerLoginFragment.loginSuccess keeps.
     */
    public static void login(String account, String password) {
        // Account and password are pasted into the JSON unescaped, so they must not contain quotes
        // or backslashes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}");
        ServiceLoginBean data = Network.getInstance()
                .serviceLogin("https://service.example/api/auth/login", body).toBlocking().first().getData();
        SPUtils.put("SP_LOGIN_TYPE", "DRUGSTORE_MANAGER");
        SPUtils.put("SP_DRUGSTORE_ID", data.getDrugstore_id());
        SPUtils.put("token", data.getToken());
        SPUtils.put("accid", data.getAcc_id());
        SPUtils.put("pay_id", data.getUser_id());
        SPUtils.put("SP_MENU", new Gson().toJson(data.getPermission_list()));
        // SP_REAONLY is set to true only when the read-only code is in the list; nothing here sets
        // it back to false.
        for (ServiceLoginBean.Permission p : data.getPermission_list()) {
            if ("VIP-ORDER-READONLY".equals(p.getCode())) {
                SPUtils.put("SP_REAONLY", true);
            }
        }
    }

    /** The list a workbench card opens (MenuAdapter: AppointmentListActivity.goIntent). */
    public static Activity openList(int type) throws Exception {
        // goIntent starts the list from the application context. The recorded start is taken off
        // the queue and launched.
        AppointmentListActivity.goIntent(RuntimeEnvironment.getApplication(), type);
        return AppRobot.launch(AppRobot.nextStarted());
    }

    /** Taps a tab of a list screen and waits until its page shows the given text. */
    public static View tab(Activity list, String title, String waitFor) throws Exception {
        // The tab is found by its visible title inside the tab layout and clicked.
        withText(list.findViewById(com.example.lanct_unicom_health.service.R.id.tab_layout), title).performClick();
        ViewPager pager = list.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        try {
            // Waits until the page has a view whose visible text includes waitFor. On timeout, the
            // error lists what the page showed instead.
            AppRobot.await(() -> page.getView() != null && AppRobot.texts(page.getView()).contains(waitFor));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + waitFor + "\" in tab " + title + ": "
                    + (page.getView() == null ? null : AppRobot.texts(page.getView())));
        }
        return page.getView();
    }

    /** Opens an order from a tab of a list (openList's type) and waits for its state. */
    public static Activity openOrder(int type, String tab, String patient, String state) throws Exception {
        // Reads from the inside out: open the list, show the tab holding the patient, take that
        // patient's row, and click its detail link.
        byId(row(tab(openList(type), tab, patient), patient), com.example.lanct_unicom_health.service.R.id.tvCheckDetail).performClick();
        Activity detail = AppRobot.launch(AppRobot.nextStarted());
        TextView status = detail.findViewById(com.example.lanct_unicom_health.service.R.id.tvStatus);
        // The status is filled in from a server reply, so the detail screen is awaited until it
        // shows the expected state.
        AppRobot.await(() -> state.equals(status.getText().toString()));
        return detail;
    }

    /** The list row (RecyclerView item) that shows the text. */
    public static View row(View root, String text) {
        View v = withText(root, text);
        // Climbs to the direct child of the nearest RecyclerView, so the text must sit inside one.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The visible TextView showing exactly this text. */
    public static View withText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            // The failure message lists the visible texts, showing what was there instead.
            throw new AssertionError("no \"" + text + "\" in " + AppRobot.texts(root));
        }
        return found;
    }

    private static View find(View v, String text) {
        // Hidden or gone subtrees are skipped, so a hidden view never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text match only: a TextView whose text merely contains this text does not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** A view by id inside any root (a popup's root does not look ids up itself). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T byId(View v, int id) {
        // Depth-first, and the first view with the id wins. Visibility is not checked, and null
        // comes back when no view has the id.
        if (v.getId() == id) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = byId(((ViewGroup) v).getChildAt(i), id);
                if (r != null) {
                    return (T) r;
                }
            }
        }
        return null;
    }

    /** The root of the window shown last (a popup or a dialog). */
    @SuppressWarnings("unchecked")
    public static View topWindow() {
        // Drains the looper first, so a window shown by posted work has already been added.
        AppRobot.idle();
        try {
            // mViews is WindowManagerGlobal's private list of the root views it has added, so the
            // last item is taken as the newest window.
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = (List<View>) views.get(WindowManagerGlobal.getInstance());
            return all.get(all.size() - 1);
        } catch (ReflectiveOperationException e) {
            // The reflection error is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
