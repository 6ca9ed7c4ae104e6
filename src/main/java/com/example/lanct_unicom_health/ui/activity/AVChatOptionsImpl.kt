/*
 * Hooks AVChatKit's logout request to the app's shared LogoutHelper.logout; the supplied context
 * is not used.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.Context
import com.netease.nim.avchatkit.config.AVChatOptions
import com.netease.nim.uikit.im.LogoutHelper

/**
 * AVChatKit settings: when a call needs the user logged out, the app's shared logout runs.
 */
class AVChatOptionsImpl : AVChatOptions() {
    override fun logout(context: Context) {
        LogoutHelper.logout()
    }
}
