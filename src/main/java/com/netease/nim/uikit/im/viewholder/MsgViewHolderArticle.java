/*
 * Shows an article attachment as a received or a sent card with thumbnail, title and content, and
 * opens its link in an explicitly named activity when the item is tapped. Both cards come from one
 * layout: binding fills the card that matches the message direction and hides the other one. The
 * link stored during binding is the one onItemClick checks and passes on, so a tap always acts on
 * the message last bound to this recycled holder.
 */
package com.netease.nim.uikit.im.viewholder;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.ArticleAttachment;

public class MsgViewHolderArticle extends MsgViewHolderBase {
    /**
     * Each view has a receive and a send variant, and only the variant for the bound message's
     * direction is filled.
     */
    private ImageView send_avatar;
    private ImageView receive_avatar;
    private TextView receive_content_tv;
    private TextView send_contnt_tv;
    private TextView send_title_tv;
    private TextView receive_title_tv;
    private LinearLayout receive_linear;
    private LinearLayout send_linear;

    /**
     * Link of the bound article, kept for onItemClick; a null link makes the tap do nothing beyond
     * the base class handling.
     */
    private String url;
    public MsgViewHolderArticle(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.article_item;
    }

    @Override
    public void inflateContentView() {
        send_avatar=(ImageView) findViewById(R.id.send_avatar);
        receive_avatar=(ImageView) findViewById(R.id.receive_avatar);
        receive_content_tv=(TextView) findViewById(R.id.receive_content_tv);
        send_contnt_tv=(TextView) findViewById(R.id.send_contnt_tv);
        send_title_tv=(TextView) findViewById(R.id.send_title_tv);
        receive_title_tv=(TextView) findViewById(R.id.receive_title_tv);
        receive_linear=(LinearLayout) findViewById(R.id.receive_lin);
        send_linear=(LinearLayout) findViewById(R.id.send_lin);

    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    public void bindContentView() {

        // The cast assumes an ArticleAttachment; binding any other attachment type here throws
        // ClassCastException.
        ArticleAttachment articleAttachment = (ArticleAttachment) message.getAttachment();

        url = articleAttachment.getUrl();
        String title = articleAttachment.getTitle();
        // The thumbnail URL is loaded into the avatar view, and if loading fails the
        // icon_send_article drawable is shown instead, in both directions.
        String digest = articleAttachment.getThumbnail();
        String content = articleAttachment.getContent();
        if (isReceivedMessage()) {
            Glide.with(context).load(digest)
                    .error(R.drawable.icon_send_article)
                    .into(receive_avatar);
            receive_title_tv.setText(title);
            receive_content_tv.setText(content);
            // Both visibilities are set on every bind because a reused holder may still show the
            // card of the opposite direction.
            receive_linear.setVisibility(View.VISIBLE);
            send_linear.setVisibility(View.GONE);

        } else {
            Glide.with(context).load(digest)
                    .error(R.drawable.icon_send_article)
                    .into(send_avatar);
            receive_linear.setVisibility(View.GONE);
            send_linear.setVisibility(View.VISIBLE);
            send_contnt_tv.setText(content);
            send_title_tv.setText(title);


        }
    }


    @Override
    public void onItemClick() {
        // The base class click handling runs first, even when the link is rejected below.
        super.onItemClick();
        if (!isWebUrl(url)) {
            return;
        }
        // The page opens in the app's web container by explicit component, with the link in "url"
        // and a fixed "type" of "104".
        ComponentName componentName = new ComponentName("com.example.lanct_unicom_health.service",
                "com.example.lanct_unicom_health.ui.web.CommonWebViewActivity2");
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("type", "104");
        intent.setComponent(componentName);
        context.startActivity(intent);
    }

    private static boolean isWebUrl(String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


}
