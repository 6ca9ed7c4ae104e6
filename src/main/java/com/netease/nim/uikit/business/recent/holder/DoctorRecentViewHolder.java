/*
 * Binds one recent-contact row and leaves the summary wording to subclasses. convert stores the
 * row's bean and its views in fields on every bind, so a later resetMsg acts on whatever row this
 * holder shows at that moment. digestOf turns a message into a summary. Text messages give their
 * content, and tips and attachments ask the adapter's RecentContactsCallback. Anything left
 * unanswered falls back to the default digest from NimUIKitImpl's recent customization.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.LancetRecentContactBean;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.adapter.MYRecentContactAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.im.extension.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 最近联系人列表的一行（nim_recent_contact_list_item）：名称、消息摘要、在线状态、时间和未读数。
 * Subclasses word the summary line; when a summary comes later from a history query it is put in
 * with resetMsg.
 */
public abstract class DoctorRecentViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, LancetRecentContactBean> {

    /**
     * Null until the first bind, which makes resetMsg do nothing before then.
     */
    private LancetRecentContactBean recent;
    private TextView tvNickname;
    private TextView tvMessage;
    private TextView tvOnlineState;
    private TextView tvDatetime;
    private TextView tvUnread;

    public DoctorRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * 消息摘要
     */
    protected abstract String getContent(LancetRecentContactBean recent);

    /**
     * 在线状态，空串不显示
     */
    protected String getOnlineStateContent(LancetRecentContactBean recent) {
        return "";
    }

    @Override
    public void convert(BaseViewHolder holder, LancetRecentContactBean data, int position, boolean isScrolling) {
        // These fields are replaced on every bind, so they always refer to the row bound last.
        recent = data;
        tvNickname = holder.getView(R.id.tv_nick_name);
        tvMessage = holder.getView(R.id.tv_message);
        tvOnlineState = holder.getView(R.id.tv_online_state);
        tvDatetime = holder.getView(R.id.tv_date_time);
        tvUnread = holder.getView(R.id.unread_number_tip);

        tvNickname.setText(UserInfoHelper.getUserTitleName(data.getContactId(), data.getSessionType()));
        tvMessage.setText(getContent(data));

        String online = getOnlineStateContent(data);
        // An empty online text hides the view as GONE, taking no space, and the empty text is
        // still set.
        tvOnlineState.setVisibility(TextUtils.isEmpty(online) ? View.GONE : View.VISIBLE);
        tvOnlineState.setText(online);

        // A time of 0 or less leaves the date blank rather than formatting it.
        tvDatetime.setText(data.getTime() > 0 ? TimeUtil.getTimeShowStringRecent(data.getTime()) : "");

        int unread = data.getUnreadCount();
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // For example, 7 shows "7" and 120 shows "99+". At 0 the view is hidden but still receives
        // "0".
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    protected RecentContactsCallback getCallback() {
        // Null for any other adapter type; digestOf then skips the callback.
        if (adapter instanceof MYRecentContactAdapter) {
            return ((MYRecentContactAdapter) adapter).getCallback();
        }
        return null;
    }

    /**
     * Puts a summary found later into the row, as long as the row still shows that message's
     * session (rows are reused while scrolling).
     */
    protected void resetMsg(IMMessage message, String digest) {
        // Comparing the stored contact id with the message's session id drops a result meant for a
        // session this holder no longer shows.
        if (recent == null || tvMessage == null || message == null
                || !TextUtils.equals(recent.getContactId(), message.getSessionId())) {
            return;
        }
        tvMessage.setText(digest);
    }

    /**
     * 摘要：文本显示内容，提醒和附件先问回调，回调不处理时用默认摘要。
     */
    protected String digestOf(IMMessage message) {
        String digest = null;
        // Text messages return at once without consulting the callback.
        if (message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        }
        RecentContactsCallback callback = getCallback();
        if (message.getMsgType() == MsgTypeEnum.tip) {
            if (callback != null) {
                digest = callback.getDigestOfTipMsg2(message);
            }
        } else if (message.getAttachment() != null && callback != null) {
            digest = callback.getDigestOfAttachment2(message, message.getAttachment());
        }
        // A callback that returns null, or no callback at all, leads to the default digest.
        return digest != null ? digest : NimUIKitImpl.getRecentCustomization().getDefaultDigest2(message);
    }
}
