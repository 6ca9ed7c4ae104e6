/*
 * Holds the fields of a custom message attachment created with type 202: eight strings for a
 * subtitle and its color, content and its color, an info type, a comment id, an image URL and an
 * order id. parseData copies each one from the JSONObject under its KEY_ constant, and packData
 * writes the same eight keys back, so packing a parsed object yields the same key set. Callers
 * fill it either through parseData or through the setters before calling packData.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类的作用：消息解析成的附件对象。
 */

public class EvaluationNewAttachment extends CustomAttachment {

    /**
     * Each KEY_ constant is the JSON key shared by parseData and packData; renaming one on only
     * one side breaks the round trip.
     */
    private static final String KEY_SUB_TITLE = "subTitle";

    private static final String KEY_CONTENT = "content";
    private static final String KEY_INFO_TYPE = "infoType";
    private static final String KEY_COMMENT_ID = "commentId";//id
    private static final String KEY_SUB_TITLE_COLOR = "subTitleColor";//subtitle颜色
    private static final String KEY_CONTENT_COLOR = "contentColor";//content颜色
    private static final String KEY_URL_IMG = "urlImg";//小图标
    private static final String KEY_ORDER_ID = "orderId";


    /**
     * Fields start as empty strings, so an object built only with setters packs "" for anything
     * unset rather than null.
     */
    private String subTitle = "";
    private String content = "";
    private String infoType = "";
    private String commentId = "";
    private String subTitleColor = "";
    private String contentColor = "";
    private String urlImg = "";
    private String orderId = "";


    /**
     * Passes 202 to CustomAttachment as the attachment type, the same value the Investigation,
     * P2pRefreshData, PlainColorTextView and PlainColorTextViewResult attachments pass.
     */
    public EvaluationNewAttachment() {
        super(202);
    }


    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for a missing key, so a parsed object can hold null
        // here even though the fields default to "".
        subTitle = data.getString(KEY_SUB_TITLE);
        subTitleColor = data.getString(KEY_SUB_TITLE_COLOR);
        content = data.getString(KEY_CONTENT);
        contentColor = data.getString(KEY_CONTENT_COLOR);
        commentId = data.getString(KEY_COMMENT_ID);
        infoType = data.getString(KEY_INFO_TYPE);
        urlImg = data.getString(KEY_URL_IMG);
        orderId = data.getString(KEY_ORDER_ID);
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SUB_TITLE, getSubTitle());
        data.put(KEY_SUB_TITLE_COLOR, getSubTitleColor());

        data.put(KEY_CONTENT, getContent());

        data.put(KEY_INFO_TYPE, getInfoType());
        data.put(KEY_CONTENT_COLOR, getContentColor());
        data.put(KEY_URL_IMG, getUrlImg());
        data.put(KEY_COMMENT_ID, getCommentId());
        data.put(KEY_ORDER_ID, getOrderId());
        return data;
    }
}
