// Stand-in for AVChatKit's CallStateEnum.
package com.netease.nim.avchatkit.constant;

/**
 * AVChatKit's CallStateEnum also holds the outgoing and incoming calling states.
 */
public enum CallStateEnum {
    AUDIO,
    VIDEO
}
