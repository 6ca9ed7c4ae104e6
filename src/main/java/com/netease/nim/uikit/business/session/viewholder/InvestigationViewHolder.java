/*
 * Renders a questionnaire invitation as a centered chat item with no read receipt. bindContentView
 * reads an InvestigationAttachment and fills the icon, the main text and the sub-title, falling
 * back to built-in defaults when a field is empty. Messages whose remote extension marks
 * IM_MESSAGE_TYPE as "MY_PRESCRIPTION" get a larger bottom margin. Tapping the root view passes
 * the attachment's link URL to startAc, which opens it with a view intent.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import com.netease.nim.uikit.im.extension.InvestigationAttachment;

/**
 * 调查问卷消息
 * <p>
 */

public class InvestigationViewHolder extends MsgViewHolderBase {

    private TextView tvLeftcontent;
    private ImageView ivLeft;
    private InvestigationAttachment attachment;
    private TextView tvSubTitle;
    private LinearLayout ll_root;

    public InvestigationViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.investingation_color_text_view_holder;
    }

    @Override
    public void inflateContentView() {
        tvLeftcontent = findViewById(R.id.tv_left_content);
        tvSubTitle = findViewById(R.id.tv_subTitle);
        ivLeft = findViewById(R.id.iv_left);
        ll_root = findViewById(R.id.ll_root);
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    @Override
    public void bindContentView() {
        attachment = (InvestigationAttachment) message.getAttachment();
        // The patient image URL is loaded with Glide when present, and otherwise the bundled
        // icon_wenjuan drawable is shown.
        if (!TextUtils.isEmpty(attachment.getPatientUrlImg())) {
            Glide.with(context).load(attachment.getPatientUrlImg()).into(ivLeft);
        } else {
            ivLeft.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_wenjuan));
        }
        if (!TextUtils.isEmpty(attachment.getContent())) {
            // getContent fills the sub-title view, while getPatientSubTitle fills the left content
            // view below.
            tvSubTitle.setText(attachment.getContent());
        } else {
            tvSubTitle.setText("调查问卷标题调查…");
        }
        if (!TextUtils.isEmpty(attachment.getPatientSubTitle())) {
            tvLeftcontent.setText(attachment.getPatientSubTitle());
        } else {
            tvLeftcontent.setText("请填写调查问卷");
        }
        // The null check on the remote extension comes before get, and the margin cast requires
        // ll_root's parent to be a FrameLayout.
        if (message.getRemoteExtension() != null && "MY_PRESCRIPTION".equals(message.getRemoteExtension().get("IM_MESSAGE_TYPE") )) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_root.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DeviceUtil.dp2px(context, 100));
            ll_root.setLayoutParams(layoutParams);
        }
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the attachment field at tap time, so it opens the link of the
                // message bound most recently.
                startAc(attachment.getLinkUrl());
            }
        });

    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * An empty URL opens nothing, and a URL that no app handles is ignored.
     */
    private void startAc(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        // This action string is the value of Intent.ACTION_VIEW, so the system chooses an app that
        // can open the URI.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
