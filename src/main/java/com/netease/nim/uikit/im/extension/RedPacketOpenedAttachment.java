/*
 * Records that one account opened a packet sent by another: two account strings, the packet id and
 * a done flag, parsed from and packed to four data keys. Only parseData assigns the fields, so a
 * newly built one packs null strings and false.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 红包被领取的提示消息：谁发的、谁领的、哪个红包、是否已领完。
 */
public class RedPacketOpenedAttachment extends CustomAttachment {
    private static final String KEY_SEND = "sendAccount";
    private static final String KEY_OPEN = "openAccount";
    private static final String KEY_ID = "redPacketId";
    private static final String KEY_DONE = "isGetDone";

    private String sendAccount;
    private String openAccount;
    private String redPacketId;
    private boolean getDone;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    public String getSendAccount() {
        return sendAccount;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public boolean isGetDone() {
        return getDone;
    }

    @Override
    protected void parseData(JSONObject data) {
        sendAccount = data.getString(KEY_SEND);
        openAccount = data.getString(KEY_OPEN);
        redPacketId = data.getString(KEY_ID);
        // getBooleanValue yields false when "isGetDone" is missing, so a block without the key
        // reads as not fully claimed.
        getDone = data.getBooleanValue(KEY_DONE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SEND, sendAccount);
        data.put(KEY_OPEN, openAccount);
        data.put(KEY_ID, redPacketId);
        data.put(KEY_DONE, getDone);
        return data;
    }
}
