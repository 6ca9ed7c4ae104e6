// Stand-in for the IM UI kit's NimUIKit facade: init, login (through the SDK's AuthService), the
// logged-in account, providers and observables, message view holder registration and opening chat
// screens through the launchers the app registers.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.util.Log;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class NimUIKit {
    /** Opens a chat screen; the app registers one, e.g. its activity's static start method. */
    public interface SessionLauncher {
        void start(Context context, String account, SessionCustomization customization, IMMessage anchor);
    }

    private NimUIKit() {
    }

    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.init(context, options);
    }

    /** Logs in through the SDK; on success the account becomes the kit's account. */
    public static void login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                NimUIKitImpl.setAccount(param.getAccount());
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /** Forgets the kit's account (the SDK session is ended through AuthService.logout). */
    public static void logout() {
        NimUIKitImpl.setAccount(null);
    }

    public static String getAccount() {
        return NimUIKitImpl.getAccount();
    }

    public static void setLocationProvider(LocationProvider provider) {
        NimUIKitImpl.setLocationProvider(provider);
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.getUserInfoProvider();
    }

    public static UserInfoObservable getUserInfoObservable() {
        return NimUIKitImpl.getUserInfoObservable();
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return NimUIKitImpl.getContactChangedObservable();
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return NimUIKitImpl.getOnlineStateChangeObservable();
    }

    public static boolean enableOnlineState() {
        return NimUIKitImpl.enableOnlineState();
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.registerMsgItemViewHolder(attach, viewHolder);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        NimUIKitImpl.setCommonP2PSessionCustomization(customization);
    }

    /** Registers how a one-to-one chat opens. */
    public static void setP2PSessionLauncher(SessionLauncher launcher) {
        NimUIKitImpl.setP2PLauncher(launcher);
    }

    /**
     * Nothing opens unless the app has registered a launcher; without one this call only logs a
     * warning. The real kit instead starts its own one-to-one chat activity.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        launch(NimUIKitImpl.getP2PLauncher(), context, account, anchor);
    }

    /** The app has no separate prescription chat screen, so this opens the one-to-one chat. */
    public static void startP2PPreSession(Context context, String account, IMMessage anchor) {
        launch(NimUIKitImpl.getP2PLauncher(), context, account, anchor);
    }

    private static void launch(SessionLauncher launcher, Context context, String account, IMMessage anchor) {
        if (launcher == null || context == null) {
            Log.w("NimUIKit", "no chat screen registered, session with " + account + " not opened");
            return;
        }
        launcher.start(context, account, NimUIKitImpl.getCommonP2PSessionCustomization(), anchor);
    }
}
