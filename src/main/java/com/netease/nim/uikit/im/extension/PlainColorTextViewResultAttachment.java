/*
 * A type-202 attachment carrying colored text with a description, a code and a link URL. parseData
 * and packData move five fields through the "desc", "info", "textColor", "code" and "linkUrl"
 * keys. These are the same key strings that PlainColorTextViewAttachment uses for those five
 * fields.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类的作用：消息解析成的附件对象。
 */

public class PlainColorTextViewResultAttachment extends CustomAttachment {

    private static final String KEY_CODE = "code";//code
    private static final String KEY_LINK_URL = "linkUrl";//linkUrl
    private static final String KEY_DESC = "desc";//desc
    private static final String KEY_INFO = "info";
    private static final String KEY_INFO_COLOR = "textColor";//infocolor
    private static final String KEY_INFO_TYPE = "infoType";//infotype

    /**
     * Fields start as null, so packData writes null values for anything neither parsed nor set.
     */
    private String code;
    private String linkUrl;
    private String describe;
    private String info;
    private String infoColor;
    private String infoType;

    public PlainColorTextViewResultAttachment() {
        super(202);
    }


    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfoColor() {
        return infoColor;
    }

    public void setInfoColor(String infoColor) {
        this.infoColor = infoColor;
    }


    @Override
    protected void parseData(JSONObject data) {
        // Each string stays null when its key is absent, because fastjson's getString returns
        // null; the fields have no defaults to fall back on.
        describe = data.getString(KEY_DESC);
        info = data.getString(KEY_INFO);
        infoColor = data.getString(KEY_INFO_COLOR);
        code = data.getString(KEY_CODE);
        linkUrl = data.getString(KEY_LINK_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_DESC, getDescribe());
        data.put(KEY_INFO, getInfo());
        data.put(KEY_INFO_COLOR, getInfoColor());
        data.put(KEY_CODE, getCode());
        data.put(KEY_LINK_URL, getLinkUrl());
        return data;
    }
}
