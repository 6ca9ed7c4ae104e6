// Stand-in for the NetEase IM SDK's FileAttachment: a file payload (path, md5, url, size).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;

    public FileAttachment() {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send && path != null) {
                json.put("path", path);
            }
            if (md5 != null) {
                json.put("md5", md5);
            }
            json.put("url", url);
            json.put("size", size);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
