/*
 * Stand-in for the app's Web API (and the object store that the OSS SDK uploads to), kept in
 * memory. This file: the HTTP server, routing, auth, JSON helpers, the object store, the update
 * file, and the small Java API that tests use.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The backend stand-in. One server on one port answers the API base ({@link #baseUrl()}), the
 * SaveContact base ({@link #rootUrl()}) and the object store (path-style, {@code /ty-csa/<key>}).
 */
public final class Backend {

    /** The bucket the app uploads to (DataInterface.BucketName). */
    static final String BUCKET = "ty-csa";
    /** Where GetAppDownloadUrl points. */
    static final String UPDATE_PATH = "/download/app-release.apk";

    /** One route: returns a JSON-able value (Map, List, ...) or an {@link Http} answer. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A non-200 answer with a raw UTF-8 JSON body. */
    static final class Http {
        final int status;
        final Object body;

        Http(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One parsed request. Query and form values share one case-insensitive map. */
    static final class Req {
        final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonObject json = new JsonObject();
        Store.User user;
        String tail = "";
        String host;

        String p(String name) {
            return q.get(name);
        }

        int pi(String name, int def) {
            Integer v = Backend.toInt(q.get(name));
            return v == null ? def : v;
        }

        String js(String name) {
            return Backend.js(json, name);
        }

        Integer ji(String name) {
            return Backend.ji(json, name);
        }

        /** The address this request came in on, e.g. http://127.0.0.1:8090 */
        String root() {
            return "http://" + host;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store = new Store();
    private final Map<String, Route> open = new HashMap<>();
    private final Map<String, Route> authed = new HashMap<>();
    private ServerSocket socket;
    private ExecutorService pool;

    private Backend() {
        AccountRoutes.register(this);
        ActivityRoutes.register(this);
        CustomerRoutes.register(this);
        StatsRoutes.register(this);
    }

    void open(String path, Route r) {
        open.put(path.toLowerCase(), r);
    }

    void auth(String path, Route r) {
        authed.put(path.toLowerCase(), r);
    }

    // ---------------------------------------------------------------- Java API for tests

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.store.objects.put("banner/banner1.png", banner());
        b.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        b.pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend");
            t.setDaemon(true);
            return t;
        });
        b.pool.execute(b::acceptLoop);
        return b;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** Value for DataInterface.ip, e.g. http://127.0.0.1:8090/WebAPI2.7 */
    public String baseUrl() {
        return rootUrl() + "/WebAPI2.7";
    }

    /** Value for DataInterface.ip_savecontact, e.g. http://127.0.0.1:8090 (DataInterface.Endpoint adds "/"). */
    public String rootUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last verification code "sent" to this phone, or null. */
    public String lastVerifyCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** Registers a user directly (a test's shortcut past the SMS flow); returns the user id. */
    public String addUser(String phone, String password, String name) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            if (u == null) {
                u = store.newUser(phone);
            }
            u.password = password;
            u.name = name;
            u.registered = true;
            return u.id;
        }
    }

    /** Disables or enables a user's login (no route does this). */
    public void setDisabled(String phone, boolean disabled) {
        synchronized (store) {
            store.userByPhone(phone).disabled = disabled;
        }
    }

    /** Expires every token issued to this phone, as the real server does after expires_in (no route does this). */
    public void expireTokens(String phone) {
        synchronized (store) {
            store.tokens.values().removeIf(store.userByPhone(phone).id::equals);
        }
    }

    /** Gives the user with this phone an order; endDate as yyyy-MM-dd. */
    public void giveOrder(String phone, int limitsType, int managerNum, String endDate) {
        synchronized (store) {
            Store.Order o = new Store.Order();
            o.id = store.newId("o");
            o.limitsType = limitsType;
            o.managerNum = managerNum;
            o.begin = LocalDateTime.now().withNano(0);
            o.end = Store.day(endDate).atStartOfDay();
            store.orders.put(store.userByPhone(phone).id, o);
        }
    }

    /** The version string GetVersion answers (default 2.7.2.0). */
    public void setAppVersion(String version) {
        synchronized (store) {
            store.appVersion = version;
        }
    }

    /** SaveContact requests received, each {Name, Phone}. */
    public List<String[]> contactRequests() {
        synchronized (store) {
            return new ArrayList<>(store.contactRequests);
        }
    }

    /** Feedback texts received (SaveCustomerIdea). */
    public List<String> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    /** Bytes stored in the object store under this key (e.g. csa/202403/a.jpg), or null. */
    public byte[] storedObject(String key) {
        synchronized (store) {
            return store.objects.get(key);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend stand-in listening.");
        System.out.println("  -DDataInterface.ip=" + b.baseUrl());
        System.out.println("  -DDataInterface.ip_savecontact=" + b.rootUrl());
        System.out.println("  -DDataInterface.Endpoint=" + b.rootUrl() + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    /*
     * A plain HTTP/1.1 server on a socket, one request per connection. The JDK's HttpServer refuses
     * request lines that carry raw UTF-8 (which the JVM's HttpURLConnection sends for a query such
     * as type=应邀参加), so the request line is read here as UTF-8 bytes.
     */
    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                pool.execute(() -> serve(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        try (Socket sock = c) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            // METHOD TARGET HTTP/1.1; the app's raw query values may themselves hold spaces
            String request = readLine(in);
            int first = request.indexOf(' ');
            int last = request.lastIndexOf(' ');
            if (first < 0 || last <= first) {
                return;
            }
            String[] line = {request.substring(0, first), request.substring(first + 1, last)};
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                }
            }
            Integer length = toInt(headers.get("Content-Length"));
            byte[] body = in.readNBytes(length == null ? 0 : length);
            Answer a;
            try {
                a = handle(line[0], line[1], headers, body);
            } catch (Exception e) {
                e.printStackTrace();
                a = json(new Http(500, m("Message", "出现错误。", "ExceptionMessage", String.valueOf(e))));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 " + a.status + " " + reason(a.status) + "\r\n");
            a.headers.put("Content-Length", String.valueOf(a.data.length));
            a.headers.put("Connection", "close");
            for (Map.Entry<String, String> h : a.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            OutputStream out = sock.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(line[0].equals("HEAD") ? new byte[0] : a.data);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    /** One answer: status, headers (Content-Type first) and body. */
    private static final class Answer {
        final int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] data;

        Answer(int status, String type, byte[] data) {
            this.status = status;
            this.data = data;
            headers.put("Content-Type", type);
        }
    }

    private Answer handle(String method, String target, Map<String, String> headers, byte[] body) throws Exception {
        int qm = target.indexOf('?');
        String path = decode((qm < 0 ? target : target.substring(0, qm)).replace("+", "%2B")).replaceAll("/+", "/");
        String lower = path.toLowerCase();
        int api = lower.indexOf("/api/");
        if (api >= 0) {
            Req r = new Req();
            r.host = headers.get("Host");
            parsePairs(qm < 0 ? null : target.substring(qm + 1), r.q);
            String type = String.valueOf(headers.get("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json") && !text.isBlank()) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    r.json = e.getAsJsonObject();
                }
            } else if (type.contains("form")) {
                parsePairs(text, r.q);
            }
            return json(dispatch(path.substring(api + 5), headers.get("Authorization"), r));
        }
        if (lower.startsWith("/" + BUCKET + "/")) {
            return objectStore(method, path.substring(BUCKET.length() + 2), headers, body);
        }
        if (path.equals(UPDATE_PATH)) {
            synchronized (store) {
                return new Answer(200, "application/vnd.android.package-archive",
                        ("update package " + store.appVersion + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        return json(new Http(404, m("Message", "找不到与请求 URI 匹配的 HTTP 资源。")));
    }

    private Object dispatch(String apiPath, String authorization, Req r) throws Exception {
        String key = apiPath.toLowerCase();
        if (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        Route route = open.get(key);
        boolean needsAuth = false;
        if (route == null) {
            route = authed.get(key);
            needsAuth = true;
        }
        if (route == null && key.startsWith("activity/getcustomerinfo/")) {
            route = authed.get("activity/getcustomerinfo");
            r.tail = apiPath.substring("activity/getcustomerinfo/".length());
        }
        if (route == null) {
            return new Http(404, m("Message", "找不到与请求 URI 匹配的 HTTP 资源。"));
        }
        synchronized (store) {
            if (needsAuth) {
                String token = authorization == null ? "" : authorization.replaceFirst("(?i)^bearer\\s*", "");
                r.user = store.users.get(store.tokens.get(token));
                if (r.user == null) {
                    return new Http(401, m("Message", "已拒绝为此请求授权。"));
                }
                if (r.user.disabled) {
                    return new Http(403, m("Message", "该账号已被禁用"));
                }
            }
            return route.handle(r);
        }
    }

    /** PUT stores the bytes (signed with credentials from GetOssToken); GET and HEAD read them back. */
    private Answer objectStore(String method, String key, Map<String, String> headers, byte[] body) throws Exception {
        synchronized (store) {
            if (method.equals("PUT")) {
                String auth = String.valueOf(headers.get("Authorization"));
                String keyId = auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : "";
                String token = store.stsKeys.get(keyId);
                if (token == null || !token.equals(headers.get("x-oss-security-token"))) {
                    return new Answer(403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                            + "<Message>The security token you provided is invalid.</Message></Error>").getBytes(StandardCharsets.UTF_8));
                }
                store.objects.put(key, body);
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                    md5.append(String.format("%02X", b));
                }
                Answer a = new Answer(200, "text/plain", new byte[0]);
                a.headers.put("ETag", "\"" + md5 + "\"");
                a.headers.put("x-oss-request-id", store.newId("req"));
                return a;
            }
            byte[] data = store.objects.get(key);
            if (data == null) {
                return new Answer(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            }
            String type = URLConnection.guessContentTypeFromName(key);
            return new Answer(200, type == null ? "application/octet-stream" : type, data);
        }
    }

    private static Answer json(Object result) {
        int status = 200;
        if (result instanceof Http) {
            status = ((Http) result).status;
            result = ((Http) result).body;
        }
        return new Answer(status, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 400:
                return "Bad Request";
            case 401:
                return "Unauthorized";
            case 403:
                return "Forbidden";
            case 404:
                return "Not Found";
            default:
                return "Internal Server Error";
        }
    }

    /** One header line, read as UTF-8 bytes up to LF; "" at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Splits a=b&c=d (empty parts skipped), decoding as UTF-8; the first value of a name wins. */
    private static void parsePairs(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String part : text.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = decode(eq < 0 ? part : part.substring(0, eq));
            into.putIfAbsent(name, eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A small generated picture for the home banner: a 64x24 RGB PNG, written by hand. */
    private static byte[] banner() throws IOException {
        int w = 64;
        int h = 24;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            pixels.write(0);
            for (int x = 0; x < w; x++) {
                pixels.write(0x20);
                pixels.write(0x80 + x);
                pixels.write(0xC0);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(zipped)) {
            d.write(pixels.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(name);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- JSON helpers

    /** An ordered JSON object from name/value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return m("IsSuccess", true, "Msg", "", "Code", "0", "Data", data);
    }

    static Map<String, Object> okMsg(String msg) {
        return m("IsSuccess", true, "Msg", msg, "Code", "0", "Data", null);
    }

    static Map<String, Object> fail(String msg) {
        return m("IsSuccess", false, "Msg", msg, "Code", "1", "Data", null);
    }

    /** The page wrapper: 1-based pageIndex, the slice and the totals. */
    static Map<String, Object> page(List<?> all, int pageIndex, int pageSize) {
        int size = pageSize > 0 ? pageSize : Math.max(all.size(), 1);
        int index = Math.max(pageIndex, 1);
        int from = Math.min((index - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        return m("PageIndex", index, "PageSize", size, "PageCount", (all.size() + size - 1) / size,
                "Records", all.size(), "Data", new ArrayList<>(all.subList(from, to)));
    }

    /** A member of a JSON object by name, any case. */
    static JsonElement jget(JsonObject o, String name) {
        if (o == null) {
            return null;
        }
        if (o.has(name)) {
            return o.get(name);
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** A string member; null for absent or JSON null. */
    static String js(JsonObject o, String name) {
        JsonElement e = jget(o, name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** An int member given as number or text ("1"); null for absent, null, "", "null" or text. */
    static Integer ji(JsonObject o, String name) {
        return toInt(js(o, name));
    }

    static Integer toInt(String s) {
        try {
            return s == null ? null : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean jb(JsonObject o, String name) {
        return "true".equalsIgnoreCase(js(o, name));
    }

    /** A list member as strings; empty for absent or null. */
    static List<String> jlist(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = jget(o, name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    out.add(x.isJsonPrimitive() ? x.getAsString().trim() : x.toString());
                }
            }
        }
        return out;
    }

    /** A list member as objects; empty for absent or null. */
    static List<JsonObject> jobjs(JsonObject o, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = jget(o, name);
        if (e != null && e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (JsonElement x : a) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** True for null, "" and "null" (how the app sends "no filter"). */
    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.trim().equals("null");
    }
}
