/*
 * Stand-in for the car-rental app's REST server (the backend behind Connection.Base_url). A small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver + org.json) serving the JSON API under /api/ and the car pictures and
 * videos under /images/ and /videos/. Its state is the seed file plus what the app sends, in memory; every answer
 * is computed from that state (see StubState). Seed pictures are drawn on request as small solid-colour PNGs.
 *
 * Tests: StubServer s = StubServer.start(0, Paths.get("stubs/server/seed.json")); point the app at s.baseUrl();
 * s.reset() before each test; s.stop().   Launcher: java stubserver.StubServer [port (8085)] [seed (stubs/server/seed.json)]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {

    /** Endpoints that need no signed-in account. */
    private static final Set<String> OPEN =
            new HashSet<>(Arrays.asList("login", "register", "countries", "carTypes", "carModels", "terms"));

    private final HttpServer http;
    private final ExecutorService pool;
    private final String root;
    private final String seedText;
    private final Object lock = new Object();
    private StubState state; // guarded by lock

    private StubServer(HttpServer http, String seedText) {
        this.http = http;
        this.root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.seedText = seedText;
        reset();
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/api/", this::api);
        http.createContext("/images/", ex -> file(ex, "/images/"));
        http.createContext("/videos/", ex -> file(ex, "/videos/"));
        http.setExecutor(pool);
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the seed file's data. */
    public static StubServer start(int port, Path seedFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String seedText = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        try {
            new JSONObject(seedText);
        } catch (JSONException e) {
            throw new IOException("bad seed file " + seedFile + ": " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StubServer server = new StubServer(http, seedText);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:<port>/api/" */
    public String baseUrl() {
        return root + "api/";
    }

    /** Back to the seed state: everything the app sent (accounts, cars, orders, uploads, tokens) is dropped. */
    public void reset() {
        synchronized (lock) {
            try {
                state = new StubState(new JSONObject(seedText), root);
            } catch (JSONException e) {
                throw new IllegalStateException(e); // checked in start()
            }
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Messages sent through contactUs: {user_id, message, time}. */
    public List<JSONObject> contactMessages() {
        synchronized (lock) {
            return copies(state.contacts);
        }
    }

    /** Renewal requests sent through renewSubscription: {user_id, time, for_time}. */
    public List<JSONObject> renewalRequests() {
        synchronized (lock) {
            return copies(state.renewals);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StubServer server = start(port, seed);
        System.out.println(server.baseUrl());
        System.out.flush();
        Thread.currentThread().join(); // runs until killed
    }

    private void api(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String ep = ex.getRequestURI().getPath().substring("/api/".length());
            byte[] body = ex.getRequestBody().readAllBytes();
            Forms f = Forms.parse(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            synchronized (lock) {
                JSONObject me = state.userForToken(token);
                if (me == null && !OPEN.contains(ep)) {
                    status = 401;
                    answer = StubState.obj("message", "Unauthenticated.");
                } else {
                    answer = state.handle(ep, f, me, token);
                    if (answer == null) {
                        status = 404;
                        answer = StubState.obj("message", "Not Found");
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = StubState.obj("message", "Server Error: " + e);
        }
        // org.json writes "/" as "\\/"; plain slashes are the same JSON and easier to read in logs.
        String json = answer.toString().replace("\\/", "/");
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String prefix) throws IOException {
        String name = ex.getRequestURI().getPath().substring(prefix.length());
        StubState.Upload upload;
        boolean seedImage;
        synchronized (lock) {
            upload = state.upload(name);
            seedImage = prefix.equals("/images/") && state.isSeedImage(name);
        }
        if (upload != null) send(ex, 200, upload.contentType, upload.bytes);
        else if (seedImage) send(ex, 200, "image/png", png(name));
        else send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    /** A 64x48 PNG of one colour, derived from the name's hash. */
    static byte[] png(String name) throws IOException {
        int h = name.hashCode();
        int rgb = java.awt.Color.HSBtoRGB((h & 0xffff) / 65536f, 0.45f + ((h >>> 16) & 0xff) / 1024f, 0.8f);
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    private static List<JSONObject> copies(List<JSONObject> src) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : src) out.add(StubState.copy(o));
        return out;
    }
}
