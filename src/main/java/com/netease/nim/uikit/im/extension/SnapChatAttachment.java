/*
 * Serializes a burn-after-reading file attachment by extending the SDK's FileAttachment. toJson
 * emits the inherited url, size and md5 fields, plus the local path for unsent messages, and wraps
 * them with CustomAttachParser.packData using type 2. load restores the same four keys from JSON.
 */
package com.netease.nim.uikit.im.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚的附件
 */

public class SnapChatAttachment extends FileAttachment {
    private static final String KEY_SIZE = "size";
    private static final String KEY_PATH = "path";
    private static final String KEY_URL = "url";
    private static final String KEY_MD5 = "md5";

    public SnapChatAttachment() {

    }

    public SnapChatAttachment(JSONObject jsonObject) {
        load(jsonObject);
    }

    @Override
    public String toJson(boolean sent) {
        JSONObject json = new JSONObject();
        try {
            if (!sent && !TextUtils.isEmpty(path)) {
                json.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(this.md5)) {
                json.put(KEY_MD5, this.md5);
            }
            json.put(KEY_URL, url);
            json.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packData(2, json);
    }

    private void load(JSONObject attach) {
        path = attach.getString(KEY_PATH);
        md5 = attach.getString(KEY_MD5);
        url = attach.getString(KEY_URL);
        // A missing size key yields 0, so size never comes from a null Long.
        size = attach.containsKey(KEY_SIZE) ? attach.getLong(KEY_SIZE) : 0;
    }
}
