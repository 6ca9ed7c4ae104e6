/*
 * Tracks open activities in one process-wide list so exitSystem can finish them all and then end
 * the process. addActivity keeps each activity once and prunes cleared entries, so the list stays
 * in order of last add. Both addActivity and exitSystem lock on the single instance.
 */
package com.example.lib_network.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.example.lib_network.ui.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the app's open activities (BaseActivity and ServiceBaseActivity add themselves) so the
 * whole app can be closed at once.
 */
public class ActivityUtil {

    private static ActivityUtil instance;

    /**
     * Weak references, because nothing removes an activity when it is destroyed.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * Lazy creation is synchronized, so threads that race on the first call share one instance.
     */
    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    private ActivityUtil() {
    }

    public synchronized void addActivity(Activity activity) {
        // Entries whose activity is gone are dropped on the way.
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Removing an earlier entry for the same activity moves it to the end, so an activity
            // added twice is never finished twice.
            if (a == null || a == activity) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every tracked activity, newest first, then ends the process.
     */
    public void exitSystem() {
        synchronized (this) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a != null && !a.isFinishing()) {
                    a.finish();
                }
            }
            activities.clear();
        }
        // Runs after the lock is released. The finish() calls above only request closing, and the
        // kill ends the process whether or not they have completed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Puts the text on the system clipboard.
     */
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) BaseApplication.application.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The text is copied as plain text under the label "text", and the toast appears only
            // when the clipboard service exists.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtil.showCenterToast("复制成功");
        }
    }
}
