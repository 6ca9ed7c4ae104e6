/*
 * Holds the logged-in account and a context in static fields for process-wide access. clear resets
 * only the account, so the context outlives a logout.
 */
package com.netease.nim.uikit.im;

import android.content.Context;

/**
 * 云信登录账号和应用 Context 的全局缓存。
 */
public class ImCache {

    private static Context context;

    private static String account;

    public static void clear() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        ImCache.account = account;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Keeps the application context, so a screen passed in here is not held after it closes.
     */
    public static void setContext(Context context) {
        // A null argument is stored as null; otherwise the application context is kept whenever
        // the given context can supply one.
        ImCache.context = context == null || context.getApplicationContext() == null
                ? context : context.getApplicationContext();
    }
}
