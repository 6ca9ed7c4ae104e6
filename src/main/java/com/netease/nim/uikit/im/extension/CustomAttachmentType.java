/*
 * Integer codes that CustomAttachParser switches on to choose an attachment class. Case labels in
 * one switch must differ, so constants sharing a branch there need distinct values. RTS and
 * PatientInfo have no case in the parser and fall to its default branch.
 */
package com.netease.nim.uikit.im.extension;

public interface CustomAttachmentType {

    int Guess = 1; // 石头剪子布
    int Sticker = 3; // 贴图
    int SnapChat = 2; // 阅后即焚
    int RedPacket = 5; // 红包
    int OpenedRedPacket = 6; // 开红包消息

    int RTS = 4; // 白板会话
    int prescription = 103; // 处方
    int ArticleInfo = 104; // 文章链接
    int DiaoChaWenJuan = 110; // 调查问卷
    int P2PPlainTextInfo = 202;//评价


    int P2PWhiteTextShowInfoRefresh = 4900;

    int P2PWhiteTextShowInfo = 5000;

    int P2PWhiteTextShowGrayInfoRefresh = 5100;
    int P2PWhiteTextShowGrayInfo = 5200;
    int P2PTextShowInfo = 5101;
    int P2PPlainTextEndInfo = 211;
    int DrugData = 212;
    int DrugPreData = 5300;
    int P2PPreDetailInfo  = 5301;
    int Vip = 301;
    int MultiRetweet = 15;


    int PatientInfo = 16;

}
