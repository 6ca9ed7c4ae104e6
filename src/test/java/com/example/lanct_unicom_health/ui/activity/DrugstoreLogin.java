/*
 * Shared by the drugstore tests: put stores the preferences a pharmacist login leaves, with a live
 * token from the stub server. page, texts and row then find pager pages and list rows on the
 * running screens. page matches a fragment by a fragment argument, texts reads a page's visible
 * texts, and row finds the list row showing a given text. A page without a view counts as absent,
 * so callers can poll until it is built.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.AppRobot;
import com.example.lanct_unicom_health.DrugstoreSession;
import com.example.lib_network.util.SPUtils;

import java.util.Collections;
import java.util.List;

/** What DrugManagerLoginFragment.loginSuccess stores for the seeded pharmacist 13800000001, with the server's token. */
class DrugstoreLogin {

    /**
     * The server must be running, since the token comes from a real login; signature is stored as
     * given under SP_SIGNATURE.
     */
    static void put(String signature) {
        SPUtils.put("token", DrugstoreSession.login("13800000001", "123456").getData().getToken());
        SPUtils.put("accid", "dm1001");
        SPUtils.put("pay_id", "1001");
        SPUtils.put("sp_user_name", "张药师");
        SPUtils.put("PHOTO", "");
        SPUtils.put("SP_SIGNATURE", signature);
        SPUtils.put("SP_DRUGSTORE_ID", "1");
        SPUtils.put("SP_DRUGSTORE_NAME", "仁和大药房（解放路店）");
        // The menu is stored as a JSON string of code objects, one per menu entry.
        SPUtils.put("SP_MENU", "[{\"code\":\"STORE-APPROVAL\"},{\"code\":\"STORE-DEPLOY\"},{\"code\":\"STORE-CHECK\"},"
                + "{\"code\":\"STORE-INQUIRY-QUERY\"},{\"code\":\"STORE-DISPENSING\"},{\"code\":\"STORE-AUDIT-CONFIRM\"},"
                + "{\"code\":\"STORE-PRESCRIPTION-QUERY\"},{\"code\":\"UNBIND-APPLY\"}]");
    }

    /** The pager's page whose argument key has this value, once its view is made, or null. */
    static Fragment page(FragmentActivity activity, String key, Object value) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Both sides go through String.valueOf, so value 0 matches an argument stored as 0 or
            // "0"; the first match in fragment-manager order wins.
            if (f.getArguments() != null && f.getView() != null && String.valueOf(value).equals(String.valueOf(f.getArguments().get(key)))) {
                return f;
            }
        }
        return null;
    }

    /** The visible texts of that page (none yet: empty). */
    static List<String> texts(FragmentActivity activity, String key, Object value) {
        Fragment f = page(activity, key, value);
        // An unbuilt page gives an empty list rather than null, so contains checks can poll.
        return f == null ? Collections.<String>emptyList() : AppRobot.texts(f.getView());
    }

    /** The list row under root that shows this text, or null. */
    static View row(View root, String text) {
        // Only a RecyclerView's current children are checked, so a row that is not laid out is not
        // found.
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRobot.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
