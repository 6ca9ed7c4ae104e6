/*
 * An evaluation prompt attachment under code 202 that carries a title, submit type, order id, code
 * and a submitted flag. parseData reads the five keys from a JSON object and packData writes them
 * back through the getters.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

public class EvaluationAttachment extends CustomAttachment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBMIT_TYPE = "submitType";
    private static final String KEY_IS_SUBMIT = "submit";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_CODE = "code";


    /**
     * The default title and the false submit flag hold only for objects built in code, because
     * parseData overwrites both.
     */
    private String title  = "服务已结束，请为本次服务进行评价";
    private String submitType;
    private String orderId;
    /**
     * Kept as text, so a numeric code in the JSON, such as 3, is read as "3".
     */
    private String code;
    private Boolean submit = false;

    public EvaluationAttachment() {
        super(CustomAttachmentType.P2PPlainTextInfo);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Boolean getSubmit() {
        return submit;
    }

    public void setSubmit(Boolean submit) {
        this.submit = submit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(KEY_TITLE);
        submitType = data.getString(KEY_SUBMIT_TYPE);
        // getBoolean gives null for a missing key, so after parsing a message without it,
        // getSubmit returns null rather than false.
        submit = data.getBoolean(KEY_IS_SUBMIT);
        orderId = data.getString(KEY_ORDER_ID);
        code = data.getString(KEY_CODE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, getTitle());
        data.put(KEY_SUBMIT_TYPE, getSubmitType());
        data.put(KEY_IS_SUBMIT, getSubmit());
        data.put(KEY_ORDER_ID, getOrderId());
        data.put(KEY_CODE, getCode());
        return data;
    }
}
