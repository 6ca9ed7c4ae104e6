/*
 * Carries a questionnaire message attachment of type 202 with ten string fields: title, icon,
 * content, link text, two colors, comment id, order id, a code and a link URL. parseData reads
 * each field from the JSONObject under its KEY_ constant, and packData writes the same ten keys
 * back. Two fields sit under keys that differ from the EvaluationNewAttachment layout: the title
 * goes under "patientSubTitle" and the icon under "patientUrlImg". The remaining shared fields use
 * the same key strings in both classes.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 问卷调查
 * patientUrlImg：图标，
 * patientSubTitle：标题，
 * code：点击事件，
 * content，描述,infoType:链接描述，orderId：订单id
 */

public class InvestigationAttachment extends CustomAttachment {

    /**
     * These two keys carry the patient prefix on the wire; parseData and packData both go through
     * the constants, so field names and JSON keys stay in step.
     */
    private static final String KEY_SUB_TITLE = "patientSubTitle";//标题
    private static final String KEY_URL_IMG = "patientUrlImg";//url img

    private static final String KEY_CONTENT = "content";//content
    private static final String KEY_INFO_TYPE = "infoType";//链接文字描述
    private static final String KEY_COMMENT_ID = "commentId";
    private static final String KEY_SUB_TITLE_COLOR = "subTitleColor";//标题颜色
    private static final String KEY_CONTENT_COLOR = "contentColor";//content颜色
    private static final String KEY_ORDER_ID = "orderId";//orderid
    private static final String KEY_CODE = "code";
    private static final String KEY_URL_LINK = "linkUrl";//url


    /**
     * Empty-string defaults only matter for objects built with setters; parseData overwrites every
     * field, with null wherever the key is absent because fastjson's getString returns null then.
     */
    private String patientSubTitle = "";
    private String content = "";
    private String infoType = "";
    private String commentId = "";
    private String subTitleColor = "";
    private String contentColor = "";
    private String patientUrlImg = "";
    private String orderId = "";
    private String code = "";
    private String linkUrl = "";

    public InvestigationAttachment() {
        // Passes 202 to CustomAttachment as the attachment type, so this class and
        // EvaluationNewAttachment share one type code.
        super(202);
    }


    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPatientSubTitle() {
        return patientSubTitle;
    }

    public void setPatientSubTitle(String patientSubTitle) {
        this.patientSubTitle = patientSubTitle;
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

    public String getPatientUrlImg() {
        return patientUrlImg;
    }

    public void setPatientUrlImg(String patientUrlImg) {
        this.patientUrlImg = patientUrlImg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected void parseData(JSONObject data) {
        patientSubTitle = data.getString(KEY_SUB_TITLE);
        subTitleColor = data.getString(KEY_SUB_TITLE_COLOR);
        content = data.getString(KEY_CONTENT);
        contentColor = data.getString(KEY_CONTENT_COLOR);
        commentId = data.getString(KEY_COMMENT_ID);
        infoType = data.getString(KEY_INFO_TYPE);
        patientUrlImg = data.getString(KEY_URL_IMG);
        orderId = data.getString(KEY_ORDER_ID);
        // code and linkUrl are read independently of the other fields; either can be null if the
        // incoming JSON omits it.
        code = data.getString(KEY_CODE);
        linkUrl = data.getString(KEY_URL_LINK);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SUB_TITLE, getPatientSubTitle());
        data.put(KEY_SUB_TITLE_COLOR, getSubTitleColor());

        data.put(KEY_CONTENT, getContent());

        data.put(KEY_INFO_TYPE, getInfoType());
        data.put(KEY_CONTENT_COLOR, getContentColor());
        data.put(KEY_URL_IMG, getPatientUrlImg());
        data.put(KEY_COMMENT_ID, getCommentId());
        data.put(KEY_ORDER_ID, getOrderId());
        // Every field is put unconditionally, so the packed map always holds all ten keys, with
        // null values where fields are null.
        data.put(KEY_CODE, getCode());
        data.put(KEY_URL_LINK, getLinkUrl());
        return data;
    }
}
