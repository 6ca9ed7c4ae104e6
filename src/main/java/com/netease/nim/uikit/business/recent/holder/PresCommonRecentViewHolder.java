/*
 * Fills the summary line of a prescription-consultation row in two steps. descOfMsg returns the
 * bean's own content at once and, in parallel, queries one stored message of the session. When
 * that answer arrives, the callback filters the message and, if it passes, hands its digest to
 * resetMsg. resetMsg ignores it when the holder has since been rebound to another session.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;

import com.example.lib_network.util.SPUtils;
import com.netease.nim.uikit.bean.LancetRecentContactBean;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

/**
 * 处方咨询会话（及群会话）的一行：摘要取该会话最新一条处方消息。
 */
public class PresCommonRecentViewHolder extends DoctorRecentViewHolder {

    public PresCommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getContent(LancetRecentContactBean recent) {
        return descOfMsg(recent);
    }

    /**
     * Returns the row's own text (or "[未知]") at once; the newest message replaces it when the
     * history query returns. In a one-to-one session only prescription messages (or messages
     * without extension) count, and not once the "<contact>MY_PRESCRIPTION" flag is stored.
     */
    protected String descOfMsg(final LancetRecentContactBean recent) {
        // An empty message for this session serves as the query anchor, and the limit of 1 asks
        // for a single message.
        IMMessage anchor = MessageBuilder.createEmptyMessage(recent.getContactId(), recent.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 1, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        // A failed or empty query leaves the text that was returned at once in
                        // place.
                        if (code != ResponseCode.RES_SUCCESS || messages == null || messages.isEmpty()) {
                            return;
                        }
                        IMMessage last = messages.get(messages.size() - 1);
                        if (recent.getSessionType() == SessionTypeEnum.P2P) {
                            // In one-to-one sessions, a message whose remote extension gives
                            // another IM_MESSAGE_TYPE is skipped. A message with no extension at
                            // all passes.
                            if (last.getRemoteExtension() != null
                                    && !"MY_PRESCRIPTION".equals(last.getRemoteExtension().get("IM_MESSAGE_TYPE"))) {
                                return;
                            }
                            // A stored true under the contact id followed by MY_PRESCRIPTION also
                            // keeps the text that was returned at once.
                            if (SPUtils.getBoolean(recent.getContactId() + "MY_PRESCRIPTION", false)) {
                                return;
                            }
                        }
                        // This runs when the query answers, which can be after the row was
                        // rebound; resetMsg checks the session id for that reason.
                        resetMsg(last, digestOf(last));
                    }
                });
        return TextUtils.isEmpty(recent.getContent()) ? "[未知]" : recent.getContent();
    }
}
