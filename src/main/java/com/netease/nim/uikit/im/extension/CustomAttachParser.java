/*
 * Turns the JSON text of a custom message attachment into a typed attachment object, and writes
 * that text back. The text is an envelope holding an integer "type" and an optional "data" object.
 * parse picks a class by type: most classes then fill themselves from the data block, a few get
 * the whole envelope, and one is built in its constructor. CustomAttachment.toJson calls packData
 * here to write the same envelope, so both directions share the two key names.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.SnapChat:
                    // built directly from the data block, no further parsing
                    return new SnapChatAttachment(data);
                case CustomAttachmentType.RedPacket:
                    attachment = new RedPacketAttachment();
                    break;
                case CustomAttachmentType.OpenedRedPacket:
                    attachment = new RedPacketOpenedAttachment();
                    break;
                case CustomAttachmentType.prescription:
                    attachment = new PrescriptionAttachment();
                    break;
                case CustomAttachmentType.ArticleInfo:
                    attachment = new ArticleAttachment();
                    break;
                case CustomAttachmentType.DiaoChaWenJuan:
                    attachment = new DiaoChaWenJuanAttachment();
                    break;
                case CustomAttachmentType.P2PPlainTextInfo:
                case CustomAttachmentType.P2PPlainTextEndInfo:
                case CustomAttachmentType.P2PTextShowInfo:
                // The bare number 6000 shares this branch with the three named codes but has no
                // constant in CustomAttachmentType.
                case 6000:
                    attachment = new PlainTextViewAttachment(type);
                    // These types get the whole envelope, type and data keys included, and return
                    // at once so the shared fromJson(data) below is skipped.
                    attachment.fromJson(object);
                    return attachment;
                case CustomAttachmentType.P2PWhiteTextShowInfoRefresh:
                case CustomAttachmentType.P2PWhiteTextShowInfo:
                    attachment = new P2PPreDetailTextViewAttachment(type);
                    attachment.fromJson(object);
                    return attachment;
                case CustomAttachmentType.P2PPreDetailInfo:
                    attachment = new PreDetailViewAttachment(type);
                    attachment.fromJson(object);
                    return attachment;
                case CustomAttachmentType.MultiRetweet:
                    attachment = new MultiRetweetAttachment();
                    break;
                case CustomAttachmentType.DrugData:
                case CustomAttachmentType.DrugPreData:
                    attachment = new ElePreTextViewAttachment(type);
                    attachment.fromJson(object);
                    return attachment;
                case CustomAttachmentType.P2PWhiteTextShowGrayInfo:
                case CustomAttachmentType.P2PWhiteTextShowGrayInfoRefresh:
                    attachment = new P2PPreDetailGrayTextViewAttachment(type);
                    attachment.fromJson(object);
                    return attachment;
                case CustomAttachmentType.Vip:
                    attachment = new VipServiceAttachment();
                    break;
                default:
                    // Unknown codes, such as RTS (4) and PatientInfo (16), land here, and the
                    // object reports type 0 rather than the code that arrived.
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // data is null when the envelope has no data key; fromJson then skips parseData and
            // the fields keep their defaults.
            attachment.fromJson(data);
        } catch (Exception e) {

        }
        return attachment;
    }

    /**
     * The data key is written only when data is non-null, so packData(3, null) gives {"type":3}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
