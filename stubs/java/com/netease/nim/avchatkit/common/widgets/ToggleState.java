// Stand-in for AVChatKit's ToggleState.
package com.netease.nim.avchatkit.common.widgets;

public enum ToggleState {
    OFF,
    ON,
    DISABLE
}
