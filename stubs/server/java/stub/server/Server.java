package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the app's backend, which can't be had: the main API (RequestType "api/..." paths),
 * the third-party e-sign API (under {@link #THIRD_PREFIX}; its host reaches the app in the login
 * reply's yn_conf), the H5 pages and files. Test scope only; tests and the start command run it
 * on 127.0.0.1. One JDK HttpServer; state in memory ({@link State} plus each area's own fields);
 * every reply is computed from the request and that state; seed data in resources
 * stub/server/seed/*.json ({@link #seed}).
 *
 * How an area adds its endpoints: write {@code XxxApi implements Api} in this package and add one
 * line {@code new XxxApi(),} to {@link #areas()}. Its register(server) calls:
 * <ul>
 * <li>{@code server.api("api/...", call -> data)}: main API. The app POSTs a JSON object of strings
 *   ({@code call.param(name)}); the reply is {"errcode":0,"status":"Y","message":..,"data":data}.
 *   Throw {@code new ApiException(code, message)} for a failure (status "N"). {@code call.session()}
 *   demands a known X-APP-SID, else errcode 1001 (session expired). {@code call.top(key, value)}
 *   adds a top-level field beside data.</li>
 * <li>{@code server.third("path", call -> data)}: third-party API, path relative to the third host.
 *   The signed headers are checked first ({@link ThirdApi#verify}); {@code call.thirdUser()} is the
 *   caller. Reply {"code":200,"msg":..,"data":data}; return a {@link Raw} for file bytes.</li>
 * <li>{@code server.get("path", call -> raw)}: plain GET (pages, files); null means 404.</li>
 * </ul>
 * A path ending in "/" matches every path below it ({@code call.rest()} is the remainder).
 * Another area's object: {@code server.area(XxxApi.class)}. Handlers run one at a time.
 */
public final class Server {
    /** First path segment of the third-party API on this server. */
    public static final String THIRD_PREFIX = "third";

    /** The areas' endpoint sets: one line each. */
    private static List<Api> areas() {
        return Arrays.asList(
                new SignApi(),
                new InstitutionAuthApi(),
                new InstitutionApi(),
                new LaunchApi(),
                new LoginApi(),
                new ThirdApi(),
                new HomeApi(),
                new PageApi(),
                new FundApi(),
                new CertApi(),
                new UserCenterApi(),
                new OrderApi());
    }

    public interface Handler {
        Object handle(Call call) throws ApiException;
    }

    enum Kind { API, THIRD, GET }

    static final class Route {
        final Kind kind;
        final Handler handler;

        Route(Kind kind, Handler handler) {
            this.kind = kind;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<Class<?>, Api> areaObjects = new LinkedHashMap<>();
    private final State state = new State();
    private HttpServer http;
    private ExecutorService executor;
    private String url;
    private boolean verbose;

    public Server() {
        for (Api area : areas()) {
            areaObjects.put(area.getClass(), area);
            area.register(this);
        }
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public synchronized Server start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return this;
    }

    /** "http://127.0.0.1:PORT/". */
    public synchronized String getUrl() {
        return url;
    }

    /** URL of the third-party API, as handed to the app (the app adds "/" + path). */
    public String getThirdUrl() {
        return getUrl() + THIRD_PREFIX;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server();
        server.verbose = true;
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8900);
        System.out.println("stand-in server at " + server.getUrl());
    }

    // ----- registration (for the areas)

    public void api(String path, Handler handler) {
        routes.put(path, new Route(Kind.API, handler));
    }

    public void third(String path, Handler handler) {
        routes.put(THIRD_PREFIX + "/" + path, new Route(Kind.THIRD, handler));
    }

    public void get(String path, Handler handler) {
        routes.put(path, new Route(Kind.GET, handler));
    }

    /** Prints a line on manual runs (main) only. */
    void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    public State state() {
        return state;
    }

    public <T extends Api> T area(Class<T> type) {
        return type.cast(areaObjects.get(type));
    }

    /** Reads resource stub/server/seed/NAME as JSON. */
    public static <T> T seed(String name, Type type) {
        InputStream in = Server.class.getResourceAsStream("/stub/server/seed/" + name);
        if (in == null) {
            throw new IllegalStateException("missing seed " + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, Object> seedMap(String name) {
        return seed(name, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
    }

    // ----- test hooks: what a user or an operator would see or set elsewhere

    /** The SMS code last "sent" to this mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return area(LoginApi.class).lastSmsCode(mobile);
    }

    /** The e-sign code last "sent" to this mobile for signing a document, or null. */
    public synchronized String lastSignSmsCode(String mobile) {
        return area(SignApi.class).lastSmsCode(mobile);
    }

    /** The small amount last paid into this institution's bank account and not yet confirmed, or null. */
    public synchronized String institutionAccountAmount(String orgId) {
        return area(InstitutionApi.class).amountOf(orgId);
    }

    /** Publishes a new Android release. */
    public synchronized void setLatestVersion(String version, boolean force, String notice) {
        area(LaunchApi.class).setLatestVersion(version, force, notice);
    }

    public synchronized void setGray(boolean gray) {
        area(LaunchApi.class).setGray(gray);
    }

    // ----- dispatch

    private Route find(String path, String[] rest) {
        Route route = routes.get(path);
        if (route != null) {
            rest[0] = "";
            return route;
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                rest[0] = path.substring(e.getKey().length());
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String[] rest = new String[1];
            int status = 200;
            Raw out;
            synchronized (this) {
                Route route = find(path, rest);
                Call call = new Call(this, exchange, path, rest[0]);
                boolean third = path.startsWith(THIRD_PREFIX + "/");
                if (third) {
                    out = serveThird(call, route);
                } else if (route == null) {
                    status = 404;
                    out = Raw.text("not found: " + path);
                } else if (route.kind == Kind.GET) {
                    out = (Raw) invoke(route, call);
                    if (out == null) {
                        status = 404;
                        out = Raw.text("not found: " + path);
                    }
                } else if (!"POST".equals(call.method())) {
                    status = 405;
                    out = Raw.text("POST only");
                } else {
                    out = serveApi(call, route);
                }
            }
            log(exchange.getRequestMethod() + " /" + path + " -> " + status + " "
                    + (out.contentType.startsWith("application/json") ? new String(out.bytes, StandardCharsets.UTF_8) : out.contentType + " " + out.bytes.length + " bytes"));
            exchange.getResponseHeaders().set("Content-Type", out.contentType);
            exchange.sendResponseHeaders(status, out.bytes.length == 0 ? -1 : out.bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out.bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Object invoke(Route route, Call call) {
        try {
            return route.handler.handle(call);
        } catch (ApiException e) {
            throw new IllegalStateException(e);
        }
    }

    private Raw serveApi(Call call, Route route) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data = route.handler.handle(call);
            reply.put("errcode", 0);
            reply.put("status", "Y");
            reply.put("message", "操作成功");
            reply.put("data", data);
            reply.putAll(call.topFields());
        } catch (ApiException e) {
            reply.put("errcode", e.code);
            reply.put("status", "N");
            reply.put("message", e.getMessage());
        }
        return Raw.json(GSON.toJson(reply));
    }

    private Raw serveThird(Call call, Route route) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            call.setThirdUser(ThirdApi.verify(this, call));
            if (route == null || route.kind != Kind.THIRD) {
                throw new ApiException(404, "接口不存在");
            }
            Object data = route.handler.handle(call);
            if (data instanceof Raw) {
                return (Raw) data;
            }
            reply.put("code", 200);
            reply.put("msg", "成功");
            reply.put("data", data);
        } catch (ApiException e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        }
        return Raw.json(GSON.toJson(reply));
    }
}
