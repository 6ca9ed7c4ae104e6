// Part of the IM UI kit stand-in: the chat list adapter. A message's row is the view holder the app
// registered for its attachment class (NimUIKit.registerMsgItemViewHolder), else DefaultMsgViewHolder.
package com.netease.nim.uikit.business.session.module.list;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
        typeOf(DefaultMsgViewHolder.class);
    }

    private int typeOf(Class<? extends MsgViewHolderBase> holder) {
        int type = types.indexOf(holder);
        if (type < 0) {
            types.add(holder);
            type = types.size() - 1;
            addItemType(type, 0, holder);
        }
        return type;
    }

    @Override
    protected int getViewType(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        Class<? extends MsgViewHolderBase> holder =
                attachment == null ? null : NimUIKitImpl.getMsgItemViewHolder(attachment.getClass());
        return typeOf(holder == null ? DefaultMsgViewHolder.class : holder);
    }

    @Override
    protected String getItemKey(IMMessage message) {
        return message.getUuid();
    }

    /** Adds a message unless a message with the same id is already listed; true when added. */
    public boolean appendMessage(IMMessage message) {
        for (IMMessage m : mData) {
            if (m.getUuid().equals(message.getUuid())) {
                return false;
            }
        }
        mData.add(message);
        notifyItemInserted(mData.size() - 1);
        return true;
    }
}
