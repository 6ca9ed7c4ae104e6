// Stand-in for the IM UI kit's TeamMemberAitHelper: "someone @-mentioned you" marks on team rows.
// A recent contact is marked when its extension map holds KEY_AIT = true.
package com.netease.nim.uikit.business.recent;

import com.netease.nim.uikit.bean.LancetRecentContactBean;

import java.util.Map;

public final class TeamMemberAitHelper {
    public static final String KEY_AIT = "ait";

    private TeamMemberAitHelper() {
    }

    public static boolean hasAitExtension(LancetRecentContactBean recent) {
        if (recent == null) {
            return false;
        }
        Map<String, Object> ext = recent.getExtension();
        return ext != null && Boolean.TRUE.equals(ext.get(KEY_AIT));
    }

    public static String getAitAlertString(String content) {
        return "[有人@你] " + content;
    }
}
