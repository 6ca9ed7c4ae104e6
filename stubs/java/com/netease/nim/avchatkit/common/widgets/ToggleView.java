// Stand-in for AVChatKit's ToggleView: turns a view into an on/off switch that can be disabled.
package com.netease.nim.avchatkit.common.widgets;

import android.view.View;

public class ToggleView implements View.OnClickListener {
    private final View view;
    private final ToggleListener listener;
    private ToggleState state;

    public ToggleView(View view, ToggleState state, ToggleListener listener) {
        this.view = view;
        this.listener = listener;
        this.view.setOnClickListener(this);
        setState(state);
    }

    private void setState(ToggleState newState) {
        state = newState;
        view.setEnabled(newState != ToggleState.DISABLE);
        view.setSelected(newState == ToggleState.ON);
    }

    public void enable() {
        setState(ToggleState.OFF);
    }

    @Override
    public void onClick(View v) {
        if (state == ToggleState.DISABLE) {
            return;
        }
        setState(state == ToggleState.ON ? ToggleState.OFF : ToggleState.ON);
        if (listener != null) {
            if (state == ToggleState.ON) {
                listener.toggleOn(v);
            } else {
                listener.toggleOff(v);
            }
        }
    }
}
