package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 预览详情白色提示消息（4900 / 5000）。
 * The parser hands over the whole envelope, so "desc" is read beside "type"; a copy packed by this
 * class has it inside "data", which is read as well.
 */
public class P2PPreDetailTextViewAttachment extends CustomAttachment {
    private static final String KEY_DESC = "desc";
    private static final String KEY_DATA = "data";

    private String describe;

    public P2PPreDetailTextViewAttachment(int type) {
        super(type);
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    @Override
    protected void parseData(JSONObject data) {
        describe = data.getString(KEY_DESC);
        if (describe == null && data.getJSONObject(KEY_DATA) != null) {
            describe = data.getJSONObject(KEY_DATA).getString(KEY_DESC);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_DESC, describe);
        return data;
    }
}
