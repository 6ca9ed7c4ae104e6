/*
 * Carries an article link inside a custom IM message. parseData copies four string values out of
 * the message's data object, and packData writes the same four keys back, so a packed object
 * parses into equal fields. Setters fill a new attachment before it is packed; a field never set
 * stays null both ways.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 文章链接消息：标题、摘要、缩略图和文章地址。
 */
public class ArticleAttachment extends CustomAttachment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_THUMBNAIL = "thumbnail";
    private static final String KEY_URL = "url";

    private String title;
    private String content;
    private String thumbnail;
    private String url;

    public ArticleAttachment() {
        super(CustomAttachmentType.ArticleInfo);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson getString yields null for a missing key and the text form of a non-string
        // value, so a numeric title arrives as its digits.
        title = data.getString(KEY_TITLE);
        content = data.getString(KEY_CONTENT);
        thumbnail = data.getString(KEY_THUMBNAIL);
        url = data.getString(KEY_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, title);
        data.put(KEY_CONTENT, content);
        data.put(KEY_THUMBNAIL, thumbnail);
        data.put(KEY_URL, url);
        return data;
    }
}
