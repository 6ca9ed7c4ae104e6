// Stand-in for Foreback, written from the project's callers: tracks started activities through
// ActivityLifecycleCallbacks and tells its listeners when the app enters the foreground (first
// activity started) or the background (last started activity stopped).
package com.takwolf.android.foreback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Foreback {

    public interface Listener {
        void onApplicationEnterForeground(Activity activity);

        void onApplicationEnterBackground(Activity activity);
    }

    private static final List<Listener> sListeners = new CopyOnWriteArrayList<>();
    private static int sStartedCount;

    private static final Application.ActivityLifecycleCallbacks sCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
            if (sStartedCount == 1) {
                for (Listener listener : sListeners) {
                    listener.onApplicationEnterForeground(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (sStartedCount == 0) {
                return;
            }
            sStartedCount--;
            if (sStartedCount == 0) {
                for (Listener listener : sListeners) {
                    listener.onApplicationEnterBackground(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private Foreback() {
    }

    /** Starts tracking this application's activities; no activity counts as started yet. */
    public static void init(Application application) {
        application.unregisterActivityLifecycleCallbacks(sCallbacks);
        sStartedCount = 0;
        application.registerActivityLifecycleCallbacks(sCallbacks);
    }

    /** True while no activity of the app is started. */
    public static boolean isApplicationInTheBackground() {
        return sStartedCount == 0;
    }

    public static void registerListener(Listener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void unregisterListener(Listener listener) {
        sListeners.remove(listener);
    }
}
