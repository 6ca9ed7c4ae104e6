/*
 * Moves a patient summary between fields and the message's data object as five strings, each under
 * its own key, packed and parsed symmetrically. Setters fill a new one before sending. parseData
 * overwrites every field, so an absent key clears that value to null. Age and sex are plain
 * strings, so no number or range check happens here.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 患者信息消息：姓名、性别、年龄、病情描述和图片（imageUrl 为逗号分隔的多张图片地址）。
 * Sent as type PatientInfo, which the parser has no case for, so a received copy is read back as
 * a DefaultCustomAttachment.
 */
public class PictureTextViewAttachment extends CustomAttachment {
    private static final String KEY_NAME = "name";
    private static final String KEY_SEX = "sex";
    private static final String KEY_AGE = "age";
    /**
     * The describe field travels under "desc", not "describe"; keep this key when renaming the
     * field, or the other side will no longer find the text.
     */
    private static final String KEY_DESC = "desc";
    private static final String KEY_IMAGE_URL = "imageUrl";

    private String name;
    private String sex;
    private String age;
    private String describe;
    private String imageUrl;

    public PictureTextViewAttachment() {
        super(CustomAttachmentType.PatientInfo);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected void parseData(JSONObject data) {
        name = data.getString(KEY_NAME);
        sex = data.getString(KEY_SEX);
        age = data.getString(KEY_AGE);
        describe = data.getString(KEY_DESC);
        // The comma-separated string is kept whole; splitting it into single addresses is left to
        // whoever reads getImageUrl.
        imageUrl = data.getString(KEY_IMAGE_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, name);
        data.put(KEY_SEX, sex);
        data.put(KEY_AGE, age);
        data.put(KEY_DESC, describe);
        data.put(KEY_IMAGE_URL, imageUrl);
        return data;
    }
}
