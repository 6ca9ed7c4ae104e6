/*
 * Logs out of the IM SDK's auth service, then the UI kit, then drops the account cached in
 * ImCache.
 */
package com.netease.nim.uikit.im;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 注销：退出云信登录，清空 UI 组件和本地缓存的账号。
 */
public class LogoutHelper {

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.logout();
        ImCache.clear();
    }
}
