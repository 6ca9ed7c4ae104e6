// Stand-in for the NetEase AVChat SDK's AVChatCallback: result of a call-related request.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
