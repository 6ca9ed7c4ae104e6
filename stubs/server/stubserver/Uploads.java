package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

/** File uploads and the user's saved signature. */
class Uploads {

    static void register(StubServer s) {
        s.route("/api/file/uploadFile", req -> keep(s, req));
        // The web containers' upload (a path relative to Network's base URL) answers the URL alone.
        s.route("/upload", req -> keep(s, req).get("file_url").getAsString());
        // Stores the signature URL on the user (an empty one removes it).
        s.route("/api/user/saveSignature", req -> {
            JsonObject user = Accounts.find(s, "drugstoreUsers", "user_id", req.param("user_id"));
            if (user == null) {
                throw new StubServer.Fail(3002, "用户不存在");
            }
            String signature = req.param("signature");
            user.addProperty("signature", signature == null ? "" : signature);
            return null;
        });
    }

    /** Keeps the "file" part and answers where it is served. */
    static JsonObject keep(StubServer s, StubServer.Req req) {
        StubServer.Upload upload = req.files.get("file");
        if (upload == null || upload.bytes.length == 0) {
            throw new StubServer.Fail(3001, "请选择要上传的文件");
        }
        String name = upload.fileName;
        String path = "/files/" + UUID.randomUUID() + name.substring(Math.max(0, name.lastIndexOf('.')));
        s.files.put(path, upload.bytes);
        JsonObject data = new JsonObject();
        data.addProperty("file_name", name);
        data.addProperty("file_type", 1);
        data.addProperty("file_url", "https://file.example" + path);
        return data;
    }
}
