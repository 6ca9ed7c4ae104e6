// Stand-in for AVChatKit's ToggleListener: told when a ToggleView changes state.
package com.netease.nim.avchatkit.common.widgets;

import android.view.View;

public interface ToggleListener {
    void toggleOn(View v);

    void toggleOff(View v);

    void toggleDisable(View v);
}
