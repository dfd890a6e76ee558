/*
 * Stand-in for the SDK's own servers (account, pay, report and game page hosts), which can't be
 * had here. An HTTPS server on 127.0.0.1:443; the code's host names reach it through the JVM's
 * hosts file (stubs/server/hosts) and its certificate through the trust store, both set in the
 * pom. Requests are form-encoded POSTs; "do" (or "op") names the action; every reply is one JSON
 * object with ret (1 = success) and msg plus the fields of the reply bean. State is in memory.
 * Paths under /test/ are for the tests alone.
 */
package com.zennolio.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SdkServer {

    private static final Gson GSON = new Gson();
    private static HttpsServer server;

    /** route ("path" or "path#action") -> handler of the form parameters */
    final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new ConcurrentHashMap<>();
    /** path -> HTML page of the request's parameters (game page, agreement, mixed page) */
    final Map<String, Function<Map<String, String>, String>> pages = new ConcurrentHashMap<>();
    /** user name -> account */
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** session id (phpsessid) -> account */
    final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** channel account (sid) -> user id */
    private final Map<String, Integer> channelUsers = new ConcurrentHashMap<>();
    /** path -> parameters of the last request received there */
    private final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();

    private SdkServer() {
        routes.put("/mpsw/sdkErrorLog.php", p -> p.getOrDefault("msg", "").isEmpty() && p.getOrDefault("log", "").isEmpty()
                ? fail("empty log") : ok());
        routes.put("/mpsw/tou_tiao_activation.php", p -> p.containsKey("type") ? ok() : fail("no type"));
        routes.put("/mpsw/index.php#extLogin", this::extLogin);
        AccountRoutes.install(this);
        CentreRoutes.install(this);
        GameRoutes.install(this);
        NewsRoutes.install(this);
        PayRoutes.install(this);

        // reporting (ReportBus): an event needs a tag; the heart answers the anti-indulgence pop-up when fcm is "1"
        routes.put("/sdk/event_trace", p -> p.getOrDefault("tag", "").isEmpty() ? fail("no tag") : ok());
        routes.put("/sdk/heart", p -> {
            boolean pop = "1".equals(p.get("fcm"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("is_sm_pop", pop ? 1 : 0);
            if (pop) {
                info.put("sm_message", "您今日的游戏时间已用完，请注意休息");
                info.put("sm_buttons", new String[]{"知道了"});
            }
            Map<String, Object> reply = ok();
            reply.put("info", info);
            return reply;
        });
    }

    /**
     * Starts the server once per JVM; when the port is already taken, the running one is used.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(System.getProperty("server.address", "127.0.0.1"), 443), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        char[] password = System.getProperty("server.keystore.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        SdkServer handler = new SdkServer();
        https.createContext("/", handler::handle);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-server");
            t.setDaemon(true);
            return t;
        }));
        https.start();
        server = https;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        Object reply;
        if (pages.containsKey(path)) {
            received.put(path, params);
            send(exchange, 200, "text/html", pages.get(path).apply(params));
            return;
        } else if (path.startsWith("/test/last")) {
            reply = received.getOrDefault(params.get("path"), new LinkedHashMap<>());
        } else {
            received.put(path, params);
            String action = params.containsKey("do") ? params.get("do") : params.get("op");
            Function<Map<String, String>, Map<String, Object>> route = routes.get(path + "#" + action);
            if (route == null) {
                route = routes.get(path);
            }
            if (route == null) {
                send(exchange, 404, "application/json", "{\"ret\":0,\"msg\":\"not found\"}");
                return;
            }
            reply = route.apply(params);
        }
        send(exchange, 200, "application/json", GSON.toJson(reply));
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A channel account (the extension's sid) gets one user id for good and a new token each login. */
    private Map<String, Object> extLogin(Map<String, String> p) {
        Map<String, Object> extension;
        try {
            extension = GSON.fromJson(p.get("extension"), Map.class);
        } catch (RuntimeException e) {
            extension = null;
        }
        if (extension == null || extension.get("sid") == null || extension.get("token") == null) {
            return fail("invalid extension");
        }
        String sid = extension.get("sid").toString();
        int userId = channelUsers.computeIfAbsent(sid, k -> 100000 + channelUsers.size() + 1);
        Map<String, Object> reply = ok();
        reply.put("userID", String.valueOf(userId));
        reply.put("thirdUserID", sid);
        reply.put("username", "mi_" + userId);
        reply.put("thirdUsername", sid);
        reply.put("token", UUID.randomUUID().toString());
        reply.put("extension", p.get("extension"));
        reply.put("bindPhone", "");
        reply.put("adult", 1);
        return reply;
    }

    /** An own account; phone is "" until bound. */
    static final class Account {
        final int uid;
        final String uname;
        String pwd;
        String phone = "";
        String trueName = "";
        String idCard = "";
        int adult;

        Account(int uid, String uname, String pwd) {
            this.uid = uid;
            this.uname = uname;
            this.pwd = pwd;
        }
    }

    synchronized Account createAccount(String uname, String pwd) {
        Account account = new Account(200000 + accounts.size() + 1, uname, pwd);
        accounts.put(uname, account);
        return account;
    }

    /** The account of the request's phpsessid, or null. */
    Account session(Map<String, String> p) {
        String id = p.get("phpsessid");
        return id == null ? null : sessions.get(id);
    }

    /** The login reply (LoginReturn) for a new session of the account. */
    Map<String, Object> loginReply(Account account) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, account);
        Map<String, Object> reply = ok();
        reply.put("uid", String.valueOf(account.uid));
        reply.put("uname", account.uname);
        reply.put("sessionid", sessionId);
        reply.put("p", md5(account.pwd));
        reply.put("bindPhone", account.phone.isEmpty() ? "0" : "1");
        reply.put("phone", account.phone);
        reply.put("mobile", account.phone.length() < 8 ? account.phone
                : account.phone.substring(0, 3) + "*****" + account.phone.substring(8));
        reply.put("adult", account.adult);
        reply.put("true_name", account.trueName);
        return reply;
    }

    /** The password digest a login reply hands out ("p"), accepted again by login type 2. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", 1);
        reply.put("msg", "ok");
        return reply;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", 0);
        reply.put("msg", msg);
        return reply;
    }
}
