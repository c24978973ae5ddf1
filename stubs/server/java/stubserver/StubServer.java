/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the app's ApiService calls from its own in-memory state (Store, started from
 * stub-data.json), keeps sessions in a cookie, "sends" sign-up and reset codes by printing them,
 * and serves a placeholder PNG for every picture and a placeholder file as the update package.
 * Tests: {@code StubServer s = StubServer.start(0); s.url(); s.codeSentTo(phone); s.stop();}
 * By hand: {@code java stubserver.StubServer [port]} (default 8080).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final String COOKIE = "JSESSIONID";

    /** What the server keeps per cookie (id): the logged-in user (0: none) and the last code sent. */
    static final class Session {
        String id;
        int userId;
        String smsPhone, smsCode, smsPurpose;
        boolean smsChecked;

        void clearSms() { smsPhone = smsCode = smsPurpose = null; smsChecked = false; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store db;
    private final Api api;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Api.Fail> failures = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final byte[] placeholder = resource("/stub-placeholder.png");
    private final byte[] apk = resource("/stub-update.apk");
    private volatile boolean verbose;
    private volatile boolean chunkedApk;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        db = Store.load("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        api = new Api(db, this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server with fresh state on the port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/", the base URL for Retrofit and for the pictures. */
    public String url() {
        return db.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code sent to a phone (sign-up or password reset), or null. */
    public String codeSentTo(String phone) {
        synchronized (db) {
            return codes.get(phone);
        }
    }

    /** Test hook: the version the update check answers (and 1 to force it); the start state is "1.1", 0. */
    public void setApkVersion(String version, int force) {
        synchronized (db) {
            db.version.version = version;
            db.version.force = force;
        }
    }

    /** Test hook: true makes the talkings tab's banner call answer that nothing is advertised; the start state is false. */
    public void setNoBanner(boolean none) {
        synchronized (db) {
            db.noBanner = none;
        }
    }

    /** Test hook: the next call to the path answers the envelope {code, msg} instead of its data. */
    public void failNext(String path, int code, String msg) {
        synchronized (db) {
            failures.put(path, new Api.Fail(code, msg));
        }
    }

    /** Test hook: true sends the update package chunked, with no Content-Length. */
    public void setApkChunked(boolean chunked) {
        chunkedApk = chunked;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.verbose = true;
        System.out.println("Stand-in server running at " + server.url());
    }

    /** The SMS the real server would send: printed to the console and kept for codeSentTo. */
    void sendCode(Session session, String phone, String purpose) {
        session.clearSms();
        session.smsPhone = phone;
        session.smsPurpose = purpose;
        session.smsCode = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, session.smsCode);
        System.out.println("[stub server] SMS to " + phone + ": 验证码 " + session.smsCode);
    }

    private static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return readAll(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing resource " + name, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if (verbose) System.out.println("[stub server] " + method + " " + ex.getRequestURI());
            boolean picture = path.endsWith(".png") && (path.startsWith("images/") || path.startsWith("student_check_picture/"));
            if (method.equals("GET") && picture) {
                send(ex, 200, "image/png", placeholder);
                return;
            }
            if (method.equals("GET") && path.equals(db.version.path)) {
                send(ex, 200, "application/vnd.android.package-archive", apk, chunkedApk ? 0 : apk.length);
                return;
            }
            Api.Route route = api.routes.get(path);
            if (route == null || !route.method.equals(method)) {
                send(ex, route == null ? 404 : 405, "text/plain; charset=utf-8",
                        (route == null ? "no such call: " : "use " + route.method + " for ")
                                .concat(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            if (method.equals("POST")) parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            Map<String, Object> envelope = new LinkedHashMap<>();
            synchronized (db) {
                Session session = session(ex);
                try {
                    if (failures.containsKey(path)) throw failures.remove(path);
                    Object out = route.handler.handle(new Api.Call(params, session));
                    envelope.put("code", 1);
                    envelope.put("data", out instanceof Api.Done ? ((Api.Done) out).data : out);
                    envelope.put("msg", out instanceof Api.Done ? ((Api.Done) out).msg : "成功");
                } catch (Api.Fail f) {
                    envelope.put("code", f.code);
                    envelope.put("msg", f.getMessage());
                }
                keep(ex, session);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The session the request's cookie names, or a new, not yet kept one. */
    private Session session(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) return sessions.get(kv[1]);
            }
        }
        return new Session();
    }

    /**
     * Keeps a new session, and sets its cookie, only once it holds something (a login or a code
     * sent), so that calls made in parallel without a cookie do not hand the app rival cookies.
     */
    private void keep(HttpExchange ex, Session session) {
        if (session.id != null || (session.userId == 0 && session.smsPurpose == null)) return;
        session.id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session.id, session);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session.id + "; Path=/; HttpOnly");
    }

    private static void parse(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        send(ex, status, type, body, body.length);
    }

    /** A length of 0 sends the body chunked. */
    private static void send(HttpExchange ex, int status, String type, byte[] body, long length) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
