// Stand-in for the IM UI kit's IUserInfoProvider: where the kit gets user profiles from.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider {
    /** Never null: an account without a profile gets one named after the account. */
    UserInfo getUserInfo(String account);
}
