// Stand-in for the shop's ERP backend (Odoo-style JSON-RPC), written for local runs and tests.
// This file: the HTTP server on the JDK's com.sun.net.httpserver, loopback only. POST paths go to
// Api (JSON-RPC); GET paths serve generated images, PDF datasheets and the few web pages the app opens.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class ShopServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final ShopState state;
    private final Api api;
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile boolean log;

    private ShopServer(int port, ShopState state) throws IOException {
        this.state = state;
        this.api = new Api(state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "shop-stand-in"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = any free port) with state freshly loaded from shop-data.json.
     * It is created on a daemon thread, so its threads never keep a test JVM alive.
     */
    public static ShopServer start(int port) {
        FutureTask<ShopServer> task = new FutureTask<>(() -> new ShopServer(port, ShopState.load()));
        Thread t = new Thread(task, "shop-stand-in-start");
        t.setDaemon(true);
        t.start();
        try { return task.get(); }
        catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new IllegalStateException(e); }
        catch (ExecutionException e) {
            Throwable c = e.getCause();
            throw c instanceof IOException ? new UncheckedIOException((IOException) c)
                : c instanceof RuntimeException ? (RuntimeException) c : new IllegalStateException(c);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The live state, for tests to read what requests changed. */
    public ShopState state() { return state; }

    /** Test-only stand-in for the payment gateway confirming a KBZPay/MPU payment. */
    public void markOrderPaid(int orderId) { synchronized (state) { state.markPaid(orderId); } }

    /** Test-only stand-in for the warehouse delivering an order (it moves to "purchased"). */
    public void markOrderDelivered(int orderId) { synchronized (state) { state.markDelivered(orderId); } }

    /** Runs as a process until killed: java -cp ... stubserver.ShopServer [port, default 8069]. */
    public static void main(String[] args) throws InterruptedException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8069);
        server.log = true;
        System.out.println("Shop backend stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (log) System.out.println(ex.getRequestMethod() + " /" + path);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            synchronized (state) {
                if (ex.getRequestMethod().equals("POST")) rpc(ex, path, base);
                else get(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", GSON.toJson(Json.obj("message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void rpc(HttpExchange ex, String path, String base) throws IOException {
        Api.Ctx c = new Api.Ctx();
        StringBuilder key = new StringBuilder();
        List<Integer> ids = new ArrayList<>();
        for (String seg : path.split("/")) {
            boolean numeric = seg.matches("\\d{1,9}");
            if (numeric) ids.add(Integer.parseInt(seg));
            key.append(key.length() > 0 ? "/" : "").append(numeric ? "{}" : seg);
        }
        Api.Route route = api.routes.get(key.toString());
        if (route == null) {
            send(ex, 404, "application/json", GSON.toJson(Json.obj("message", "No endpoint /" + path)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject reply;
        try {
            JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            c.body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            c.params = c.body.has("params") && c.body.get("params").isJsonObject() ? c.body.getAsJsonObject("params") : c.body;
            c.ids = ids;
            c.base = base;
            c.sid = sessionId(ex.getRequestHeaders());
            c.user = state.sessionUser(c.sid);
            reply = api.call(route, c);
        } catch (com.google.gson.JsonParseException e) {
            reply = Json.obj("jsonrpc", "2.0", "id", null, "error", Json.obj("code", 200, "message", "Invalid JSON request",
                "data", Json.obj("name", "werkzeug.exceptions.BadRequest")));
        }
        for (String cookie : c.cookies) ex.getResponseHeaders().add("Set-Cookie", cookie);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The first live session id among the Cookie pairs (session_id=...), bare Cookie values and X-Openerp. */
    private String sessionId(Headers h) {
        List<String> values = new ArrayList<>();
        for (String name : new String[] {"Cookie", "X-Openerp"}) if (h.get(name) != null) values.addAll(h.get(name));
        for (String v : values)
            for (String part : v.split(";")) {
                String p = part.trim();
                int eq = p.indexOf('=');
                String sid = eq < 0 ? p : p.substring(0, eq).trim().equals("session_id") ? p.substring(eq + 1).trim() : null;
                if (sid != null && state.sessions.containsKey(sid)) return sid;
            }
        return null;
    }

    private void get(HttpExchange ex, String path) throws IOException {
        String[] seg = path.split("/");
        int id = number(seg[seg.length - 1].replaceAll("\\..*$", "")), first = seg.length > 1 ? number(seg[1]) : -1;
        if (path.startsWith("get-brands-image/")) send(ex, 200, "image/png", Media.png("brand" + id, 160, 160));
        else if (path.startsWith("img/user/") && state.users.containsKey(id) && state.users.get(id).image != null) {
            byte[] img = state.users.get(id).image;
            send(ex, 200, (img.length > 1 && (img[0] & 0xff) == 0x89) ? "image/png" : "image/jpeg", img);
        } else if (path.startsWith("img/")) send(ex, 200, "image/png", Media.png(path, 256, 256));
        else if (path.startsWith("datasheet/") && seg.length == 3 && state.products.containsKey(first)) {
            ShopState.Product p = state.products.get(first);
            if (id < 1 || id > p.datasheets.size()) notFound(ex, path);
            else send(ex, 200, "application/pdf", Media.pdf(p.datasheets.get(id - 1)));
        } else if (path.startsWith("blog/") && state.seed.blogs.stream().anyMatch(b -> b.id == first)) {
            ShopState.Blog b = state.seed.blogs.stream().filter(x -> x.id == first).findFirst().get();
            send(ex, 200, "text/html; charset=utf-8", Media.html(b.name, "<h3>" + b.subtitle + "</h3>" + b.body));
        } else if (path.equals("membership-policy")) {
            StringBuilder b = new StringBuilder("<p>Every " + state.money(state.seed.pointsPerAmount) + " spent earns one point.</p><ul>");
            for (ShopState.Level l : state.seed.memberships) b.append("<li>").append(l.name).append(": from ").append(state.money(l.targetAmount)).append("</li>");
            send(ex, 200, "text/html; charset=utf-8", Media.html("Membership policy", b + "</ul>"));
        } else if (path.equals("terms")) {
            send(ex, 200, "text/html; charset=utf-8", Media.html("Terms and conditions", "<p>Local test shop: no real orders are made.</p>"));
        } else if (path.startsWith("mpu/pay/") && state.orders.containsKey(id)) {
            send(ex, 200, "text/html; charset=utf-8", Media.html("MPU payment (stand-in)", "<p>Order " + state.orders.get(id).name()
                + ": this page stands in for the card gateway and takes no payment.</p><p><a id=\"ok\" href=\"/mpu/ok/" + id
                + "\">Finish</a> &middot; <a id=\"cancel\" href=\"/mpu/cancel/" + id + "\">Cancel</a></p>"));
        } else if (path.startsWith("mpu/ok/") || path.startsWith("mpu/cancel/")) {
            // Neither the Finish nor the Cancel page changes the order. A real card gateway
            // reports the result back to the shop, but this stub leaves the order unpaid until a
            // test calls markOrderPaid.
            send(ex, 200, "text/html; charset=utf-8", Media.html(path.startsWith("mpu/ok/") ? "Payment submitted" : "Payment cancelled",
                "<p>The order stays unpaid until the gateway confirms it.</p>"));
        } else if (path.isEmpty()) {
            send(ex, 200, "text/plain; charset=utf-8", "Shop backend stand-in (local runs and tests)\n".getBytes(StandardCharsets.UTF_8));
        } else notFound(ex, path);
    }

    private static int number(String s) { return s.matches("\\d{1,9}") ? Integer.parseInt(s) : -1; }

    private void notFound(HttpExchange ex, String path) throws IOException {
        send(ex, 404, "application/json", GSON.toJson(Json.obj("message", "Not found: /" + path)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
