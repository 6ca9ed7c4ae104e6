package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's HTTP back ends (all the *.example hosts): one server on loopback whose
 * state lives in memory, seeded from seed.json beside this file. Every endpoint computes its reply
 * from that state and the request, in the envelope HttpResult reads: {"code", "msg", "data"}.
 * The app reaches it through the system property "lanct.server" (see Network).
 */
public class StubServer {

    /** A request as the handlers see it: path, query, JSON body and the Authorization token. */
    public static class Req {
        public String method;
        public String path;
        public String host;
        public String token;
        public Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        /** The file parts of a multipart body, by field name. */
        public Map<String, Upload> files = new HashMap<>();

        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** One file part of a multipart request. */
    public static class Upload {
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    /** A refusal: the reply carries this code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply whose "msg" is this message instead of "success". */
    public static class Message {
        final String msg;
        final Object data;

        public Message(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    public final JsonObject state;
    /** The seed's folder, which also holds the placeholder files that some paths are served from. */
    final File dir;
    /** SMS codes made for each phone, kept for checking. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The tokens handed out at login, by account; those of a changed or cancelled account are revoked. */
    final Map<String, String> tokens = new HashMap<>();
    final java.util.Set<String> revoked = new java.util.HashSet<>();
    /** Uploaded files, by the path of the URL they are served at. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** How many replies each path has had, for a test to wait on replies whose effect it cannot see. */
    private final Map<String, Integer> served = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private HttpServer http;

    public StubServer() throws IOException {
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        state = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        dir = seed.getAbsoluteFile().getParentFile();
        Accounts.register(this);
        Home.register(this);
        Prescriptions.register(this);
        Uploads.register(this);
        Consultations.register(this);
        Dispensing.register(this);
        UnbindApplies.register(this);
        Hospital.register(this);
        Approvals.register(this);
        Inventory.register(this);
        Moves.register(this);
        Orders.register(this);
        Dashboard.register(this);
        Web.register(this);
        MainScreen.register(this);
        VipOrders.register(this);
        // Patient and UnreachedScreens hand paths they do not know on to the routes registered before them.
        Patient.register(this);
        UnreachedScreens.register(this);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts on a free loopback port and points the app's setting at it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        System.setProperty("lanct.server", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("lanct.server");
        http.stop(0);
    }

    String newToken(String account) {
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    /** Ends every session of the account. */
    public void revokeTokens(String account) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(account)) {
                revoked.add(e.getKey());
                revoked.add("Bearer " + e.getKey());
            }
        }
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The content of a placeholder file beside the seed. */
    byte[] placeholder(String name) {
        try {
            return Files.readAllBytes(new File(dir, name).toPath());
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    JsonArray array(String name) {
        return state.getAsJsonArray(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath();
        req.host = exchange.getRequestHeaders().getFirst("X-Forwarded-Host");
        req.token = exchange.getRequestHeaders().getFirst("Authorization");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                req.query.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] raw = read(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            JsonElement parsed = JsonParser.parseString(body);
            if (parsed.isJsonObject()) {
                req.body = parsed.getAsJsonObject();
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(req, raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        byte[] file = files.get(req.path);
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        JsonObject reply = new JsonObject();
        int status = 200;
        Handler handler = routes.get(req.path);
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            // A route ending in "/" takes the paths that carry a last segment after it.
            if (handler == null && e.getKey().endsWith("/") && req.path.startsWith(e.getKey())) {
                handler = e.getValue();
            }
        }
        if (req.token != null && revoked.contains(req.token)) {
            // A session ended by a password change or cancellation: the app's kick-off code.
            status = 401;
            reply.addProperty("code", 401101);
            reply.addProperty("message", "登录已失效，请重新登录");
        } else if (handler == null) {
            status = 404;
            reply.addProperty("code", 404);
            reply.addProperty("msg", "no such endpoint: " + req.path);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = handler.handle(req);
                }
                reply.addProperty("code", 0);
                reply.addProperty("msg", "success");
                if (data instanceof Message) {
                    reply.addProperty("msg", ((Message) data).msg);
                    data = ((Message) data).data;
                }
                reply.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
            } catch (Fail fail) {
                reply.addProperty("code", fail.code);
                reply.addProperty("msg", fail.getMessage());
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        served.merge(req.path, 1, Integer::sum);
    }

    public int served(String path) {
        return served.getOrDefault(path, 0);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    /** Splits a multipart body: file parts go to req.files, plain fields to req.query. */
    private static void readMultipart(Req req, byte[] raw, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[raw.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(raw, 0, data, 2, raw.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int next = indexOf(data, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(data, headersEnd + 4, next);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                Upload upload = new Upload();
                upload.fileName = fileName;
                upload.bytes = content;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        upload.contentType = line.substring(13).trim();
                    }
                }
                req.files.put(name, upload);
            } else if (name != null) {
                req.query.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String headerParam(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
