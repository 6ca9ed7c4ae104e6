/*
 * Shows a patient's name, sex, age, description and a picture marker from a
 * PictureTextViewAttachment. Views with no data are hidden. Every bind also posts an event through
 * the holder's own RxManager.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.lib_network.rx.RxManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.extension.PictureTextViewAttachment;

import java.util.Arrays;
import java.util.List;

public class PictureTextViewHolder extends MsgViewHolderBase {

   private TextView tv_name, tv_sex, tv_age, tv_content, tv_picture;
    private PictureTextViewAttachment attachment;
    /**
     * Each holder makes its own RxManager instance, which bindContentView uses to post events.
     */
    private RxManager rxManager = new RxManager();


    public PictureTextViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.picture_text_view_holder;
    }

    @Override
    public void inflateContentView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_picture = (TextView) findViewById(R.id.tv_picture);

    }

    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    @Override
    public void bindContentView() {

        attachment = (PictureTextViewAttachment) message.getAttachment();

        tv_name.setText(attachment.getName());
        tv_sex.setText(attachment.getSex());
        tv_age.setText(attachment.getAge());
        tv_content.setText(attachment.getDescribe());

        // Visibility is set both ways on every bind, so a recycled holder does not keep a hidden
        // or shown state from an earlier message.
        if (TextUtils.isEmpty(attachment.getDescribe())){
            tv_content.setVisibility(View.GONE);
        }else {
            tv_content.setVisibility(View.VISIBLE);
        }


        //用于更新数据
        rxManager.post("DATA_PLAIN_TEXT_VIEW_HOLDER", "DATA_PLAIN_TEXT_VIEW_HOLDER_TEAM");
        // imageUrl is a comma-separated string, and the marker only checks whether it is empty,
        // e.g. "a.jpg,b.jpg" and "a.jpg" both show tv_picture.
        String imageUrl = attachment.getImageUrl();

        if (TextUtils.isEmpty(imageUrl)){
            tv_picture.setVisibility(View.GONE);
        }else {
            tv_picture.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imageUrl)){
            List<String> imageUrlList = Arrays.asList(imageUrl.split(","));
            if (!imageUrlList.isEmpty()){
                for (int i=0;i<imageUrlList.size();i++){
                }
            }
        }
        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
