/*
 * Sets up the chat layer at startup. init first registers the custom attachment parser with the IM
 * SDK's message service. It then pairs each custom attachment class with the view holder class
 * that draws it. Finally it installs the common one-to-one session customization and a launcher
 * that opens every one-to-one chat through P2PDocMessageActivity. The customization carries two
 * call actions, audio and then video.
 */
package com.netease.nim.uikit.im.session;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.P2PDocMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.ElePreTextViewHolder;
import com.netease.nim.uikit.business.session.viewholder.EvaTextViewHolder;
import com.netease.nim.uikit.business.session.viewholder.EvaluationHolder;
import com.netease.nim.uikit.business.session.viewholder.InvestigationViewHolder;
import com.netease.nim.uikit.business.session.viewholder.MsgViewChuFang;
import com.netease.nim.uikit.business.session.viewholder.P2PPreDetailInfoViewHolder;
import com.netease.nim.uikit.business.session.viewholder.P2PPreTextShowGrayViewHolder;
import com.netease.nim.uikit.business.session.viewholder.P2PPreTextShowViewHolder;
import com.netease.nim.uikit.business.session.viewholder.P2pRefreshDataHolder;
import com.netease.nim.uikit.business.session.viewholder.PictureTextViewHolder;
import com.netease.nim.uikit.business.session.viewholder.PlainColorTextViewHolder;
import com.netease.nim.uikit.business.session.viewholder.PlainColorTextViewResultHolder;
import com.netease.nim.uikit.business.session.viewholder.PlainTextViewHolder;
import com.netease.nim.uikit.im.extension.ArticleAttachment;
import com.netease.nim.uikit.im.extension.CustomAttachParser;
import com.netease.nim.uikit.im.extension.DiaoChaWenJuanAttachment;
import com.netease.nim.uikit.im.extension.ElePreTextViewAttachment;
import com.netease.nim.uikit.im.extension.EvaluationAttachment;
import com.netease.nim.uikit.im.extension.EvaluationNewAttachment;
import com.netease.nim.uikit.im.extension.InvestigationAttachment;
import com.netease.nim.uikit.im.extension.P2PPreDetailGrayTextViewAttachment;
import com.netease.nim.uikit.im.extension.P2PPreDetailTextViewAttachment;
import com.netease.nim.uikit.im.extension.P2pRefreshDataAttachment;
import com.netease.nim.uikit.im.extension.PictureTextViewAttachment;
import com.netease.nim.uikit.im.extension.PlainColorTextViewAttachment;
import com.netease.nim.uikit.im.extension.PlainColorTextViewResultAttachment;
import com.netease.nim.uikit.im.extension.PlainTextViewAttachment;
import com.netease.nim.uikit.im.extension.PreDetailViewAttachment;
import com.netease.nim.uikit.im.extension.PrescriptionAttachment;
import com.netease.nim.uikit.im.session.action.MYAVChatAction;
import com.netease.nim.uikit.im.viewholder.DiaoChaWenJuanViewHolder;
import com.netease.nim.uikit.im.viewholder.MsgViewHolderArticle;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;

/**
 * 会话定制：注册自定义消息解析器和消息展示，设置单聊界面。
 */
public class SessionHelper {

    /**
     * The parser is registered first, so messages decoded after this call carry the typed
     * attachment classes that the holder pairings below are keyed by.
     */
    public static void init() {
        // 自定义消息附件解析
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerViewHolders();
        // Built once here and passed as the common one-to-one customization, so later calls to
        // getP2pMYCustomization do not change it.
        NimUIKit.setCommonP2PSessionCustomization(getP2pMYCustomization());
        // 单聊统一进入医生咨询界面
        NimUIKit.setP2PSessionLauncher(P2PDocMessageActivity::start);
    }

    /**
     * 医生咨询单聊：消息列表下方提供语音、视频通话按钮。
     * A new one each call, as the chat screen binds its actions to itself.
     */
    public static SessionCustomization getP2pMYCustomization() {
        // Only actions is set; every other customization field keeps its default.
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        // Audio is added before video, and the list keeps that order in customization.actions.
        actions.add(new MYAVChatAction(AVChatType.AUDIO));
        actions.add(new MYAVChatAction(AVChatType.VIDEO));
        customization.actions = actions;
        return customization;
    }

    /**
     * Pairs each attachment class with its holder class. PlainTextViewAttachment and its two
     * subclasses share parsing but get three different holders, one per class. Attachment classes
     * not listed, such as RedPacketAttachment, StickerAttachment, GuessAttachment or
     * VipServiceAttachment, get no holder from this method. A new custom attachment needs its own
     * line here to get its own holder.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(PrescriptionAttachment.class, MsgViewChuFang.class);
        NimUIKit.registerMsgItemViewHolder(ArticleAttachment.class, MsgViewHolderArticle.class);
        NimUIKit.registerMsgItemViewHolder(DiaoChaWenJuanAttachment.class, DiaoChaWenJuanViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PlainTextViewAttachment.class, PlainTextViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(P2PPreDetailTextViewAttachment.class, P2PPreTextShowViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(P2PPreDetailGrayTextViewAttachment.class, P2PPreTextShowGrayViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PreDetailViewAttachment.class, P2PPreDetailInfoViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ElePreTextViewAttachment.class, ElePreTextViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(EvaluationAttachment.class, EvaluationHolder.class);
        NimUIKit.registerMsgItemViewHolder(EvaluationNewAttachment.class, EvaTextViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InvestigationAttachment.class, InvestigationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PlainColorTextViewAttachment.class, PlainColorTextViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(PlainColorTextViewResultAttachment.class, PlainColorTextViewResultHolder.class);
        NimUIKit.registerMsgItemViewHolder(PictureTextViewAttachment.class, PictureTextViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(P2pRefreshDataAttachment.class, P2pRefreshDataHolder.class);
    }
}
