/*
 * Adds no fields or parsing; the type code given to the constructor passes unchanged to
 * PlainTextViewAttachment.
 */
package com.netease.nim.uikit.im.extension;

/**
 * 预览详情白色提示消息（4900 / 5000）。
 * Read and packed like PlainTextViewAttachment; its own class picks its own view holder.
 */
public class P2PPreDetailTextViewAttachment extends PlainTextViewAttachment {

    public P2PPreDetailTextViewAttachment(int type) {
        super(type);
    }
}
