// Stand-in for the NetEase AVChat SDK's AVChatSurfaceViewRenderer: the view a video stream is drawn
// into. No stream is drawn here.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

public class AVChatSurfaceViewRenderer extends SurfaceView {
    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
