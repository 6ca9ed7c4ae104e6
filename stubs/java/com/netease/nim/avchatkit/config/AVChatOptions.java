// Stand-in for AVChatKit's AVChatOptions: settings the app hands to AVChatKit.init.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public class AVChatOptions {
    /** The screen a call notification returns to. */
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    /** Called when a call needs the user logged out; the app decides what that means. */
    public void logout(Context context) {
    }
}
