/*
 * Shows a P2PPreDetailTextViewAttachment's description as a middle item in the
 * plain_pre_text_view_holder layout. The background is fixed at inflate time, and no read receipt
 * is shown.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.P2PPreDetailTextViewAttachment;

public class P2PPreTextShowViewHolder extends MsgViewHolderBase {

    private TextView tv_content;
    private P2PPreDetailTextViewAttachment attachment;

    public P2PPreTextShowViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.plain_pre_text_view_holder;
    }

    @Override
    public void inflateContentView() {
        tv_content = (TextView) findViewById(R.id.tv_p2p_content);
        // Set once when the view is inflated, since the background is the same for every message.
        tv_content.setBackground(context.getDrawable(R.drawable.color_fff_r_8_shape_bg));

    }

    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    @Override
    public void bindContentView() {

         // The attachment field is overwritten on each bind, and a different attachment type would
         // fail this cast.
         attachment = (P2PPreDetailTextViewAttachment) message.getAttachment();
         tv_content.setText(attachment.getDescribe());
    }
    /**
     * Both overrides match the other plain text holders: no receipt, and the item is a middle
     * item.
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
