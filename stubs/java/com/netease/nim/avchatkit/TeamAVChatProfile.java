// Stand-in for AVChatKit's TeamAVChatProfile: whether a team call is running, and in which room.
package com.netease.nim.avchatkit;

public final class TeamAVChatProfile {
    private static final TeamAVChatProfile INSTANCE = new TeamAVChatProfile();

    private boolean teamAVChatting;
    private boolean teamAVSelecting;
    private String teamAVroomName;

    private TeamAVChatProfile() {
    }

    public static TeamAVChatProfile sharedInstance() {
        return INSTANCE;
    }

    public boolean isTeamAVChatting() {
        return teamAVChatting;
    }

    public void setTeamAVChatting(boolean chatting) {
        teamAVChatting = chatting;
    }

    public boolean isTeamAVSelecting() {
        return teamAVSelecting;
    }

    public void setTeamAVroomName(String roomName) {
        teamAVroomName = roomName;
    }

    /** Called when the team call screen opens: member selection is over. */
    public void activityLaunched() {
        teamAVSelecting = false;
    }
}
