/*
 * Renders a service evaluation prompt as a centered chat item with no read receipt.
 * bindContentView reads an EvaluationNewAttachment and fills the icon, the main text and the
 * sub-title, along with both text colors. Whenever an attachment field is empty, a built-in
 * default takes its place. Messages whose remote extension marks IM_MESSAGE_TYPE as
 * "MY_PRESCRIPTION" get a larger bottom margin.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lib_network.util.DeviceUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.EvaluationNewAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 服务评价
 * <p>
 */

public class EvaTextViewHolder extends MsgViewHolderBase {

    private TextView tvLeftcontent;
    private ImageView ivLeft;
    private EvaluationNewAttachment attachment;
    /**
     * Copied from the attachment on each bind, so the root click listener reads the values of the
     * message bound most recently.
     */
    private String infoType, commentId;
    private TextView tvRightcontent;
    private LinearLayout ll_root;

    public EvaTextViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.evalua_color_text_view_holder;
    }

    @Override
    public void inflateContentView() {
        tvLeftcontent = findViewById(R.id.tv_left_content);
        tvRightcontent = findViewById(R.id.tv_right_content);
        ivLeft = findViewById(R.id.iv_left);
        ll_root = findViewById(R.id.ll_root);

    }

    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    @Override
    public void bindContentView() {
        attachment = (EvaluationNewAttachment) message.getAttachment();
        // A non-empty image URL is loaded with Glide, and otherwise the bundled icon_eva drawable
        // is shown.
        if (!TextUtils.isEmpty(attachment.getUrlImg())) {
            Glide.with(context).load(attachment.getUrlImg()).into(ivLeft);
        } else {
            ivLeft.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_eva));
        }
        if (!TextUtils.isEmpty(attachment.getContent())) {
            tvLeftcontent.setText(attachment.getContent());
        } else {
            tvLeftcontent.setText("服务结束，请对本次服务进行评价");
        }
        if (!TextUtils.isEmpty(attachment.getSubTitle())) {
            tvRightcontent.setText(attachment.getSubTitle());
        } else {
            tvRightcontent.setText("立即评价");
        }
        // A non-empty color must be a string that Color.parseColor accepts, such as "#RRGGBB", or
        // binding throws IllegalArgumentException.
        if (!TextUtils.isEmpty(attachment.getContentColor())) {
            tvLeftcontent.setTextColor(Color.parseColor(attachment.getContentColor()));
        } else {
            tvLeftcontent.setTextColor(Color.parseColor("#242424"));
        }
        if (!TextUtils.isEmpty(attachment.getSubTitleColor())) {
            tvRightcontent.setTextColor(Color.parseColor(attachment.getSubTitleColor()));
        } else {
            tvRightcontent.setTextColor(Color.parseColor("#0A95FF"));
        }
        infoType = attachment.getInfoType();
        commentId = attachment.getCommentId();

        // The null check on the remote extension has to come first, because calling get on a null
        // map would throw.
        if (message.getRemoteExtension() != null && "MY_PRESCRIPTION".equals(message.getRemoteExtension().get("IM_MESSAGE_TYPE") )) {
            // The cast requires ll_root's layout params to be FrameLayout params, or it throws
            // ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_root.getLayoutParams();
            // Only the bottom margin is set, using 100 converted through DeviceUtil.dp2px, and the
            // other three sides are set to 0.
            layoutParams.setMargins(0, 0, 0, DeviceUtil.dp2px(context, 100));
            ll_root.setLayoutParams(layoutParams);
        }
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("2".equals(infoType)) {

                } else if ("3".equals(infoType)) {

                }

            }
        });

    }

    /**
     * Returning false hides the read receipt for this item.
     */
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    /**
     * Returning true lays the item out as a middle item rather than as a left or right bubble.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    private void changMsg() {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        getMsgAdapter().deleteItem(message, false);
        getMsgAdapter().notifyDataSetChanged();
    }

}
