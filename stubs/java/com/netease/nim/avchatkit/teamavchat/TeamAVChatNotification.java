// Stand-in for AVChatKit's TeamAVChatNotification: the "call in progress" notification of a team
// call. Only whether it is active is kept.
package com.netease.nim.avchatkit.teamavchat;

import android.content.Context;

public class TeamAVChatNotification {
    private final Context context;
    private String teamId;
    private String teamName;
    private boolean active;

    public TeamAVChatNotification(Context context) {
        this.context = context;
    }

    public void init(String teamId, String teamName) {
        this.teamId = teamId;
        this.teamName = teamName;
    }

    public void activeCallingNotification(boolean active) {
        this.active = active;
    }
}
