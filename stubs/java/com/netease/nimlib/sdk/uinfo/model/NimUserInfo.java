// Stand-in for the NetEase IM SDK's NimUserInfo: a user profile kept by the SDK.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
}
