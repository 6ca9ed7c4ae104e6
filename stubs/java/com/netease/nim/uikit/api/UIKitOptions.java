// Stand-in for the IM UI kit's UIKitOptions: settings handed to NimUIKit.init.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Root folder of the kit's cached files (logs, images ...). */
    public String appCacheDir;
}
