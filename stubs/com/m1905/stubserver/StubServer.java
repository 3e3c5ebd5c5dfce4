package com.m1905.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the program's own API server and ad server, which can't be had here: a small HTTP server on
 * a free loopback port. The program keeps its host names; setProxy points the JVM's http.proxyHost/Port at
 * this server, which then receives absolute URIs (GET http://api.example/...) and dispatches on host and path.
 *
 * Adding endpoints: write a class implementing Area in this package, register its routes in register()
 * with server.route("host/Path", handler) (or "/Path" for any host; a trailing "*" matches a prefix;
 * case is ignored), and add the class to AREAS below. Its state is kept in the Area instance (one per server).
 * Data: one JSON file per area in stubs/data/ (read with data("name")), raw files under stubs/data/files/,
 * served at http://any-host/files/... with Range support.
 * Tests: StubServer.current() is the running server; received() lists every request it got, and
 * area(X.class) gives an area's state (StartArea.devices(), AdArea.hits(), ...).
 */
public class StubServer {
    static final List<Class<? extends Area>> AREAS = Arrays.asList(
            StartArea.class,
            HomeArea.class,
            AdArea.class,
            FilmArea.class,
            AccountArea.class,
            PayArea.class,
            SyncArea.class,
            UpdateArea.class,
            BrowseArea.class,
            MenuScreensArea.class);

    private static volatile StubServer current;

    private final File dataDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<Class<?>, Area> areas = new LinkedHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer server;
    private ExecutorService executor;
    private HttpsTunnel tunnel;

    /** Data from stubs/data under the working directory, or the directory the property stubserver.data names. */
    public StubServer() {
        this(new File(System.getProperty("stubserver.data", "stubs/data")));
    }

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
        route("/files/*", req -> Response.file(req, file(req.path.substring("/files/".length()))));
        try {
            for (Class<? extends Area> type : AREAS) {
                Area area = type.getDeclaredConstructor().newInstance();
                areas.put(type, area);
                area.register(this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        tunnel = new HttpsTunnel(port()).start();
        current = this;
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            tunnel.stop();
            server = null;
        }
        if (current == this) current = null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The running server (the last one started), or null. */
    public static StubServer current() {
        return current;
    }

    /**
     * Sends the JVM's plain-http traffic through this server (loopback itself stays direct), and its https
     * traffic through the running server's HttpsTunnel, whose certificate the run trusts.
     */
    public static void setProxy(int port) {
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(port));
        StubServer s = current;
        if (s != null) s.tunnel.setProxy();
    }

    public static void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        HttpsTunnel.clearProxy();
    }

    /** route: "host/Path", "/Path" (any host), either ending in "*" to match a prefix. */
    public void route(String route, Handler handler) {
        routes.put(route.toLowerCase(Locale.ROOT), handler);
    }

    @SuppressWarnings("unchecked")
    public <T extends Area> T area(Class<T> type) {
        return (T) areas.get(type);
    }

    /** Every request received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** stubs/data/NAME.json, parsed anew on each call (callers may change what they get). */
    public JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name + ".json").toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stub data " + name, e);
        }
    }

    /** A file under stubs/data/files/; null for a path that leaves that folder. */
    public File file(String relative) {
        File root = new File(dataDir, "files");
        File f = new File(root, relative);
        try {
            return f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) ? f : null;
        } catch (IOException e) {
            return null;
        }
    }

    Handler find(String host, String path) {
        String p = path.toLowerCase(Locale.ROOT), t = host.toLowerCase(Locale.ROOT) + p;
        Handler h = routes.containsKey(t) ? routes.get(t) : routes.get(p);
        if (h != null) return h;
        String best = null;
        for (String key : routes.keySet()) {
            String prefix = key.substring(0, key.length() - 1);
            if (key.endsWith("*") && (t.startsWith(prefix) || p.startsWith(prefix))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                if (host == null) host = "";
                if (host.indexOf(':') > 0) host = host.substring(0, host.indexOf(':'));
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), String.join(",", e.getValue()));
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            Request req = new Request(ex.getRequestMethod(), host.toLowerCase(Locale.ROOT), path, uri.getRawQuery(),
                    headers, body);
            received.add(req);
            Handler h = find(req.host, req.path);
            Response res;
            try {
                res = h == null ? Response.status(404) : h.handle(req);
            } catch (Exception e) {
                e.printStackTrace();
                res = Response.text(500, "text/plain; charset=utf-8", String.valueOf(e));
            }
            send(ex, res);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Response res) throws IOException {
        for (Map.Entry<String, String> e : res.headers.entrySet()) {
            ex.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        long length = res.file != null ? res.length : res.body.length;
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, head || length == 0 ? -1 : length);
        if (head || length == 0) return;
        try (OutputStream out = ex.getResponseBody()) {
            if (res.file == null) {
                out.write(res.body);
                return;
            }
            try (RandomAccessFile f = new RandomAccessFile(res.file, "r")) {
                f.seek(res.offset);
                byte[] buf = new byte[64 * 1024];
                for (long left = res.length; left > 0; ) {
                    int n = f.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0) break;
                    out.write(buf, 0, n);
                    left -= n;
                }
            }
        }
    }
}
