/*
 * Describes a merged forward by its source session's id and name plus a url and md5 string, moved
 * to and from four data keys. There are only getters, so within this class the fields are set
 * solely by parseData. A freshly built one packs all four as null.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 合并转发消息：来源会话和存放被转发消息的文件地址。
 */
public class MultiRetweetAttachment extends CustomAttachment {
    private static final String KEY_SESSION_ID = "sessionID";
    private static final String KEY_SESSION_NAME = "sessionName";
    private static final String KEY_URL = "url";
    private static final String KEY_MD5 = "md5";

    private String sessionID;
    private String sessionName;
    private String url;
    private String md5;

    public MultiRetweetAttachment() {
        super(CustomAttachmentType.MultiRetweet);
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The key spellings, such as "sessionID", must match the sender's JSON exactly, because a
        // mismatch leaves the field null instead of failing.
        sessionID = data.getString(KEY_SESSION_ID);
        sessionName = data.getString(KEY_SESSION_NAME);
        url = data.getString(KEY_URL);
        md5 = data.getString(KEY_MD5);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SESSION_ID, sessionID);
        data.put(KEY_SESSION_NAME, sessionName);
        data.put(KEY_URL, url);
        data.put(KEY_MD5, md5);
        return data;
    }
}
