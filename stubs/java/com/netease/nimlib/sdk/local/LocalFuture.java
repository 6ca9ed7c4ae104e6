// Part of the in-memory NetEase IM SDK stand-in: an already finished InvocationFuture whose callback
// is delivered on the main thread, after the calling code has returned, as the SDK does.
package com.netease.nimlib.sdk.local;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public final class LocalFuture<T> implements InvocationFuture<T> {
    private final T result;
    private final int failCode;
    private final Throwable exception;

    private LocalFuture(T result, int failCode, Throwable exception) {
        this.result = result;
        this.failCode = failCode;
        this.exception = exception;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(result, 0, null);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(null, code, null);
    }

    public static <T> LocalFuture<T> exception(Throwable e) {
        return new LocalFuture<>(null, 0, e);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    callback.onException(exception);
                } else if (failCode != 0) {
                    callback.onFailed(failCode);
                } else {
                    callback.onSuccess(result);
                }
            }
        };
        Looper main = Looper.getMainLooper();
        if (main == null) {
            // Without a main looper the callback runs at once inside setCallback, not later as in
            // the SDK.
            deliver.run();
        } else {
            new Handler(main).post(deliver);
        }
    }
}
