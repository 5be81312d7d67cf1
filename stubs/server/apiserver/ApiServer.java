// Stands in for the app's real API server (contract: the app's own models and calls). Started in-process by the tests,
// or alone with main. Endpoints are registered by the Area classes listed in areas().
package apiserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP server on 127.0.0.1. Every path is routed to an {@link Endpoint}, registered exactly or by prefix (the
 * longest prefix wins). Replies are {"code":0,"msg":"ok","data":...}, or {"code":c,"msg":m} when the endpoint
 * throws {@link ApiException}. Paths with no endpoint answer HTTP 404.
 */
public class ApiServer {

    /** Serialises replies and reads the seed: Java field names map to snake_case keys. */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /** All server state; tests may read and change it. */
    public final State state;

    private final HttpServer http;
    private final Map<String, Endpoint> exact = new HashMap<>();
    private final Map<String, Endpoint> prefixes = new HashMap<>();

    /** The areas of endpoints; add one line per area. */
    private static Area[] areas() {
        return new Area[] {
                new SysApi(),
                new AccountApi(),
                new WalletApi(),
                new MatchApi(),
                new ExpertProgramApi(),
                new ExpertApi(),
                new PlanApi(),
                new ContentApi(),
        };
    }

    /** A server on the port (0 = any free port) with the state loaded from the seed file. */
    public ApiServer(int port) {
        this(port, State.load());
    }

    public ApiServer(int port, State state) {
        this.state = state;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        for (Area area : areas()) {
            area.register(this);
        }
    }

    /** Routes exactly this path (any method). */
    public void route(String path, Endpoint endpoint) {
        exact.put(path, endpoint);
    }

    /** Routes every path starting with prefix that has no exact route. */
    public void routePrefix(String prefix, Endpoint endpoint) {
        prefixes.put(prefix, endpoint);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** A server path ("/h5/about") made absolute; absolute URLs are left as they are. */
    public String url(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return baseUrl() + (path.startsWith("/") ? "" : "/") + path;
    }

    public static void main(String[] args) {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println(server.baseUrl());
    }

    private Endpoint find(String path) {
        Endpoint endpoint = exact.get(path);
        String best = null;
        if (endpoint == null) {
            for (String prefix : prefixes.keySet()) {
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
        }
        return endpoint != null ? endpoint : best == null ? null : prefixes.get(best);
    }

    private void handle(HttpExchange ex) throws IOException {
        Raw reply;
        try {
            synchronized (state) {
                reply = dispatch(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Raw dispatch(HttpExchange ex) throws IOException {
        Endpoint endpoint = find(ex.getRequestURI().getPath());
        if (endpoint == null) {
            return Raw.notFound();
        }
        Request req = new Request(ex, state);
        Object data;
        try {
            data = endpoint.handle(req);
        } catch (ApiException e) {
            return envelope(e.code, e.getMessage(), null);
        }
        return data instanceof Raw ? (Raw) data : envelope(0, "ok", data);
    }

    /** A success reply whose msg the app shows: code 0 with this msg and no data. */
    static Raw done(String msg) {
        return envelope(0, msg, null);
    }

    private static Raw envelope(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg == null ? "" : msg);
        if (data != null) {
            reply.add("data", GSON.toJsonTree(data));
        }
        return Raw.json(200, reply);
    }
}
