// Stand-in for the NetEase AVChat SDK's AVChatControlCommand: in-call control commands.
package com.netease.nimlib.sdk.avchat.constant;

public final class AVChatControlCommand {
    public static final byte NOTIFY_VIDEO_ON = 1;
    public static final byte NOTIFY_VIDEO_OFF = 2;

    private AVChatControlCommand() {
    }
}
