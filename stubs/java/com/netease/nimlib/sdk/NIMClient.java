// Stand-in for the NetEase IM SDK's NIMClient: entry point that hands out the in-memory services.
// There is no network; sessions, messages, login state and profiles live in this process.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.local.LocalAuthService;
import com.netease.nimlib.sdk.local.LocalMsgService;
import com.netease.nimlib.sdk.local.LocalUserService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;

public final class NIMClient {
    private static Context context;
    private static SDKOptions options;
    private static boolean notificationEnabled;

    private NIMClient() {
    }

    /**
     * Keeps the context and options; with login info for a non-empty account the client is logged
     * in at once, as the SDK's automatic login does.
     */
    public static void init(Context ctx, LoginInfo loginInfo, SDKOptions sdkOptions) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // The options are stored but never read here, so none of them take effect as they would in
        // the SDK.
        options = sdkOptions == null ? new SDKOptions() : sdkOptions;
        if (loginInfo != null) {
            LocalAuthService.INSTANCE.login(loginInfo);
        }
    }

    /** Services are usable before init, as callers reach them from any screen. */
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class || clazz == MsgServiceObserve.class) {
            return clazz.cast(LocalMsgService.INSTANCE);
        }
        if (clazz == AuthService.class || clazz == AuthServiceObserver.class) {
            return clazz.cast(LocalAuthService.INSTANCE);
        }
        if (clazz == UserService.class) {
            return clazz.cast(LocalUserService.INSTANCE);
        }
        throw new IllegalArgumentException("no such service: " + clazz);
    }

    public static void toggleNotification(boolean on) {
        // This only records the flag, and nothing reads it, whereas the SDK switches message
        // notifications on or off.
        notificationEnabled = on;
    }
}
