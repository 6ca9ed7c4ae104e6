/*
 * Maps a type-202 colored-text message attachment to ten fields: eight strings and two int ids.
 * parseData reads the strings with getString and the ids with getIntValue, and packData writes all
 * ten keys back. Two names differ between field and key: describe is stored under "desc" and
 * infoColor under "textColor". Code that builds this JSON by hand must therefore use the key
 * strings, not the field names.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类的作用：消息解析成的附件对象。
 */

public class PlainColorTextViewAttachment extends CustomAttachment {
    private static final String KEY_ORDER_ID = "orderId";//orderid
    private static final String KEY_CODE = "code";//code
    private static final String KEY_LINK_URL = "linkUrl";//linkUrl
    private static final String KEY_DESC = "desc";//desc
    private static final String KEY_INFO = "info";
    private static final String KEY_INFO_COLOR = "textColor";//infocolor
    private static final String KEY_INFO_TYPE = "infoType";//infotype
    private static final String KEY_DOCTOR_ID = "doctorId";//doctorId
    private static final String KEY_REUEST_ID = "requestId";//requestId
    private static final String KEY_GOODS_ID = "goodsId";//goodsId


    private String orderId;
    private String code;
    private String linkUrl;
    private String describe;
    private String info;
    private String infoColor;
    private String infoType;
    private String doctorId;
    /**
     * requestId and goodsId are ints, so they default to 0 and cannot represent an absent value;
     * an unset id and an explicit 0 look the same after packing.
     */
    private int requestId;
    private int goodsId;

    public PlainColorTextViewAttachment() {
        // Passes 202 as the attachment type, the same code used by EvaluationNew, Investigation,
        // P2pRefreshData and PlainColorTextViewResult attachments.
        super(202);
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The string fields start as null and stay null when their key is missing, since
        // fastjson's getString returns null for absent keys.
        describe = data.getString(KEY_DESC);
        info = data.getString(KEY_INFO);
        infoColor = data.getString(KEY_INFO_COLOR);
        infoType = data.getString(KEY_INFO_TYPE);
        code = data.getString(KEY_CODE);
        linkUrl = data.getString(KEY_LINK_URL);
        orderId = data.getString(KEY_ORDER_ID);
        doctorId = data.getString(KEY_DOCTOR_ID);
        // goodsId and requestId read as 0 when their key is absent from data, matching what an
        // unset instance packs.
        goodsId = data.getIntValue(KEY_GOODS_ID);
        // fastjson also converts a numeric string here, so {"requestId":"15"} yields 15 just as
        // {"requestId":15} does.
        requestId = data.getIntValue(KEY_REUEST_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_DESC, getDescribe());
        data.put(KEY_INFO, getInfo());
        data.put(KEY_INFO_COLOR, getInfoColor());
        data.put(KEY_INFO_TYPE, getInfoType());
        data.put(KEY_CODE, getCode());
        data.put(KEY_LINK_URL, getLinkUrl());
        data.put(KEY_ORDER_ID, getOrderId());
        data.put(KEY_DOCTOR_ID, getDoctorId());
        // The ids go in as Integer values, so a parsed-then-packed object turns a string-typed id
        // such as "15" into the number 15.
        data.put(KEY_GOODS_ID, getGoodsId());
        data.put(KEY_REUEST_ID, getRequestId());
        return data;
    }
}
