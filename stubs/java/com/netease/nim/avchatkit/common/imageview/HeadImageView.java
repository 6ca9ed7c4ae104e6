// Stand-in for AVChatKit's HeadImageView: an avatar view that loads a user's avatar by account.
package com.netease.nim.avchatkit.common.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * A plain ImageView; AVChatKit's HeadImageView extends CircleImageView and shows the avatar round.
 */
public class HeadImageView extends ImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the avatar the user-info provider knows for the account; keeps the current image otherwise. */
    public void loadBuddyAvatar(String account) {
        if (AVChatKit.getUserInfoProvider() == null || account == null) {
            return;
        }
        UserInfo info = AVChatKit.getUserInfoProvider().getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
            Glide.with(getContext()).load(info.getAvatar()).into(this);
        }
    }
}
