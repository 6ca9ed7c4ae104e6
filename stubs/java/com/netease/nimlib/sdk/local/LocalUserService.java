// Part of the in-memory NetEase IM SDK stand-in: UserService over profiles kept in memory.
package com.netease.nimlib.sdk.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public final class LocalUserService implements UserService {
    public static final LocalUserService INSTANCE = new LocalUserService();

    private final Map<String, Profile> profiles = new HashMap<>();

    private LocalUserService() {
    }

    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = LocalAuthService.INSTANCE.getAccount();
        if (account == null) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        if (fields == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        // Only this process's map changes, so no other device or user sees the new name or avatar,
        // whereas the SDK sends the update to its server.
        Profile profile = profiles.get(account);
        if (profile == null) {
            profile = new Profile(account);
            profiles.put(account, profile);
        }
        for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
            String value = e.getValue() == null ? null : String.valueOf(e.getValue());
            if (e.getKey() == UserInfoFieldEnum.Name) {
                profile.name = value;
            } else if (e.getKey() == UserInfoFieldEnum.AVATAR) {
                profile.avatar = value;
            }
        }
        return LocalFuture.success(null);
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return account == null ? null : profiles.get(account);
    }

    private static final class Profile implements NimUserInfo {
        private final String account;
        private String name;
        private String avatar;

        Profile(String account) {
            this.account = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
