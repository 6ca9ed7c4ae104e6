// Stand-in for AVChatKit's entry class: keeps the options and providers the app sets and starts the
// call screen for an outgoing call.
package com.netease.nim.avchatkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.common.log.ILogUtil;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

public final class AVChatKit {
    private static AVChatOptions avChatOptions;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;
    private static ILogUtil iLogUtil;

    private AVChatKit() {
    }

    public static void init(AVChatOptions options) {
        // Only stores the options; AVChatKit's init also registers the observer for incoming
        // calls.
        avChatOptions = options;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
        teamDataProvider = provider;
    }

    public static void setiLogUtil(ILogUtil logUtil) {
        iLogUtil = logUtil;
    }

    public static ILogUtil getiLogUtil() {
        return iLogUtil;
    }

    /**
     * Opens the call screen for a call to account; callType is AVChatType's value, source tells
     * where the call was started from.
     */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(AVChatActivity.KEY_ACCOUNT, account);
        intent.putExtra(AVChatActivity.KEY_DISPLAY_NAME, displayName);
        intent.putExtra(AVChatActivity.KEY_CALL_TYPE, callType);
        intent.putExtra(AVChatActivity.KEY_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
