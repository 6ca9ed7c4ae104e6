/*
 * Shows one image per area content item, loading the item's content URL with Glide after stripping
 * ".avif" from it.
 */
package com.example.lanct_unicom_health.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.AppointmentEntryBean;

public class PicAdapter extends BaseQuickAdapter<AppointmentEntryBean.AreaBean.AreaContent, BaseViewHolder> {

    public PicAdapter() {
        super(R.layout.item_pic);
    }
    @Override
    protected void convert(BaseViewHolder helper, AppointmentEntryBean.AreaBean.AreaContent item) {

        ImageView imgPic = helper.getView(R.id.imgPic);
        String contentUrl = item.getContent();
        String pic;
        // replace removes every ".avif" occurrence, so "a/b.jpg.avif" loads "a/b.jpg"; content
        // must be non-null, or contains throws.
        if (contentUrl.contains(".avif")){
            pic =  contentUrl.replace(".avif","") ;
        }else {
            pic = contentUrl;
        }
        Glide.with(mContext).load(pic).into(imgPic);

    }

}
