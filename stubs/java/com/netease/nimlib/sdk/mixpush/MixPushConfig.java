// Stand-in for the NetEase IM SDK's MixPushConfig (vendor push settings); only the type is used.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
}
