// Stand-in for the app's own HTTP backend (the free_kicker server and the other fixed hosts): a loopback HTTP proxy-server that answers each path with the JSON put in for it, else the empty success envelope, and records every request.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    /** The app's reply envelope with nothing in it: status 1 is success. */
    public static final String EMPTY_SUCCESS = "{\"status\":1,\"msg\":\"\"}";
    /** A 1x1 PNG, served for image paths. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    /** One request the backend got. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static Backend instance;
    private final HttpServer server;
    private final ServerSocket socks;
    private final Map<String, String> answers = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        socks = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptSocks, "backend-socks");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts the backend once and points Java's HTTP proxy settings at it, so that the app's fixed addresses reach it
     * unchanged (HTTPS goes to it too and is refused, so nothing leaves the machine).
     */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        String port = String.valueOf(instance.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        // Clients that take no HTTP proxy (Apache's DefaultHttpClient) open plain sockets: those go through SOCKS to it.
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(instance.socks.getLocalPort()));
        return instance;
    }

    /** A minimal SOCKS5 front: whatever host a socket asks for, its bytes go to the HTTP server. */
    private void acceptSocks() {
        while (!socks.isClosed()) {
            try {
                final Socket c = socks.accept();
                new Thread(() -> relay(c), "backend-socks-conn").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket c) {
        try (Socket client = c; Socket http = new Socket(InetAddress.getLoopbackAddress(), port())) {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            if (in.read() != 5) return;
            for (int n = in.read(); n > 0; n--) in.read();
            out.write(new byte[]{5, 0});
            in.read();
            in.read();
            in.read();
            int type = in.read();
            int len = type == 1 ? 4 : type == 4 ? 16 : in.read();
            for (int i = 0; i < len + 2; i++) in.read();
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            Thread back = new Thread(() -> copy(http, client), "backend-socks-back");
            back.setDaemon(true);
            back.start();
            copy(client, http);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Answers requests whose path ends with pathEnd (e.g. "apis/team/getYouzanPic") with this JSON. */
    public Backend answer(String pathEnd, String json) {
        answers.put(pathEnd, json);
        return this;
    }

    /** A copy of the requests got so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path ends with pathEnd. */
    public List<Request> requests(String pathEnd) {
        List<Request> r = new ArrayList<>();
        for (Request q : requests()) if (q.path.endsWith(pathEnd)) r.add(q);
        return r;
    }

    /** Forgets the answers put in and the requests got. */
    public void reset() {
        answers.clear();
        requests.clear();
    }

    /** The app's image servers (VolleyUtil.ImgServerOnline / ImgServerDebug): everything they serve is an image. */
    private static final String[] IMAGE_HOSTS = {"images.example", "images-test.example"};

    static boolean isImage(String host, String path) {
        for (String h : IMAGE_HOSTS) if (host != null && (host.equals(h) || host.startsWith(h + ":"))) return true;
        String p = path.toLowerCase();
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif") || p.endsWith(".webp")
                || p.endsWith(".bmp");
    }

    /** The tactics articles: their screens read the answer as ISO-8859-1 and re-decode it as UTF-8, so it has no charset. */
    private static final String NO_CHARSET_PATH = "api/articles/tacArticle";

    private String answerFor(String path) {
        String best = null;
        synchronized (answers) {
            for (String k : answers.keySet()) if (path.endsWith(k) && (best == null || k.length() > best.length())) best = k;
            return best == null ? EMPTY_SUCCESS : answers.get(best);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                    : ex.getRequestHeaders().getFirst("Host");
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) != -1; ) body.write(b, 0, n);
            }
            requests.add(new Request(ex.getRequestMethod(), host, path, uri.getRawQuery(), body.toString("UTF-8")));
            if ("CONNECT".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.sendResponseHeaders(403, -1);
                return;
            }
            byte[] out;
            if (isImage(host, path)) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                out = PNG;
            } else {
                ex.getResponseHeaders().set("Content-Type", path.endsWith(NO_CHARSET_PATH) ? "application/json" : "application/json; charset=utf-8");
                out = answerFor(path).getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }
}
