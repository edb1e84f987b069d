// Stand-in for the app's REST server, which can't be had here: a small in-memory server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that speaks the app's wire protocol (encrypted query
// values and bodies, {code, msg, responseData} envelopes) and answers the 77 endpoints of the
// app's REST client from the state seeded by /standin/seed.json. This file is the core:
// routing by verb + path pattern, decrypting, envelopes, sessions, the files it hands out
// outside the REST root (downloads, discount code images), and the public API.
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syleren.android.client.util.CryptoUtils;
import com.syleren.android.client.util.EncryptUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** The app's REST root on the server: all endpoint paths are under it. */
    static final String ROOT = "/server/api";

    /** An endpoint: answers the responseData of a success envelope (null: none), or throws ApiError. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String verb;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String verb, String path, Handler handler) {
            this.verb = verb;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final OrderApi orders;
    private final DiscountApi discounts;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State("http://127.0.0.1:" + http.getAddress().getPort());
        new UserApi(this, state);
        new StoreApi(this, state);
        orders = new OrderApi(this, state);
        discounts = new DiscountApi(this, state);
        new EatApi(this, state, orders);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts a server on the port (0: a free one), seeded afresh. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's REST root, e.g. http://127.0.0.1:PORT/server/api. */
    public String baseUrl() {
        return state.origin + ROOT;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The code last "sent by SMS" to the phone number (register, login or reset) until it is used, else null. */
    public String lastCode(String phoneNo) {
        synchronized (state) {
            return state.codes.get(phoneNo);
        }
    }

    /** The push registration id the app last sent for the user, or "" (the push service's side). */
    public String pushCid(String userId) {
        synchronized (state) {
            return state.users.get(userId).path("pushCid").asText();
        }
    }

    /** Queues a sync message for the user, as the server does on a store-side event; syncMsg hands it out once. */
    public void addSyncMsg(String userId, int msgType, String content) {
        synchronized (state) {
            state.syncMsg(userId, msgType, content);
        }
    }

    /** The store accepts the order (the store's side, which the app doesn't have): state 2, with news and a sync message for the user. */
    public void acceptOrder(String orderId) {
        synchronized (state) {
            orders.accept(orderId);
        }
    }

    /** The order is paid: the payment service, which answers unpaid to the app, is told so by a test's own call. */
    public void payOrder(String orderId) {
        synchronized (state) {
            orders.paid(orderId);
        }
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    /** Used by the endpoint groups to register their routes; path is relative to the REST root. */
    void on(String verb, String path, Handler handler) {
        routes.add(new Route(verb, path, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().startsWith(ROOT + "/")) {
            serveFile(ex, ex.getRequestURI().getPath());
            return;
        }
        ObjectNode reply;
        try {
            reply = State.ok(dispatch(ex));
        } catch (ApiError e) {
            reply = State.obj("code", e.code, "msg", e.getMessage());
        } catch (Exception e) {
            reply = State.obj("code", "500", "msg", "服务器内部错误: " + e);
        }
        byte[] bytes = State.JSON.writeValueAsBytes(reply);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file outside the REST root: a download of /standin/download/, or a discount code's QR image; else HTTP 404. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        Matcher code = Pattern.compile("/server/discountCode/(\\w+)\\.png").matcher(path);
        if (code.matches()) {
            synchronized (state) {
                bytes = discounts.codeImage(code.group(1));
            }
        } else if (path.matches("/download/\\w[\\w.-]*")) {
            try (InputStream in = StandInServer.class.getResourceAsStream("/standin" + path)) {
                bytes = in == null ? null : in.readAllBytes();
            }
        }
        ex.getResponseHeaders().set("Content-Type", code.matches() ? "image/png" : "application/octet-stream");
        ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        String verb = ex.getRequestMethod();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.verb.equals(verb)) {
                continue;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                vars.put(route.names.get(i), m.group(i + 1));
            }
            Call call = read(ex, vars);
            synchronized (state) {
                return route.handler.handle(call);
            }
        }
        throw pathKnown ? new ApiError("405", verb + " is not supported on " + path)
                : new ApiError("404", "No such endpoint: " + path);
    }

    /** Checks the headers and decrypts the query values and the body. */
    private Call read(HttpExchange ex, Map<String, String> vars) throws IOException {
        String clientType = ex.getRequestHeaders().getFirst("clientType");
        String ki = ex.getRequestHeaders().getFirst("ki");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (clientType == null && cookie != null && cookie.startsWith("clientType=")) {
            return readUpload(ex, cookie, vars);
        }
        if (clientType == null || ki == null) {
            throw new ApiError("400", "缺少请求头 clientType/ki");
        }
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (key.isEmpty()) {
                    continue;
                }
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                query.put(key, decrypt(CryptoUtils.inCooldown, value, "参数 " + key));
            }
        }
        query.putAll(vars);
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String body = bytes.length == 0 ? "" : decrypt(EncryptUtil.key, new String(bytes, StandardCharsets.UTF_8), "请求体");
        return new Call(state, query, body, ex.getRequestHeaders().getFirst("sessionId"));
    }

    /**
     * The app's file upload (FileUploader): the session comes in a cookie, the query values are
     * plain and the body is multipart; the body is kept as ISO-8859-1 text, byte for byte.
     */
    private Call readUpload(HttpExchange ex, String cookie, Map<String, String> vars) throws IOException {
        Map<String, String> cookies = new HashMap<>();
        for (String pair : cookie.split(";\\s*")) {
            int eq = pair.indexOf('=');
            cookies.put(pair.substring(0, Math.max(eq, 0)), pair.substring(eq + 1));
        }
        Map<String, String> query = new HashMap<>(vars);
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        return new Call(state, query, body, cookies.get("sessionId"));
    }

    private static String decrypt(String key, String value, String what) {
        if (value.isEmpty()) {
            return "";
        }
        try {
            return CryptoUtils.decrypt(key, value);
        } catch (Exception e) {
            throw new ApiError("400", what + "无法解密");
        }
    }
}
