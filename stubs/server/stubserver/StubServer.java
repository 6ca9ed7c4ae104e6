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

        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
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
    /** SMS codes made for each phone, kept for checking. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private HttpServer http;

    public StubServer() throws IOException {
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        state = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        Accounts.register(this);
        Home.register(this);
        Hospital.register(this);
        Approvals.register(this);
        Inventory.register(this);
        Moves.register(this);
        Orders.register(this);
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

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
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
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            JsonElement parsed = JsonParser.parseString(body);
            if (parsed.isJsonObject()) {
                req.body = parsed.getAsJsonObject();
            }
        }
        JsonObject reply = new JsonObject();
        int status = 200;
        Handler handler = routes.get(req.path);
        if (handler == null) {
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
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
