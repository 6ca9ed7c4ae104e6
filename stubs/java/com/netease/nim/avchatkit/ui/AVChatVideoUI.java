// Stand-in for AVChatKit's AVChatVideoUI; callers use only its TouchZoneCallback.
package com.netease.nim.avchatkit.ui;

public class AVChatVideoUI {
    public interface TouchZoneCallback {
        void onTouch();
    }
}
