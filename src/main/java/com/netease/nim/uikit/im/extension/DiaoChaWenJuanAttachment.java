/*
 * A survey card attachment under code 110 that carries link, image, text, subtitle, order and two
 * integer fields. It is filled from the data block by parseData and written back under the same
 * nine keys by packData, so one pass out and in keeps every field.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

public class DiaoChaWenJuanAttachment extends CustomAttachment {
    /**
     * The fields are public, so callers may set them directly as well as through the setters.
     */
    public String infoType;

    public String linkUrl;
    public String urlImg;
    public String content;

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public String subTitleColor;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String subTitle;

    public String orderId;
    public int code;
    public int color;

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }


    public DiaoChaWenJuanAttachment() {
        super(CustomAttachmentType.DiaoChaWenJuan);
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * getString leaves a missing key as null, while getIntValue turns a missing code or color into
     * 0, so the two ints never stay unset after parsing.
     */
    @Override
    protected void parseData(JSONObject data) {
        this.infoType = data.getString("infoType");
        this.linkUrl = data.getString("linkUrl");
        this.urlImg = data.getString("urlImg");
        this.content = data.getString("content");
        this.subTitleColor = data.getString("subTitleColor");
        this.subTitle = data.getString("subTitle");
        this.orderId = data.getString("orderId");
        this.code = data.getIntValue("code");
        this.color = data.getIntValue("color");
    }

    @Override
    protected JSONObject packData() {
        // Keys put with a null value are left out of the JSON text by fastjson's default
        // serialisation. code and color are primitives, so they are always written, as 0 when
        // unset.
        JSONObject data = new JSONObject();
        data.put("infoType", infoType);
        data.put("linkUrl", linkUrl);
        data.put("urlImg", urlImg);
        data.put("content", content);
        data.put("subTitleColor", subTitleColor);
        data.put("subTitle", subTitle);
        data.put("orderId", orderId);
        data.put("code", code);
        data.put("color", color);

        return data;
    }

}
