/*
 * Ends the user session by overwriting every stored login, account, doctor and drugstore value in
 * shared preferences, with empty strings for text and false for flags. It then logs out through
 * LogoutHelper and the NIM AuthService.
 */
package com.example.lanct_unicom_health.util;

import com.example.lib_network.util.SPUtils;
import com.netease.nim.uikit.im.LogoutHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class LogoutUtils {

    public static void logout() {
        SPUtils.put("token", "");
        SPUtils.put("sp_user_name", "");
        SPUtils.put("SP_COMPANY", "");
        SPUtils.put("SP_REAONLY", false);
        SPUtils.put("SP_ACCOUNT", "");
        SPUtils.put("SP_LOGIN_AGREE", false);
        SPUtils.put("acctoken", "");
        SPUtils.put("accid", "");
        SPUtils.put("sp_doctor_id", "");
        SPUtils.put("SP_SIGNATURE", "");
        SPUtils.put("SP_OTHER_DRUGSTORE_NAME", "");
        SPUtils.put("SP_OTHER_DRUGSTORE_ID", "");


        //im退出登录
        LogoutHelper.logout();
        //nim退出登录
        NIMClient.getService(AuthService.class).logout();
    }

}
