// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: public fields the app assigns.
package com.netease.nimlib.sdk;

import android.app.Activity;
import android.graphics.Color;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
    public boolean notificationFolded = true;
    public NotificationFoldStyle notificationFoldStyle = NotificationFoldStyle.ALL;
    public boolean downTimeEnableNotification = true;
    public boolean titleOnlyShowAppName = false;
    public boolean vibrate = true;
    public int ledARGB = Color.GREEN;
    public int ledOnMs = 1000;
    public int ledOffMs = 1500;
    public boolean showBadge = true;
}
