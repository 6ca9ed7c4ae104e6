/*
 * Row holder for team conversations that builds the preview text from the message digest. It
 * prefixes the sender's display name in the team and marks the text when the message carries an
 * @-mention and is still unread.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.LancetRecentContactBean;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

public class DocTeamRecentViewHolder extends PresCommonRecentViewHolder {

    public DocTeamRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getContent(LancetRecentContactBean recent) {
        String body = descOfMsg(recent);
        String fromAccount = recent.getFromAccount();

        // The prefix is skipped for messages with no sender, for messages sent by the logged-in
        // account and for notification messages, which show the bare digest.
        if (!TextUtils.isEmpty(fromAccount) && !fromAccount.equals(NimUIKit.getAccount())
                && !(recent.getAttachment() instanceof NotificationAttachment)) {
            // For example, a sender shown as Li and a digest of hi give "Li: hi".
            body = getTeamUserDisplayName(recent.getContactId(), fromAccount) + ": " + body;

            if (TeamMemberAitHelper.hasAitExtension(recent) && recent.getUnreadCount() != 0) {
                body = TeamMemberAitHelper.getAitAlertString(body);
            }
        }
        return body;
    }

    /**
     * 获取用户在群内的显示名称
     */
    protected String getTeamUserDisplayName(String tid, String account) {
        return TeamHelper.getTeamMemberDisplayName(tid, account);
    }
}
