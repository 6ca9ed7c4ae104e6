// Stand-in for the NetEase AVChat SDK's AVChatManager. Video calls are a device service that cannot
// run here: every call succeeds and only the switches the callers read back are kept.
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private boolean localAudioMuted;
    private boolean speaker = true;
    private long nextChatId = 1;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** The call permissions (camera, microphone) not yet granted. */
    public List<String> checkPermission(Context context) {
        List<String> lacked = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                lacked.add(p);
            }
        }
        return lacked;
    }

    public void enableRtc() {
    }

    public void disableRtc() {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (callback != null) {
            // onSuccess runs inside joinRoom2 before it returns, whereas the SDK answers after the
            // room is joined.
            callback.onSuccess(new AVChatData(nextChatId++));
        }
    }

    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void muteRemoteAudio(String account, boolean mute) {
    }

    /**
     * The observer is dropped, so onJoinedChannel, onUserJoined and onUserLeave never fire, unlike
     * in the SDK, which reports room events.
     */
    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
    }

    /**
     * This observer is dropped as well, so no peer's control command ever arrives.
     */
    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
    }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void setParameter(String key, Object value) {
    }

    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    public void setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
    }

    public void setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror,
                                       int scalingType) {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }
}
