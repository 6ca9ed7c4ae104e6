/*
 * Adds no fields or parsing; the type code given to the constructor goes straight to
 * PlainTextViewAttachment.
 */
package com.netease.nim.uikit.im.extension;

/**
 * 预览详情灰色提示消息（5100 / 5200）。
 * Read and packed like PlainTextViewAttachment; its own class picks its own view holder.
 */
public class P2PPreDetailGrayTextViewAttachment extends PlainTextViewAttachment {

    public P2PPreDetailGrayTextViewAttachment(int type) {
        super(type);
    }
}
