// Stand-in for the vendor's account/ad server, written for this app's tests and local runs (not the real service).
package vendorserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

/**
 * In-memory account/ad server answering every call of the app's AccountApi. Start it with
 * {@link #start(int)} (tests) or {@link #main(String[])} (local runs).
 */
public class VendorServer {

    /** One registered account; mutable fields are guarded by the server's lock. */
    static final class Account {
        final int id;
        final String name;
        String password;
        String headPortrait = "";

        Account(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    private static final Gson GSON = new Gson();
    private static final int TIMESTAMP_LENGTH = 13;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final JsonObject data;
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();
    /**
     * Accounts, sessions, SMS codes and uploaded pictures are held only in these maps, so stopping
     * or restarting the stub loses every registration and login; nothing is written to disk.
     */
    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<Integer, Account> accountsById = new HashMap<>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> beautyCursor = new ConcurrentHashMap<>();
    private int nextId = 1;

    private VendorServer(int port) throws Exception {
        InputStream in = VendorServer.class.getResourceAsStream("data.json");
        if (in == null) throw new IllegalStateException("vendorserver/data.json not on the class path");
        try {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } finally {
            in.close();
        }
        byte[] der = Base64.getMimeDecoder().decode(data.get("privateKey").getAsString());
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static VendorServer start(int port) {
        try {
            VendorServer vs = new VendorServer(port);
            vs.server.start();
            return vs;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the vendor stand-in server", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        VendorServer vs = start(port);
        System.out.println("http://127.0.0.1:" + vs.port() + "/");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        int status;
        try {
            status = route(ex, method, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = send(ex, 500, "{\"error\":\"server_error\"}");
        }
        System.out.println("[vendor] " + method + " /" + path
                + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery())
                + " -> " + status);
        ex.close();
    }

    private int route(HttpExchange ex, String method, String path) throws IOException {
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        if (post && path.equals("token")) return token(ex, parseForm(readBody(ex)));
        if (get && path.equals("api/Account")) return account(ex);
        if ("DELETE".equals(method) && path.startsWith("api/Account/")) return signOut(ex);
        if (post && path.equals("api/Portrait")) return portrait(ex);
        if (post && path.equals("api/Register")) return register(ex, parseForm(readBody(ex)));
        if (post && path.equals("api/Sms")) return sms(ex, parseForm(readBody(ex)));
        if (post && path.equals("api/findPassword")) return findPassword(ex, parseForm(readBody(ex)));
        // The ad list is answered straight from data.json, the same for every caller and query.
        if (get && path.equals("api/GuangGao")) return send(ex, 200, data.get("guangGao"));
        if (get && path.equals("api/Guang")) return banner(ex);
        // The mall data is answered straight from data.json, with no paging or filtering by query.
        if (get && path.equals("api/Mall")) return send(ex, 200, data.get("mall"));
        if (get && path.equals("api/AppMessage")) return appMessage(ex, query.get("infoType"));
        if (get && path.equals("api/BeautyPhoto")) return beauty(ex, "true".equalsIgnoreCase(query.get("state")));
        if (get && uploads.containsKey(path)) return sendPng(ex, uploads.get(path));
        // The pictures data.json names are PNG files beside it, under their own file names.
        if (get && path.startsWith("upload/") && data.toString().contains("\"" + path + "\"")) {
            InputStream in = VendorServer.class.getResourceAsStream(path.substring(path.lastIndexOf('/') + 1));
            if (in != null) {
                try {
                    return sendPng(ex, readAll(in));
                } finally {
                    in.close();
                }
            }
        }
        return send(ex, 404, "");
    }

    private static int sendPng(HttpExchange ex, byte[] png) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        ex.getResponseBody().write(png);
        return 200;
    }

    // ---------------------------------------------------------------- account calls

    private int token(HttpExchange ex, Map<String, String> form) throws IOException {
        String username = form.get("username");
        if (!"password".equals(form.get("grant_type"))) {
            return grantError(ex, "unsupported_grant_type", "grant_type must be password");
        }
        String plain;
        try {
            plain = rsaDecrypt(form.get("password"));
        } catch (Exception e) {
            return grantError(ex, "invalid_grant", "密码无法解密");
        }
        if (plain.length() < TIMESTAMP_LENGTH) return grantError(ex, "invalid_grant", "密码格式错误");
        String password = plain.substring(0, plain.length() - TIMESTAMP_LENGTH);
        Map<String, Object> out = new LinkedHashMap<>();
        synchronized (lock) {
            Account a = username == null ? null : accountsByName.get(key(username));
            if (a == null) return grantError(ex, "invalid_grant", "账号不存在");
            if (!a.password.equals(password)) return grantError(ex, "invalid_grant", "用户名或密码错误");
            // The user_token is generated and returned but never stored, so no later call of this
            // stub checks it; only the access token opens a session.
            String userToken = newToken();
            String accessToken = newToken();
            // Sessions here never expire. One ends only on sign-out or when the server stops.
            sessions.put(accessToken, a.id);
            out.put("user_name", username);
            out.put("user_id", a.id);
            out.put("user_token", userToken);
            out.put("access_token", accessToken);
        }
        return send(ex, 200, out);
    }

    private int account(HttpExchange ex) throws IOException {
        Account a = bearerAccount(ex);
        if (a == null) return send(ex, 401, "");
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (lock) {
            m.put("id", a.id);
            m.put("userName", a.name);
            m.put("telPhone", a.name);
            m.put("headPortrait", a.headPortrait);
            m.put("email", a.name.contains("@") ? a.name : "");
        }
        return send(ex, 200, m);
    }

    private int signOut(HttpExchange ex) throws IOException {
        String token = bearerToken(ex);
        // The bearer token names the user: its session ends whatever id the path carries.
        if (token == null || sessions.remove(token) == null) return send(ex, 401, "");
        return send(ex, 200, "");
    }

    private int portrait(HttpExchange ex) throws IOException {
        Account a = bearerAccount(ex);
        byte[] body = readBodyBytes(ex);
        if (a == null) return send(ex, 401, "");
        byte[] image = multipartPart(ex.getRequestHeaders().getFirst("Content-Type"), body, "uploaded_image");
        if (image == null) return send(ex, 400, message(false, "缺少 uploaded_image"));
        String path = "upload/portrait/" + a.id + "/" + newToken().substring(0, 16) + ".png";
        uploads.put(path, image);
        synchronized (lock) {
            a.headPortrait = path;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("value", path);
        return send(ex, 200, out);
    }

    private int register(HttpExchange ex, Map<String, String> form) throws IOException {
        String tel = form.get("tel");
        String password = form.get("password");
        if (tel == null || tel.trim().isEmpty()) return send(ex, 200, message(false, "账号不能为空"));
        if (password == null || password.length() < 6) return send(ex, 200, message(false, "密码不能少于6位"));
        synchronized (lock) {
            if (accountsByName.containsKey(key(tel))) return send(ex, 200, message(false, "该账号已注册"));
            Account a = new Account(nextId++, tel.trim(), password);
            accountsByName.put(key(tel), a);
            accountsById.put(a.id, a);
        }
        return send(ex, 200, message(true, "注册成功"));
    }

    private int sms(HttpExchange ex, Map<String, String> form) throws IOException {
        String tel = form.get("tel");
        if (tel == null || tel.trim().isEmpty()) return send(ex, 200, message(false, "账号不能为空"));
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(key(tel), code);
        // The six-digit code is only printed to this console and kept in smsCodes; no text message
        // is sent, so a test or local user reads it from the output.
        System.out.println("[sms] " + tel + ": " + code);
        return send(ex, 200, message(true, "验证码已发送"));
    }

    private int findPassword(HttpExchange ex, Map<String, String> form) throws IOException {
        String tel = form.get("tel");
        String password = form.get("password");
        String code = form.get("coder");
        synchronized (lock) {
            Account a = tel == null ? null : accountsByName.get(key(tel));
            if (a == null) return send(ex, 200, message(false, "账号不存在"));
            String expected = smsCodes.get(key(tel));
            if (expected == null || !expected.equals(code)) return send(ex, 200, message(false, "验证码错误"));
            if (password == null || password.length() < 6) return send(ex, 200, message(false, "密码不能少于6位"));
            a.password = password;
            smsCodes.remove(key(tel));
        }
        return send(ex, 200, message(true, "密码已重置"));
    }

    // ---------------------------------------------------------------- canned data

    private int appMessage(HttpExchange ex, String infoType) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("appMessage")) {
            if (e.getAsJsonObject().get("infoType").getAsString().equals(infoType)) out.add(e);
        }
        return send(ex, 200, out);
    }

    /** The banner's photoUrl is answered as a full address of this server, as a real banner address is given. */
    private int banner(HttpExchange ex) throws IOException {
        JsonObject guang = data.getAsJsonObject("guang").deepCopy();
        JsonObject value = guang.getAsJsonObject("value");
        value.addProperty("photoUrl", "http://" + server.getAddress().getHostString() + ":" + port() + "/"
                + value.get("photoUrl").getAsString());
        return send(ex, 200, guang);
    }

    private int beauty(HttpExchange ex, boolean zh) throws IOException {
        String state = String.valueOf(zh);
        // The photo list is taken from data.json, and successive calls cycle through it in order
        // rather than picking a photo by any other rule.
        JsonArray list = data.getAsJsonObject("beautyPhoto").getAsJsonArray(state);
        AtomicInteger cursor = beautyCursor.computeIfAbsent(state, k -> new AtomicInteger());
        int i = Math.floorMod(cursor.getAndIncrement(), list.size());
        return send(ex, 200, list.get(i));
    }

    // ---------------------------------------------------------------- helpers

    private String rsaDecrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private String bearerToken(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return auth.substring(7).trim();
    }

    private Account bearerAccount(HttpExchange ex) {
        String token = bearerToken(ex);
        Integer id = token == null ? null : sessions.get(token);
        if (id == null) return null;
        synchronized (lock) {
            return accountsById.get(id);
        }
    }

    private static String key(String name) {
        return name.trim().toLowerCase(Locale.ROOT);
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static Map<String, Object> message(boolean value, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", value);
        m.put("message", message);
        return m;
    }

    private static int grantError(HttpExchange ex, String error, String description) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        m.put("error_description", description);
        return send(ex, 400, m);
    }

    /** Sends a String as-is (empty = no body), anything else as JSON. */
    private static int send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        if (bytes.length == 0) {
            ex.sendResponseHeaders(status, -1);
            return status;
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        return status;
    }

    private static byte[] readBodyBytes(HttpExchange ex) throws IOException {
        return readAll(ex.getRequestBody());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String readBody(HttpExchange ex) throws IOException {
        return new String(readBodyBytes(ex), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return out;
    }

    /** Returns the content of the multipart part called {@code name}, or null. */
    private static byte[] multipartPart(String contentType, byte[] body, String name) {
        if (contentType == null) return null;
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so string offsets are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) return null;
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, start);
            if (headersEnd < 0 || next < 0) return null;
            String headers = text.substring(start, headersEnd).toLowerCase(Locale.ROOT);
            if (headers.contains("name=\"" + name.toLowerCase(Locale.ROOT) + "\"")) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            pos = next + 2;
        }
        return null;
    }
}
