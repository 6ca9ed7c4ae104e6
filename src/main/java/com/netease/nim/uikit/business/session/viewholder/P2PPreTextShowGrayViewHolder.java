/*
 * Shows a P2PPreDetailGrayTextViewAttachment's description as a centered middle item on the
 * p2p_text_view_color_bg background, with no read receipt.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.P2PPreDetailGrayTextViewAttachment;

public class P2PPreTextShowGrayViewHolder extends MsgViewHolderBase {

    private TextView tv_content;
    private P2PPreDetailGrayTextViewAttachment attachment;

    public P2PPreTextShowGrayViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.plain_text_view_holder;
    }

    @Override
    public void inflateContentView() {
        tv_content = (TextView) findViewById(R.id.tv_p2p_content);
        // The background is set once at inflate time, not on each bind, because it does not depend
        // on the message.
        tv_content.setBackground(context.getDrawable(R.drawable.p2p_text_view_color_bg));

    }

    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    @Override
    public void bindContentView() {

         // The cast assumes only this attachment type reaches this holder.
         attachment = (P2PPreDetailGrayTextViewAttachment) message.getAttachment();
         tv_content.setText(attachment.getDescribe());
    }
    /**
     * No receipt is shown, and isMiddleItem true marks this as a middle item, like the other plain
     * text holders here.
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
