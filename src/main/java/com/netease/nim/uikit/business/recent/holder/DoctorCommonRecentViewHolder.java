/*
 * Row holder for doctor conversations whose preview text is filled in asynchronously. descOfMsg
 * returns the placeholder "[未知]" at once and queries stored history for the contact. When the
 * query succeeds, it takes the last returned message and filters it by its remote IM_MESSAGE_TYPE
 * and a stored per-contact flag. It then turns the message into a digest with showType and passes
 * that to resetMsg. getOnlineStateContent supplies the P2P online-state text.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.example.lib_network.util.SPUtils;
import com.netease.nim.uikit.bean.LancetRecentContactBean;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

public class DoctorCommonRecentViewHolder extends DoctorRecentViewHolder {

    DoctorCommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * 消息内容
     */
    @Override
    protected String getContent(LancetRecentContactBean recent) {
        return descOfMsg(recent);
    }

    @Override
    protected String getOnlineStateContent(LancetRecentContactBean recent) {
        // Online state comes from the UIKit provider only for P2P sessions with the feature
        // enabled; every other case defers to the parent.
        if (recent.getSessionType() == SessionTypeEnum.P2P && NimUIKitImpl.enableOnlineState()) {
            // 单聊会话在线状态的内容
            return NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
        } else {
            return super.getOnlineStateContent(recent);
        }
    }

    String descOfMsg(LancetRecentContactBean alvovanRecentContactBean) {
        // An empty message with time 0 serves as the query anchor for this contact and session
        // type.
        IMMessage imMessage = MessageBuilder.createEmptyMessage(alvovanRecentContactBean.getContactId(), alvovanRecentContactBean.getSessionType(), 0);

        // Asks for up to 10000 older messages; the callback runs after this method has already
        // returned its placeholder.
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, QueryDirectionEnum.QUERY_OLD, 10000, true).
                setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> imMessages, Throwable throwable) {
                        if (code != ResponseCode.RES_SUCCESS) {
                            return;
                        }
                        // An empty list leaves idx at -1, so nothing is updated and the
                        // placeholder stays.
                        int idx = imMessages.size() - 1;
                        if (idx >= 0) {
                            // A message with no remote extension passes this check; one with an
                            // extension passes only when its IM_MESSAGE_TYPE equals MY_CONSULT.
                            if (imMessages.get(idx).getRemoteExtension() != null && !"MY_CONSULT".equals(imMessages.get(idx).getRemoteExtension().get("IM_MESSAGE_TYPE"))) {
                                return;
                            }
                            if (alvovanRecentContactBean.getSessionType() == SessionTypeEnum.P2P) {
                                // Only P2P sessions are updated, and only while the stored boolean
                                // under the contact id plus MY_CONSULT is false or absent.
                                if (!SPUtils.getBoolean(alvovanRecentContactBean.getContactId() + "MY_CONSULT", false)) {
                                    resetMsg(imMessages.get(idx), showType(imMessages.get(idx)));
                                }
                            }
                        }
                    }
                });
        return "[未知]";
    }

    /**
     * Text messages show their content. Tip and attachment messages ask the callback first and
     * fall back to the default recent digest when there is no callback or it returns null.
     * Anything else gives "[未知]".
     */
    private String showType(IMMessage message) {
        String shortStr = "[未知]";
        if (message.getMsgType() == MsgTypeEnum.text) {
            shortStr = message.getContent();
        } else if (message.getMsgType() == MsgTypeEnum.tip) {
            shortStr = null;
            if (getCallback() != null) {
                shortStr = getCallback().getDigestOfTipMsg2(message);
            }
            if (shortStr == null) {
                shortStr = NimUIKitImpl.getRecentCustomization().getDefaultDigest2(message);
            }
        } else {
            if (message.getAttachment() != null) {
                shortStr = null;
                if (getCallback() != null) {
                    shortStr = getCallback().getDigestOfAttachment2(message, message.getAttachment());
                }
                if (shortStr == null) {
                    shortStr = NimUIKitImpl.getRecentCustomization().getDefaultDigest2(message);
                }
            } else {
                // 其余情况显示未知消息
                shortStr = "[未知]";
            }
        }

        return shortStr;
    }
}
