/*
 * Holds one recent-contact row as plain mutable fields with getters and setters, with no checks or
 * derived values. The view holders read contactId and sessionType to name the row and to query
 * history, and content as the summary shown before a query answers. They also read time for the
 * date label and unreadCount for the badge. Java serialization also writes the attachment and the
 * extension map, so the values placed in them must be serializable at run time or writing fails.
 */
package com.netease.nim.uikit.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * 最近联系人列表的一行：会话、最后一条消息的发送者 / 内容 / 附件 / 时间、扩展字段和未读数。
 */
public class LancetRecentContactBean implements Serializable {
    private String contactId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private String content;
    private MsgAttachment attachment;
    private Map<String, Object> extension;
    /**
     * Drives the badge: the holder shows it only above 0 and caps its text at "99+".
     */
    private int unreadCount;
    private long time;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
