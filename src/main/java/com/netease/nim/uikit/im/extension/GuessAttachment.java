/*
 * Holds one rock-paper-scissors choice as an int and moves it to and from the "value" key of the
 * message data.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * 石头剪子布消息：value 为 1 石头、2 剪子、3 布。
 */
public class GuessAttachment extends CustomAttachment {
    private static final String KEY_VALUE = "value";

    private int value;

    /**
     * A new guess picks one of the three at random; a parsed one takes the received value.
     */
    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
        value = new Random().nextInt(3) + 1;
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue yields 0 for a missing key, so a received block without "value" gives 0, a
        // value the constructor never picks.
        value = data.getIntValue(KEY_VALUE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_VALUE, value);
        return data;
    }
}
