// Stand-in for the NetEase IM SDK's QueryDirectionEnum (history query direction from the anchor).
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
