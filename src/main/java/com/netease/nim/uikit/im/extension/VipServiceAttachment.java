/*
 * Passes the data object through untouched. parseData keeps the very object it is given and
 * packData returns it, so changes made through getData show up in the next pack. A new instance
 * with no data set packs null.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * VIP 服务 / 处方业务通知消息（301）。
 * The data block is kept whole: it is the JSON of the app's IMMessageBean (action, applyId,
 * orderNo, prescriptionId, msg ...), which the receiving screen reads from the attachment string.
 */
public class VipServiceAttachment extends CustomAttachment {
    private JSONObject data;

    public VipServiceAttachment() {
        super(CustomAttachmentType.Vip);
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
