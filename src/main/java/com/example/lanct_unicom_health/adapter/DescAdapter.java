/*
 * Shows a grid of image URLs for a description, plus an "upload" placeholder item that renders as
 * an upload button. An edit flag controls whether delete buttons appear on images. Click ids are
 * registered so the host's child-click listener can tell upload, delete and image taps apart.
 */
package com.example.lanct_unicom_health.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;

import java.util.List;

public class DescAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Read during binding; only setCanEdit changes it.
     */
    private boolean canEdit;

    /**
     * Context given by the caller, used for Glide loads in convert.
     */
    private Context mContext;

    public DescAdapter(int layoutResId, List<String> data,Context context) {
        super(layoutResId, data);

        mContext = context;
    }

    /**
     * @param canEdit <p>是否处于编辑状态</>
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        // Rebinds every row so delete buttons appear or hide at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Listeners are registered on every row, but only the visible views can be tapped.
        helper.addOnClickListener(R.id.tvUpLoadPic);
        helper.addOnClickListener(R.id.tvDelete);
        helper.addOnClickListener(R.id.imgPic);
        // The literal "upload" marks the add-picture cell; any other string is treated as an image
        // URL.
        if(item.equals("upload")){
            helper.setVisible(R.id.imgPic,false)
                    .setVisible(R.id.tvDelete,false)
                    .setVisible(R.id.tvUpLoadPic,true);
        } else {
            helper.setVisible(R.id.imgPic,true)
                    .setVisible(R.id.tvDelete,canEdit)
                    .setVisible(R.id.tvUpLoadPic,false);
        }

        // The upload cell has no image to load.
        if(!item.equals("upload")){
            RequestOptions options = new RequestOptions();
            // RoundedCorners rounds the image with a radius of 8 pixels.
            options = RequestOptions.bitmapTransform(new RoundedCorners(8));
                // Everything from the first "@" on is dropped, e.g. "a.jpg@100w" loads
                // "a.jpg".
                if(item.contains("@")) {
                    item = item.substring(0, item.indexOf("@"));
                }
                Glide.with(mContext).load(item).apply(options).into((ImageView)helper.getView(R.id.imgPic));
        }
    }
}
