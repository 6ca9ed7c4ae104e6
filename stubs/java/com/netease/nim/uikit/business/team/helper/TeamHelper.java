// Stand-in for the IM UI kit's TeamHelper: how team members are named. There is no team service
// here, so a member is named by their user profile.
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

public final class TeamHelper {
    private TeamHelper() {
    }

    /** The member's name, "我" for the logged-in account. */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        if (account != null && TextUtils.equals(account, NimUIKit.getAccount())) {
            return "我";
        }
        return getDisplayNameWithoutMe(teamId, account);
    }

    /** The member's name, also for the logged-in account. */
    public static String getDisplayNameWithoutMe(String teamId, String account) {
        // teamId is ignored, so a member is always named by their user profile. The kit's helper
        // first looks for the member's nickname in that team.
        return UserInfoHelper.getUserDisplayName(account);
    }
}
