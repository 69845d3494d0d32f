/*
 * Stand-in for the app's backend (every call of com.elrivia.app.api.MzkApi and MzwApi) and for the
 * SMS gateway behind it: a small HTTP server on the JDK's com.sun.net.httpserver with Gson. It
 * routes by path only, whatever base URL the app names, and answers {"code":200,"msg":..,"data":..}
 * computed from the request and the data set in data.json next to this file.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Runs a loopback HTTP server that merges each request's query string and its JSON, url-encoded or
 * multipart body into one parameter object, keeps uploads by filename, and looks up the caller
 * through the token header. It dispatches to the handler of the longest path suffix in the route
 * table, which the five Area classes fill in the constructor. A returned object is wrapped as code
 * 200 JSON and a byte array is sent as octet-stream. Refused gives its own code, any other
 * exception gives 500, and every such answer carries HTTP status 200. Handlers run under the
 * server lock, so they share users, tokens, codes, files and leads.
 */
public class ReplacementServer {

    /** Request header that carries the signed-in user's token (set by RetrofitHelper). */
    public static final String TOKEN_HEADER = "token";
    /** Code for a missing or expired sign-in; the app's net layer answers it with NeedLoginEvent. */
    public static final int NEED_LOGIN = 401;
    /** Format of the one-click sign-in stand-in's loginAuth token. */
    public static final String VERIFY_PREFIX = "verify:";

    /** Folder of the pictures served by path (banner/..., tm/..., ...), read from the sources like data.json. */
    static final String PICTURES = "stubs/server/server/pictures";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Refused input: answered with another code and a message. */
    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object data;

        Refused(int code, String msg) {
            this(code, msg, null);
        }

        Refused(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static class User {
        String id, phone = "", password = "", name = "", city = "", unitLogo = "", wechatId = "";
        final java.util.Set<String> read = new java.util.HashSet<>();
        final int[][] msgConf = {{1, 1}, {1, 1}}; // [trademark, patent] x [smsRemind, stationRemind]
        final List<JsonObject> consults = new ArrayList<>();
        final List<JsonObject> monitors = new ArrayList<>();

        JsonObject info() {
            return obj("id", id, "phone", phone, "name", name, "city", city, "unitLogo", unitLogo);
        }
    }

    final JsonObject data;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> leads = new ArrayList<>();
    final Random random = new Random();
    int nextId = 10001;
    int nextSeq = 1;

    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public ReplacementServer() {
        data = loadData();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.id = u.get("id").getAsString();
            user.phone = u.get("phone").getAsString();
            user.password = u.get("password").getAsString();
            user.name = u.get("name").getAsString();
            user.city = u.get("city").getAsString();
            users.put(user.id, user);
            nextId = Math.max(nextId, Integer.parseInt(user.id) + 1);
        }
        new AccountArea(this).register(routes);
        new TrademarkArea(this).register(routes);
        new PatentArea(this).register(routes);
        new MonitorArea(this).register(routes);
        new MallArea(this).register(routes);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the base URL, e.g. http://127.0.0.1:8080 */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The last SMS code made for a phone and request type ("" when the app sends none), as the gateway sent it. */
    public synchronized String smsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    /** Contact and apply requests recorded so far. */
    public synchronized List<JsonObject> leads() {
        return new ArrayList<>(leads);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        String url = new ReplacementServer().start(port);
        System.out.println("[server] replacement server on " + url + " (set -Dapi.host=" + url + " for the app)");
    }

    // ---------------------------------------------------------------- data

    private static JsonObject loadData() {
        try (InputStream in = openData(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.json", e);
        }
    }

    private static InputStream openData() throws IOException {
        InputStream in = ReplacementServer.class.getResourceAsStream("data.json");
        if (in != null) {
            return in;
        }
        Path file = Paths.get(System.getProperty("server.data", "stubs/server/server/data.json"));
        return Files.newInputStream(file);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (path.endsWith(".png") && route(path) == null) {
            picture(ex, path);
            return;
        }
        JsonObject answer;
        byte[] raw = null;
        synchronized (this) {
            try {
                Req r = new Req(ex, readAll(ex.getRequestBody()));
                String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
                r.user = token == null ? null : users.get(tokens.get(token));
                Handler h = route(path);
                if (h == null) {
                    throw new Refused(404, "接口不存在: " + path);
                }
                Object out = h.handle(r);
                if (out instanceof byte[]) {
                    raw = (byte[]) out;
                    answer = null;
                } else {
                    answer = obj("code", 200, "msg", "success", "data", out);
                }
            } catch (Refused refused) {
                answer = obj("code", refused.code, "msg", refused.getMessage(), "data", refused.data);
            } catch (Exception e) {
                answer = obj("code", 500, "msg", "服务器错误: " + e, "data", null);
            }
        }
        if (answer != null) {
            System.out.println("[server] " + ex.getRequestMethod() + " " + path + " -> " + answer.get("code"));
            raw = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        }
        ex.sendResponseHeaders(200, raw.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw);
        }
    }

    /** A picture the app loads by its address: the file of that path under the pictures folder, else 404. */
    private static void picture(HttpExchange ex, String path) throws IOException {
        Path file = Paths.get(PICTURES, path);
        byte[] raw = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        System.out.println("[server] " + ex.getRequestMethod() + " " + path + " -> " + (raw == null ? 404 : 200));
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(raw == null ? 404 : 200, raw == null ? -1 : raw.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (raw != null) os.write(raw);
        }
    }

    /** Routes by the path the app sends after whatever base URL path: the leftmost known suffix wins. */
    private Handler route(String path) {
        String[] seg = path.replaceAll("^/+", "").split("/");
        for (int i = 0; i < seg.length; i++) {
            String key = String.join("/", java.util.Arrays.copyOfRange(seg, i, seg.length));
            Handler h = routes.get(key);
            if (h != null) {
                return h;
            }
            if (key.matches("query/trademark/intClass/[^/]+")) {
                return routes.get("query/trademark/intClass/{intClass}");
            }
            if (key.matches("common/files/[^/]+")) {
                return routes.get("common/files/{name}");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: query, JSON, form and multipart text fields merged into one parameter object. */
    static class Req {
        final String path;
        final String host;
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        User user;

        Req(HttpExchange ex, byte[] body) {
            path = ex.getRequestURI().getRawPath();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1";
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (body.length == 0) {
                return;
            }
            if (type.contains("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0]);
            } else if (type.contains("x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else {
                JsonElement json;
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (com.google.gson.JsonParseException e) {
                    throw new Refused(400, "请求体不是合法的JSON");
                }
                if (!json.isJsonObject()) {
                    throw new Refused(400, "请求体必须是JSON对象");
                }
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    p.add(e.getKey(), e.getValue());
                }
            }
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                p.addProperty(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    files.put(file.group(1), bytes);
                } else if (name.find()) {
                    p.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** The value as a string, "" when absent or null. Numbers lose a ".0" tail. */
        String s(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            if (e.isJsonPrimitive()) {
                String v = e.getAsString();
                if (e.getAsJsonPrimitive().isNumber() && v.endsWith(".0")) {
                    v = v.substring(0, v.length() - 2);
                }
                return "null".equals(v) ? "" : v.trim();
            }
            return e.toString();
        }

        int i(String k, int def) {
            String v = s(k);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Refused(400, "参数" + k + "必须是数字");
            }
        }

        JsonArray a(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) {
                return new JsonArray();
            }
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
            if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
                return JsonParser.parseString(e.getAsString()).getAsJsonArray();
            }
            throw new Refused(400, "参数" + k + "必须是数组");
        }

        String need(String k, String msg) {
            String v = s(k);
            if (v.isEmpty()) {
                throw new Refused(400, msg);
            }
            return v;
        }

        User needUser() {
            if (user == null) {
                throw new Refused(NEED_LOGIN, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    // ---------------------------------------------------------------- shared helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            a.add(e);
        }
        return a;
    }

    static List<JsonObject> list(JsonObject data, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    static boolean isPhone(String s) {
        return s.matches("1[3-9]\\d{9}");
    }

    /** Page n (1-based) of size rows. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageNum < 1 || pageSize < 1) {
            throw new Refused(400, "分页参数错误");
        }
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** Cursor paging: rows after the cursor, and the cursor for the next page (scrollId). */
    static <T> List<T> scroll(List<T> all, String scrollId, int size, JsonObject result) {
        int from = 0;
        if (!scrollId.isEmpty()) {
            try {
                String decoded = new String(Base64.getUrlDecoder().decode(scrollId), StandardCharsets.UTF_8);
                from = Integer.parseInt(decoded.substring(decoded.indexOf(':') + 1));
            } catch (RuntimeException e) {
                throw new Refused(400, "scrollId无效");
            }
        }
        if (size < 1) {
            throw new Refused(400, "分页参数错误");
        }
        int to = Math.min(all.size(), from + size);
        from = Math.min(from, to);
        result.addProperty("scrollId", Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("scroll:" + to).getBytes(StandardCharsets.UTF_8)));
        return new ArrayList<>(all.subList(from, to));
    }

    synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User newUser() {
        User u = new User();
        u.id = String.valueOf(nextId++);
        users.put(u.id, u);
        return u;
    }

    /** LoginUserResponse: a new token for the user plus the user's info. */
    JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return obj("token", token, "loginUserResponse", u.info());
    }

    String seq(String prefix) {
        return prefix + (nextSeq++);
    }

    JsonObject owner(String id) {
        for (JsonObject o : list(data, "owners")) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        throw new IllegalStateException("owner " + id);
    }

    /** The user's monitor record of a trademark id or patent id, or null (also null without a user). */
    static JsonObject monitor(User u, String type, String targetId) {
        if (u != null) {
            for (JsonObject m : u.monitors) {
                if (str(m, "type").equals(type) && str(m, "targetId").equals(targetId)) {
                    return m;
                }
            }
        }
        return null;
    }

    JsonObject ownerByName(String name) {
        for (JsonObject o : list(data, "owners")) {
            if (str(o, "name").equals(name)) {
                return o;
            }
        }
        return null;
    }
}
