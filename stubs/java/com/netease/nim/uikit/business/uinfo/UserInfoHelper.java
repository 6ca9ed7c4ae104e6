// Stand-in for the IM UI kit's UserInfoHelper: display names from the kit's user-info provider.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public final class UserInfoHelper {
    private UserInfoHelper() {
    }

    /** The profile name, or the account itself when the profile has none. */
    public static String getUserDisplayName(String account) {
        UserInfo info = account == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return account;
    }

    /** Title of a chat screen: the peer's name for one-to-one chats, the id for team chats. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            return getUserDisplayName(id);
        }
        // A team chat is titled by its raw id in this stub, whereas the kit titles it with the
        // team's name.
        return id;
    }
}
