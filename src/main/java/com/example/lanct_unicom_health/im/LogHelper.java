/*
 * Routes the call kit's logging into the UI kit's LogUtil: init installs an ILogUtil adapter whose
 * ui, e, i and d methods forward to the LogUtil methods of the same name.
 */
package com.example.lanct_unicom_health.im;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.common.log.ILogUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;

public class LogHelper {
    public static void init() {
        // Each override passes its tag and content through unchanged, so this adapter adds no
        // filtering, tagging or formatting of its own.
        AVChatKit.setiLogUtil(new ILogUtil() {
            @Override
            public void ui(String s) {
                LogUtil.ui(s);
            }

            @Override
            public void e(String tag, String content) {
                LogUtil.e(tag, content);
            }

            @Override
            public void i(String tag, String content) {
                LogUtil.i(tag, content);
            }

            @Override
            public void d(String tag, String content) {
                LogUtil.d(tag, content);
            }
        });
    }
}
