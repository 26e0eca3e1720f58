// Stand-in for the reading app's backend server, which can't be had here. A small working server
// on 127.0.0.1 that speaks the app's JSON protocol (POST <base>?<action>), keeps users, shelves,
// comments and messages in memory, and serves generated cover images and a few HTML pages.
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BookServer {
    static final String PATH = "/smh_client/interface";
    static final String SERVER_VERSION = "1.0";

    private static BookServer instance;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    final Catalog catalog;
    final State state;
    private final Map<String, Action> actions = new HashMap<>();
    private boolean stopped;

    /** One action: reads the request, changes state, returns the answer. Runs under the state lock. */
    interface Action {
        Reply run(Req r);
    }

    private BookServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
        try {
            catalog = new Catalog(base);
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
        state = new State();
        catalog.commentCounter = state::commentCount;
        StoreActions.register(this, actions);
        UserActions.register(this, actions);
        ShelfActions.register(this, actions);
        SocialActions.register(this, actions);
        PurchaseActions.register(this, actions);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "bookserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts once per JVM on 127.0.0.1 with a free port; later calls return the same server. */
    public static synchronized BookServer shared() {
        if (instance == null) {
            try {
                instance = new BookServer();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stand-in book server", e);
            }
        }
        return instance;
    }

    /** "http://127.0.0.1:<port>/smh_client/interface" */
    public String url() {
        return base;
    }

    public void stop() {
        synchronized (BookServer.class) {
            if (stopped) return;
            stopped = true;
            http.stop(0);
            pool.shutdownNow();
            if (instance == this) instance = null;
        }
    }

    /** Billing is a stand-in: only this call gives a user money (in coins, 天下币). */
    public void setBalance(String userId, int amount) {
        synchronized (state) {
            state.reader(userId).balance = amount;
        }
    }

    /** The last SMS code the server generated for a mobile number (no SMS is really sent), or null. */
    public String smsCode(String mobile) {
        synchronized (state) {
            return state.smsCodes.get(mobile);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith(".png")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(ex, 200, "image/png", png(catalog.colorFor(name)));
            } else if (path.startsWith(PATH + "/page/")) {
                String page;
                synchronized (state) {
                    page = StoreActions.htmlPage(this, path.substring((PATH + "/page/").length()));
                }
                if (page == null) send(ex, 404, "text/plain", bytes("not found"));
                else send(ex, 200, "text/html;charset=utf-8", bytes(page));
            } else if (path.equals(PATH) || path.equals(PATH + "/")) {
                String query = ex.getRequestURI().getRawQuery();
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                send(ex, 200, "application/json;charset=utf-8", bytes(answer(query, body)));
            } else if (path.startsWith(PATH + "/")) {
                String api = path.substring(PATH.length());
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String q = ex.getRequestURI().getRawQuery();
                Map<String, String> form = formParams((q == null ? "" : q) + "&" + body);
                String out;
                synchronized (state) {
                    out = envelope(api, WardrobeActions.pathRequest(this, ex.getRequestMethod(), api, form));
                }
                send(ex, 200, "application/json;charset=utf-8", bytes(out));
            } else {
                send(ex, 404, "text/plain", bytes("not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json;charset=utf-8",
                    bytes(envelope("", new Reply("0", "1", "服务器内部错误: " + e, new JsonObject()))));
        } finally {
            ex.close();
        }
    }

    /** Answers one JSON action body; the action comes from the body, else from the query string. */
    String answer(String query, String body) {
        JsonObject json;
        try {
            JsonElement e = JsonParser.parseString(body == null || body.trim().isEmpty() ? "{}" : body);
            json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return envelope(query == null ? "" : query, new Reply("0", "1", "请求格式错误", new JsonObject()));
        }
        Req r = new Req(json);
        if (r.action.isEmpty() && query != null) r.action = decode(query);
        Action a = actions.get(r.action);
        if (a == null) return envelope(r.action, new Reply("0", "1", "未知接口: " + r.action, new JsonObject()));
        synchronized (state) {
            return envelope(r.action, a.run(r));
        }
    }

    private String envelope(String action, Reply reply) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", reply.resultCode);
        o.addProperty("interFaceCode", reply.interFaceCode);
        o.addProperty("appVersionCode", SERVER_VERSION);
        o.addProperty("message", reply.message == null ? "" : reply.message);
        o.addProperty("action", action);
        o.addProperty("lastTime", now());
        if (reply.failed()) {
            o.addProperty("errorCode", reply.interFaceCode);
            o.addProperty("error", reply.message);
        }
        o.add("data", reply.data == null ? new JsonObject() : reply.data);
        return o.toString();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> formParams(String s) {
        Map<String, String> m = new HashMap<>();
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            m.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
        }
        return m;
    }

    // ------------------------------------------------------------------ request / reply

    /** A parsed request body: {keyCode, DeviceID, appVersion, UID, data:{...}, action}. */
    static final class Req {
        final JsonObject body;
        final JsonObject data;
        String action;
        final String uid, deviceId, keyCode, appVersion;

        Req(JsonObject body) {
            this.body = body;
            JsonElement d = body.get("data");
            this.data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
            this.action = text(body.get("action"));
            this.uid = text(body.get("UID"));
            this.deviceId = text(body.get("DeviceID"));
            this.keyCode = text(body.get("keyCode"));
            this.appVersion = text(body.get("appVersion"));
        }

        String str(String key) {
            return text(data.get(key)).trim();
        }

        /** A value the app URL-encodes (content, names, search words). */
        String dec(String key) {
            return decode(str(key)).trim();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long lnum(String key, long def) {
            try {
                return Long.parseLong(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** 1-based page number; 0, missing or junk mean the first page. */
        int page() {
            return Math.max(1, num("pageCode", 1));
        }

        int pageSize(int def) {
            int n = num("pageSize", def);
            return n <= 0 ? def : Math.min(n, 500);
        }

        /** A list value: a JSON array, or a comma-separated string. */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = data.get(key);
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    String s = text(x).trim();
                    if (!s.isEmpty()) out.add(s);
                }
            } else {
                String s = text(e).trim();
                if (s.startsWith("[")) {
                    try {
                        for (JsonElement x : JsonParser.parseString(s).getAsJsonArray()) out.add(text(x).trim());
                        return out;
                    } catch (RuntimeException ignored) {
                    }
                }
                for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
            }
            return out;
        }
    }

    /** What an action answers: resultCode "1" = handled; interFaceCode "1" = refused, "4" = done. */
    static final class Reply {
        final String resultCode, interFaceCode, message;
        final JsonObject data;

        Reply(String resultCode, String interFaceCode, String message, JsonObject data) {
            this.resultCode = resultCode;
            this.interFaceCode = interFaceCode;
            this.message = message;
            this.data = data;
        }

        static Reply ok(JsonObject data, String message) {
            return new Reply("1", "4", message, data);
        }

        static Reply ok(JsonObject data) {
            return ok(data, "");
        }

        static Reply fail(String message) {
            return new Reply("1", "1", message, new JsonObject());
        }

        static Reply fail(String message, JsonObject data) {
            return new Reply("1", "1", message, data);
        }

        static Reply code(String interFaceCode, String message, JsonObject data) {
            return new Reply("1", interFaceCode, message, data);
        }

        boolean failed() {
            return !"1".equals(resultCode) || "1".equals(interFaceCode);
        }
    }

    // ------------------------------------------------------------------ small helpers

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    static String decode(String s) {
        if (s == null) return "";
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** The app's WodfanApplication.encode: lower-case hex MD5. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes(s));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(Character.forDigit((b & 0xF0) >> 4, 16)).append(Character.forDigit(b & 0x0F, 16));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Builds a JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = json(kv[i + 1]);
            if (v != null) o.add((String) kv[i], v);
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return null;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                JsonElement e = json(x);
                a.add(e == null ? JsonNull.INSTANCE : e);
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Coins to the yuan text the app shows, e.g. 5 -> "0.05". */
    static String yuan(int coins) {
        return String.format("%d.%02d", coins / 100, coins % 100);
    }

    // ------------------------------------------------------------------ tiny solid-colour PNG

    static byte[] png(int rgb) {
        int w = 24, h = 32;
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw);
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        def.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }
}
