/*
 * Keeps an unrecognised attachment's data block as raw JSON text under type 0, and turns it back
 * into an object when packed.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = null;
        try {
            // Any parse failure is swallowed and null returned, and CustomAttachParser.packData
            // then leaves the data key out.
            jsonObject = JSONObject.parseObject(content);
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    public String getContent() {
        return content;
    }
}
