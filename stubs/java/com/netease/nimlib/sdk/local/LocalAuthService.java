// Part of the in-memory NetEase IM SDK stand-in: AuthService and AuthServiceObserver. A login with a
// non-empty account succeeds and is recorded; logout clears it. Status changes go to the observers.
package com.netease.nimlib.sdk.local;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class LocalAuthService implements AuthService, AuthServiceObserver {
    public static final LocalAuthService INSTANCE = new LocalAuthService();

    private final ObserverList<StatusCode> statusObservers = new ObserverList<>();
    private volatile String account;
    private volatile StatusCode status = StatusCode.UNLOGIN;

    private LocalAuthService() {
    }

    public String getAccount() {
        return account;
    }

    private void setStatus(StatusCode newStatus) {
        if (status != newStatus) {
            status = newStatus;
            statusObservers.notify(newStatus);
        }
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        // The token is never checked and LOGINING is skipped, so a login here never ends in
        // PWD_ERROR as it can in the SDK.
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.register(observer, register);
    }
}
