package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** What the main screens call by themselves: the update check, account cancellation. */
class MainScreen {

    static void register(StubServer s) {
        // Each release's package is the placeholder file beside the seed, served at the path its link names.
        for (java.util.Map.Entry<String, JsonElement> e : s.state.getAsJsonObject("appVersions").entrySet()) {
            s.files.put(e.getValue().getAsJsonObject().get("down_link").getAsString(), s.placeholder("update-package.apk"));
        }
        s.route("/api/appVersion/latestVersion", req -> {
            JsonObject latest = s.state.getAsJsonObject("appVersions").getAsJsonObject(req.param("sys_type"));
            if (latest == null) {
                throw new StubServer.Fail(1201, "不支持的系统类型");
            }
            JsonObject data = latest.deepCopy();
            boolean newer = compare(latest.get("version_name").getAsString(), req.param("version")) > 0;
            // The package is served from this server's own files, at the path the data names.
            data.addProperty("down_link", s.url() + latest.get("down_link").getAsString());
            data.addProperty("is_update", !newer ? 0 : latest.get("is_forced").getAsInt() == 1 ? 2 : 1);
            return data;
        });
        s.route("/api/user/accountCancellation", req -> {
            JsonObject user = loggedIn(s, req);
            s.array("drugstoreUsers").remove(user);
            s.revokeTokens(user.get("account").getAsString());
            return null;
        });
        s.route("/api/takeWith/updatePatientInfo", req -> {
            loggedIn(s, req);
            return null;
        });
    }

    /** The drugstore user whose login gave the request's token. */
    static JsonObject loggedIn(StubServer s, StubServer.Req req) {
        for (JsonElement e : s.array("drugstoreUsers")) {
            JsonElement token = e.getAsJsonObject().get("token");
            if (token != null && token.getAsString().equals(req.token)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(1007, "登录已失效，请重新登录");
    }

    /** Compares dotted version names part by part as numbers ("1.1.12" < "1.2.0"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
