/*
 * Stores a red packet's id, greeting text and title as strings and maps them one to one onto three
 * data keys. Parse and pack use the same keys, so a packed object parses back unchanged. Setters
 * fill a new one before sending.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 红包消息：红包 id、祝福语和标题。
 */
public class RedPacketAttachment extends CustomAttachment {
    private static final String KEY_ID = "redPacketId";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";

    private String redPacketId;
    private String content;
    private String title;

    public RedPacketAttachment() {
        super(CustomAttachmentType.RedPacket);
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void parseData(JSONObject data) {
        // RedPacketOpenedAttachment carries the packet id under this same "redPacketId" key.
        redPacketId = data.getString(KEY_ID);
        content = data.getString(KEY_CONTENT);
        title = data.getString(KEY_TITLE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ID, redPacketId);
        data.put(KEY_CONTENT, content);
        data.put(KEY_TITLE, title);
        return data;
    }
}
