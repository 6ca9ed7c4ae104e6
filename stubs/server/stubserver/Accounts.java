package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/** Logins and passwords of both roles. */
class Accounts {

    static void register(StubServer s) {
        s.route("/api/auth/login", req -> {
            JsonObject user = find(s, "drugstoreUsers", "account", req.param("account"));
            if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                throw new StubServer.Fail(1001, "账号或密码错误");
            }
            JsonObject data = user.deepCopy();
            data.remove("password");
            data.addProperty("token", s.newToken(req.param("account")));
            user.add("token", data.get("token"));
            return data;
        });
        s.route("/operation/auth/login", req -> {
            JsonObject user = find(s, "hospitalUsers", "username", req.param("username"));
            if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                throw new StubServer.Fail(1001, "用户名或密码错误");
            }
            user.addProperty("token", s.newToken(req.param("username")));
            JsonObject data = user.deepCopy();
            data.remove("password");
            data.addProperty("tokenHead", "Bearer ");
            return data;
        });
        s.route("/api/user/getValidateCode2", req -> {
            String phone = Crypto.decryptPhone(req.param("sign"));
            if (find(s, "drugstoreUsers", "account", phone) == null) {
                throw new StubServer.Fail(1002, "该手机号未注册");
            }
            s.newSmsCode(phone);
            return "验证码已发送";
        });
        s.route("/api/user/checkValidateCode", req -> {
            String code = s.smsCodes.get(req.param("phone"));
            if (code == null || !code.equals(req.param("code"))) {
                throw new StubServer.Fail(1003, "验证码错误");
            }
            return null;
        });
        s.route("/api/user/resettingPassword", req -> {
            JsonObject user = find(s, "drugstoreUsers", "account", req.param("account"));
            if (user == null || !s.smsCodes.containsKey(req.param("account"))) {
                throw new StubServer.Fail(1004, "请先验证手机号");
            }
            s.smsCodes.remove(req.param("account"));
            user.addProperty("password", req.param("new_password"));
            user.addProperty("is_update", "1");
            s.revokeTokens(req.param("account"));
            return null;
        });
        s.route("/operation/user/updatePassword", req -> {
            JsonObject user = find(s, "hospitalUsers", "username", req.param("username"));
            if (user == null || !user.get("password").getAsString().equals(req.param("oldPassword"))) {
                throw new StubServer.Fail(1005, "原密码错误");
            }
            if (!req.param("newPassword").equals(req.param("confirmNewPassword"))) {
                throw new StubServer.Fail(1006, "两次输入的密码不一致");
            }
            user.addProperty("password", req.param("newPassword"));
            s.revokeTokens(req.param("username"));
            return null;
        });
    }

    static JsonObject find(StubServer s, String list, String key, String value) {
        for (JsonElement e : s.array(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
