// Stand-in for the NetEase IM SDK's StatusCode: the login state the online-status observers get.
package com.netease.nimlib.sdk;

/**
 * This enum lacks the SDK's network-broken and connecting states.
 */
public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    KICKOUT,
    FORBIDDEN,
    PWD_ERROR;

    /**
     * True for the states after which the client stops logging in by itself (kicked out,
     * forbidden, wrong password).
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
