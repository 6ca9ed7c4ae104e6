/*
 * Shows a PlainTextViewAttachment's description as a middle item in the plain text layout, with no
 * read receipt.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.PlainTextViewAttachment;

public class PlainTextViewHolder extends MsgViewHolderBase {

    private PlainTextViewAttachment attachment;

    public PlainTextViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.plain_text_view_holder;
    }

    private TextView tv_content;
    @Override
    public void inflateContentView() {
        tv_content = (TextView) findViewById(R.id.tv_p2p_content);
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    @Override
    public void bindContentView() {

        // The attachment is cast on every bind, and a message of any other attachment type throws
        // ClassCastException here.
        attachment = (PlainTextViewAttachment) message.getAttachment();
         tv_content.setText(attachment.getDescribe());
    }
    /**
     * No receipt is shown, and returning true marks this holder as a middle item, like the other
     * plain holders here.
     */
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
