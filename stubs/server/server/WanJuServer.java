/*
 * Server replacement: a small working stand-in of the app's server (/mtapi/api/..., /mbapi/api/...) and of the
 * IM service that the com.hyphenate stand-in talks to (/im/...). JDK HttpServer + fastjson; state in memory,
 * loaded at start from data.json beside this file. Tests and the start command run it in the same JVM.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WanJuServer {

    /** One request: its form fields (and uploaded files) and, when its token is good, the employee. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final List<String> fileNames = new ArrayList<>();
        public JSONObject employee;

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public long getLong(String key, long def) {
            try {
                return Long.parseLong(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public interface Api {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer success:false with its message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * All state lives in this in-memory object loaded from data.json, so every change is lost when
     * the server stops.
     */
    public final JSONObject data;
    private final HttpServer http;
    private final String base;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> tokenApis = new HashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Im im = new Im(this);
    private long nextId = 100000;

    public WanJuServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = WanJuServer.class.getResourceAsStream("/server/data.json")) {
            data = JSON.parseObject(days(new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base)));
        }
        for (Object o : data.getJSONArray("files")) {
            JSONObject f = (JSONObject) o;
            files.put(f.getString("name"), Placeholders.png(f.getIntValue("width"), f.getIntValue("height"), f.getString("color")));
        }
        for (Object o : data.getJSONArray("notices")) {
            JSONObject n = (JSONObject) o;
            for (Object e : employeesOf(n.getLongValue("merchantId"))) {
                im.deliver(((JSONObject) e).getString("uuid"), noticeBody(n.getIntValue("msgType"), n.getString("message")), n.getLongValue("time"));
            }
        }
        im.markAllSeen();
        Account.register(this);
        Profile.register(this);
        Circle.register(this);
        Customers.register(this);
        Codes.register(this);
        Orders.register(this);
        Print.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "wanju-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** "{day:N}" in the data file is 20:00 of the day N days from today, in epoch milliseconds. */
    private static String days(String json) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 20);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        today.set(java.util.Calendar.MILLISECOND, 0);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"\\{day:(-?\\d+)}\"").matcher(json);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, String.valueOf(today.getTimeInMillis() + Long.parseLong(m.group(1)) * 86400000L));
        }
        return m.appendTail(out).toString();
    }

    /** Starts a server; port 0 takes a free one. Prints and returns its base URL. */
    public static WanJuServer start(int port) throws IOException {
        WanJuServer server = new WanJuServer(port);
        System.out.println("SERVER " + server.base);
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** An endpoint under /mtapi/api/ that anyone may call. */
    public void api(String path, Api api) {
        apis.put("/mtapi/api/" + path, api);
    }

    /** An endpoint (or page) under /mbapi/api/ that anyone may call. */
    public void mbApi(String path, Api api) {
        apis.put("/mbapi/api/" + path, api);
    }

    /** An endpoint under /mtapi/api/e/ that needs the token of a signed-in employee. */
    public void tokenApi(String path, Api api) {
        tokenApis.put("/mtapi/api/e/" + path, api);
    }

    // ------------------------------------------------------------------ state helpers

    public synchronized long newId() {
        return ++nextId;
    }

    public JSONArray list(String name) {
        return data.getJSONArray(name);
    }

    public JSONObject find(String list, String key, Object value) {
        for (Object o : list(list)) {
            JSONObject item = (JSONObject) o;
            Object v = item.get(key);
            if (v != null && String.valueOf(v).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    public JSONObject merchant(long id) {
        return find("merchants", "id", id);
    }

    public List<Object> employeesOf(long merchantId) {
        List<Object> result = new ArrayList<>();
        for (Object o : list("employees")) {
            if (((JSONObject) o).getLongValue("merchantId") == merchantId) {
                result.add(o);
            }
        }
        return result;
    }

    public String newSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code is printed to standard output and is not sent to the phone as a text message.
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    /** True once for the code last sent to that phone. */
    public boolean takeSmsCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone, code);
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Stores an uploaded file and answers its URL. */
    public String storeFile(String name, byte[] bytes) {
        String stored = newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
        files.put(stored, bytes);
        return base + "/files/" + stored;
    }

    /** Sends a system notice from admin to every employee of the merchant. */
    public void notice(long merchantId, int msgType, String message) {
        for (Object e : employeesOf(merchantId)) {
            im.deliver(((JSONObject) e).getString("uuid"), noticeBody(msgType, message), System.currentTimeMillis());
        }
    }

    private static String noticeBody(int msgType, String message) {
        JSONObject body = new JSONObject(true);
        body.put("msgType", msgType);
        body.put("message", message);
        return body.toJSONString();
    }

    // ------------------------------------------------------------------ replies

    public static JSONObject ok(Object dataObject) {
        JSONObject r = reply(true, 0, "");
        r.put("dataObject", dataObject);
        return r;
    }

    /** One page of rows, paged by currentPage (from 1) and pageSize of the request. */
    public static JSONObject page(Request request, List<?> rows) {
        int pageSize = (int) Math.max(1, request.getLong("pageSize", 10));
        int currentPage = (int) Math.max(1, request.getLong("currentPage", 1));
        int from = Math.min(rows.size(), (currentPage - 1) * pageSize);
        JSONObject r = reply(true, 0, "");
        r.put("rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize))));
        r.put("pageSize", pageSize);
        r.put("currentPage", currentPage);
        r.put("total", rows.size());
        return r;
    }

    public static JSONObject reply(boolean success, int errorCode, String errorMessage) {
        JSONObject r = new JSONObject(true);
        r.put("success", success);
        r.put("errorCode", errorCode);
        r.put("errorMessage", errorMessage);
        return r;
    }

    // ------------------------------------------------------------------ http

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file,
                        path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png");
                return;
            }
            Request request = new Request(path);
            parseQuery(exchange.getRequestURI().getRawQuery(), request);
            if ("POST".equals(exchange.getRequestMethod())) {
                parseBody(exchange, request);
            }
            Object answer;
            if (path.startsWith("/im/")) {
                answer = im.handle(request);
            } else if (apis.containsKey(path) || tokenApis.containsKey(path)) {
                // One request at a time works on the state, as one database transaction would.
                synchronized (data) {
                    answer = handle(path, request);
                }
            } else {
                send(exchange, 404, ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            if (answer instanceof String) {
                send(exchange, 200, ((String) answer).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            } else {
                send(exchange, 200, JSON.toJSONBytes(answer), "application/json; charset=utf-8");
            }
        } catch (Refused refused) {
            send(exchange, 200, JSON.toJSONBytes(reply(false, 1, refused.getMessage())), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private Object handle(String path, Request request) throws Exception {
        if (apis.containsKey(path)) {
            return apis.get(path).handle(request);
        }
        request.employee = find("employees", "token", request.get("token"));
        if (request.employee == null || request.get("token").isEmpty()) {
            return reply(false, 401, "登录已失效，请重新登录");
        }
        return tokenApis.get(path).handle(request);
    }

        private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String raw, Request request) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            request.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), request);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
