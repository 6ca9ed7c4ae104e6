/*
 * Renders a message attachment as one title line and, when the row is tapped, opens its link with
 * a view intent in whatever activity handles it. Binding copies the attachment's link and content
 * into fields. The click listener reads the url field at tap time, so it acts on the message most
 * recently bound to this reused holder.
 */
package com.netease.nim.uikit.im.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.DiaoChaWenJuanAttachment;

public class DiaoChaWenJuanViewHolder extends MsgViewHolderBase {

    private TextView tvTitle;
    private LinearLayout    ll_p;
    private String url;
    private String title;


    public DiaoChaWenJuanViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.diaochawenjuan;
    }

    @Override
    public void inflateContentView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ll_p=(LinearLayout) findViewById(R.id.ll_p);
    }

    @Override
    public void bindContentView() {
        // The cast assumes the attachment is a DiaoChaWenJuanAttachment; binding this holder to a
        // message with another attachment type throws ClassCastException.
        DiaoChaWenJuanAttachment diaoChaWenJuanAttachment = (DiaoChaWenJuanAttachment) message.getAttachment();
        url = diaoChaWenJuanAttachment.getLinkUrl();
        title = diaoChaWenJuanAttachment.getContent();

        tvTitle.setText(title);

        // The listener is set again on every bind and replaces the previous one, since a recycled
        // holder shows different messages over time.
        ll_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null link or one without an http or https scheme makes the tap do nothing.
                if (!isWebUrl(url)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }

        });



    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    private static boolean isWebUrl(String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }



}
