package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/** What the web pages' bridge calls on the back end: binding a doctor and mini-program links. */
class Web {

    static void register(StubServer s) {
        s.route("/api/takeWith/bindingDoctor", req -> {
            String doctor = req.param("doctorId");
            if (doctor == null || doctor.isEmpty()) {
                throw new StubServer.Fail(4001, "医生不存在");
            }
            if (!s.state.has("myDoctors")) {
                s.state.add("myDoctors", new JsonObject());
            }
            JsonObject all = s.state.getAsJsonObject("myDoctors");
            String user = String.valueOf(req.param("userId"));
            if (!all.has(user)) {
                all.add(user, new JsonArray());
            }
            for (JsonElement e : all.getAsJsonArray(user)) {
                if (e.getAsString().equals(doctor)) {
                    throw new StubServer.Fail(4002, "已添加该医生");
                }
            }
            all.getAsJsonArray(user).add(doctor);
            return null;
        });
        // The page's mini-program parameters become the link the app hands to the mini program.
        s.route("/patient-api/mini/linkUrl", req -> {
            Map<String, String> params = new TreeMap<>();
            req.body.entrySet().forEach(e -> params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            if (params.isEmpty()) {
                throw new StubServer.Fail(4003, "缺少小程序参数");
            }
            StringBuilder url = new StringBuilder("https://mp.health.example/mini?");
            params.forEach((k, v) -> url.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
            return url.substring(0, url.length() - 1);
        });
    }
}
