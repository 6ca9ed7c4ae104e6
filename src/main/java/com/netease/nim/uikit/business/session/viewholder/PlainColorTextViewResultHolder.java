/*
 * Shows describe plus colored info text as a middle item, from a
 * PlainColorTextViewResultAttachment. A tap anywhere on the root opens the attachment's link URL
 * in an immersive web activity of another application package. Messages that carry a remote
 * extension get a 100dp bottom margin on the root.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lib_network.util.DeviceUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.PlainColorTextViewResultAttachment;

public class PlainColorTextViewResultHolder extends MsgViewHolderBase {


    private PlainColorTextViewResultAttachment attachment;

    public PlainColorTextViewResultHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public int getContentResId() {
        return R.layout.plain_color_text_view_holder;
    }
    private TextView tv_content;
    /**
     * Root row of the layout, used both as the click target and to change the bottom margin.
     */
    private LinearLayout llRoot;
    @Override
    public void inflateContentView() {
        tv_content = (TextView) findViewById(R.id.tv_p2p_content);
        llRoot = ((LinearLayout) findViewById(R.id.ll_root));
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    @Override
    public void bindContentView() {
        attachment = (PlainColorTextViewResultAttachment) message.getAttachment();
        String content = attachment.getDescribe() + attachment.getInfo();
        tv_content.setText(attachment.getDescribe());
        SpannableString spanText = new SpannableString(content);

        String infoColor ;
        // A color is accepted only if it is exactly 7 characters long. "#ff0000" passes, while
        // "#f00" or "#80ff0000" fall back to #0a9a55.
        if (TextUtils.isEmpty(attachment.getInfoColor())||attachment.getInfoColor().length()!=7){
            infoColor = "#0a9a55";
        }else {
            infoColor = attachment.getInfoColor();
        }
        ForegroundColorSpan Span = new ForegroundColorSpan(Color.parseColor(infoColor));
        // The span starts at describe's length, so only the appended info text is colored, as in
        // PlainColorTextViewHolder.
        spanText.setSpan(Span, attachment.getDescribe().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(spanText);

        // The listener reads the attachment field when tapped, so it opens the link of the message
        // bound most recently.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAc(attachment.getLinkUrl());
            }
        });
        // The margin is only set, never reset, so a recycled root keeps the 100dp bottom margin
        // after binding a message with no remote extension. The cast requires the root's parent to
        // use FrameLayout.LayoutParams.
        if (message.getRemoteExtension()!=null){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llRoot.getLayoutParams();
            layoutParams.setMargins(0,0,0,DeviceUtil.dp2px(llRoot.getContext(),100f));
            llRoot.setLayoutParams(layoutParams);
        }
    }
    protected boolean isMiddleItem() {
        // 如果内容区域不包含气泡背景，则为true
        return true;
    }
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
    /**
     * Sends the link as "url" and the fixed "sp_title_color" extra "TO_SYNC" to the named external
     * activity.
     */
    private void startAc(String url) {
        ComponentName contentName = new ComponentName("com.sdw.mingjiaonline_patient",
                "com.sdw.mingjiaonline_patient.ui.activity.web.ImmersionWebViewActivity");
        Intent intent = new Intent();
        intent.setComponent(contentName);
        intent.putExtra("url", url);
        intent.putExtra("sp_title_color","TO_SYNC");
        context.startActivity(intent);
    }


}
