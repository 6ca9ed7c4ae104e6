/*
 * Satisfies the call kit's user-info interface. It passes getUserInfo to the provider registered
 * with NimUIKit and display names to UserInfoHelper, keeping no state, so each lookup reflects
 * what those return at call time.
 */
package com.example.lanct_unicom_health.ui.activity

import com.netease.nim.avchatkit.model.IUserInfoProvider
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.uinfo.model.UserInfo

/**
 * Call screens take user data and display names from the UI kit, so names match those in chat.
 */
class UserInfoProviderImpl : IUserInfoProvider() {
    override fun getUserInfo(account: String): UserInfo {
        return NimUIKit.getUserInfoProvider().getUserInfo(account)
    }

    override fun getUserDisplayName(account: String): String {
        return UserInfoHelper.getUserDisplayName(account)
    }
}
