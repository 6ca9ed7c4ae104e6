// Part of the IM UI kit stand-in: the row for messages without a registered view holder; shows the
// message text (or a placeholder for other kinds of messages).
package com.netease.nim.uikit.business.session.module.list;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class DefaultMsgViewHolder extends MsgViewHolderBase {
    private TextView text;

    public DefaultMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        text = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        contentContainer.addView(text);
    }

    @Override
    protected void bindContentView() {
        String content = message.getContent();
        if (message.getMsgType() != MsgTypeEnum.text && TextUtils.isEmpty(content)) {
            content = "[消息]";
        }
        text.setText(content);
    }
}
