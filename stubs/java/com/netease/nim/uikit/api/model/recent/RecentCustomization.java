// Stand-in for the IM UI kit's RecentCustomization: the one-line summary of a message in the
// recent-contacts list.
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class RecentCustomization {
    public String getDefaultDigest2(IMMessage message) {
        if (message == null || message.getMsgType() == null) {
            return "[未知]";
        }
        switch (message.getMsgType()) {
            case text:
                return message.getContent();
            case tip:
                return "[提醒消息]";
            case notification:
                return "[通知消息]";
            case custom:
                return "[自定义消息]";
            default:
                return "[未知]";
        }
    }
}
