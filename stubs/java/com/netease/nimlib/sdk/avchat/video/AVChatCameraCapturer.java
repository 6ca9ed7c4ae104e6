// Stand-in for the NetEase AVChat SDK's AVChatCameraCapturer: the camera feeding a video call.
package com.netease.nimlib.sdk.avchat.video;

import android.hardware.Camera;

public class AVChatCameraCapturer {
    private boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    public static boolean hasMultipleCameras() {
        try {
            return Camera.getNumberOfCameras() > 1;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Switches between front and back camera; returns 0. */
    public int switchCamera() {
        // This only flips the flag, and no camera is switched.
        front = !front;
        return 0;
    }
}
