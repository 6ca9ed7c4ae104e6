/*
 * On click, builds a custom message carrying a PictureTextViewAttachment and sends it through the
 * base action; no file is chosen, and activity results are ignored.
 */
package com.netease.nim.uikit.im.session.action;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.im.ImCache;
import com.netease.nim.uikit.im.extension.PictureTextViewAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 文件消息 Action
 * <p/>
 */
public class FileAction extends BaseAction {

    public FileAction() {
        super(R.drawable.icon_add_bg, R.string.send);
    }

    @Override
    public void onClick() {
        PictureTextViewAttachment giftAttachment = new PictureTextViewAttachment();
        giftAttachment.setName("nihao");


        // The current account is used as the session id, with a Team session type and "tutemn" as
        // the message content.
        sendMessage(MessageBuilder.createCustomMessage(ImCache.getAccount(), SessionTypeEnum.Team, "tutemn", giftAttachment));
    }

    private void chooseFile() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
