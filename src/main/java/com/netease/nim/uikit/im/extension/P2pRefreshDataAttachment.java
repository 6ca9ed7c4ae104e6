/*
 * Wraps a single code string in a type-202 custom attachment: parseData reads it from the "code"
 * key and packData writes it back under the same key.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类的作用：消息解析成的附件对象。
 */

public class P2pRefreshDataAttachment extends CustomAttachment {

    private final String KEY_CODE = "code";

    /**
     * Starts as null, unlike the empty-string defaults of EvaluationNewAttachment and
     * InvestigationAttachment.
     */
    private String code;

    public P2pRefreshDataAttachment() {
        super(202);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected void parseData(JSONObject data) {
        code = data.getString(KEY_CODE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CODE, code);
        return data;
    }
}
