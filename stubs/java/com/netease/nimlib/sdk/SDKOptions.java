// Stand-in for the NetEase IM SDK's SDKOptions: public fields the app assigns before NIMClient.init.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    public boolean animatedImageThumbnailEnabled;
    public MixPushConfig mixPushConfig;
}
