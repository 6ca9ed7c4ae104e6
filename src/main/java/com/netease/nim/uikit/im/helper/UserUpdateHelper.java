/*
 * Updates the signed-in user's own profile fields through the NIM UserService. The public
 * single-field method puts one key and value into a map and passes it to the private map version.
 * That version wraps the caller's callback so the outcome is logged first, and a toast is shown on
 * failure, before the caller is notified.
 */
package com.netease.nim.uikit.im.helper;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.im.ImCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class UserUpdateHelper {
    private static final String TAG = UserUpdateHelper.class.getSimpleName();

    /**
     * 自己更新单个资料
     */
    public static void update(UserInfoFieldEnum key, Object value, final RequestCallbackWrapper<Void> callback) {
        // Sized for the single entry it will hold.
        Map<UserInfoFieldEnum, Object> map = new HashMap<>(1);
        map.put(key, value);
        update(map, callback);
    }

    /**
     * 自己更新资料
     */
    private static void update(final Map<UserInfoFieldEnum, Object> fields, final RequestCallbackWrapper<Void> callback) {
        RequestCallbackWrapper<Void> wrapper = new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Only code 200 counts as success; a failing code with a null exception is passed
                // on without a log or a toast.
                if (code == 200) {
                    LogUtil.i(TAG, "update userInfo success, update fields count=" + fields.size());
                } else {
                    if (exception != null) {
                        ToastHelper.showToast(ImCache.getContext(), R.string.user_info_update_failed);
                        LogUtil.i(TAG, "update userInfo failed, exception=" + exception.getMessage());
                    }
                }
                // The caller's callback is optional and runs after logging, receiving the SDK's
                // code, result and exception unchanged.
                if (callback != null) {
                    callback.onResult(code, result, exception);
                }
            }
        };
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(wrapper);
    }
}
