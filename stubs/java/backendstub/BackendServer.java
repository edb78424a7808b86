/*
 * Stand-in for the app's backend, which can't be had here: the hosts ending in ".example" that the
 * code calls (custom-icons, usage-report, request-takeout, check-sku, purchase-info, weather2). One
 * small local HTTP server on a loopback port; the app's BACKEND_ADDRESS setting points its HTTP
 * client here (app.launcher.BackendAddress), and the URLs in the code stay.
 *
 * - POST /api/custom-icons and /api/usage-report hold what is posted. A post that carries the API
 *   token header (the one whose name ends in "-APITOKEN") must carry the MD5 of its body in hex, as
 *   the app computes it, or it is refused with 401; a post without one is taken, as the app's
 *   workers send none.
 * - GET /api/request-takeout/<usageId> needs the token the app computes from the usage id (else 401,
 *   ClockNotInSync); it answers a link to the usage reports held for that id (GET
 *   /api/takeout/<usageId>), or NoDataToProcess (404) while it holds none.
 * - POST /api/check-sku and /api/purchase-info always refuse (403): no purchase verifies.
 * - GET /api/weather2?lat=&long=&lang= has no data source: a plain stand-in answering in the shape
 *   the app reads, for the place asked, with a temperature that only follows the latitude.
 */
package backendstub;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {
    private final HttpServer server;
    /** The bodies posted to each endpoint, in the order they came. */
    private final Map<String, List<String>> posts = new ConcurrentHashMap<>();
    /** The usage reports posted for each usage id. */
    private final Map<String, List<String>> reports = new ConcurrentHashMap<>();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/api/", backend::handle);
        http.start();
        return backend;
    }

    /** Where the server listens, as the app's BACKEND_ADDRESS setting takes it. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bodies held for an endpoint ("custom-icons", "usage-report"), or the places asked ("weather2"). */
    public List<String> held(String endpoint) {
        return new ArrayList<>(posts.getOrDefault(endpoint, Collections.emptyList()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String body = read(exchange.getRequestBody());
            String token = token(exchange);
            switch (path.contains("/") ? path.substring(0, path.indexOf('/')) : path) {
                case "custom-icons":
                case "usage-report":
                    if (token != null && !token.equals(md5(body))) {
                        answer(exchange, 401, "{\"error\":\"invalid token\"}");
                    } else {
                        posts.computeIfAbsent(path, key -> Collections.synchronizedList(new ArrayList<>())).add(body);
                        if (path.equals("usage-report")) {
                            String usageId = JsonParser.parseString(body).getAsJsonObject().get("usageId").getAsString();
                            reports.computeIfAbsent(usageId, key -> Collections.synchronizedList(new ArrayList<>())).add(body);
                        }
                        answer(exchange, 200, "{}");
                    }
                    break;
                case "request-takeout": {
                    String usageId = path.substring(path.indexOf('/') + 1);
                    if (!md5(usageId).equals(token)) {
                        answer(exchange, 401, "{\"status\":\"ClockNotInSync\"}");
                    } else if (!reports.containsKey(usageId)) {
                        answer(exchange, 404, "{\"status\":\"NoDataToProcess\"}");
                    } else {
                        answer(exchange, 200, "{\"url\":\"" + address() + "/api/takeout/" + usageId + "\"}");
                    }
                    break;
                }
                case "takeout": {
                    List<String> held = reports.get(path.substring(path.indexOf('/') + 1));
                    if (held == null) {
                        answer(exchange, 404, "[]");
                    } else {
                        synchronized (held) {
                            answer(exchange, 200, "[" + String.join(",", held) + "]");
                        }
                    }
                    break;
                }
                case "check-sku":
                case "purchase-info":
                    answer(exchange, 403, "{\"error\":\"purchase not verified\"}");
                    break;
                case "weather2":
                    // The places asked for are held too, so a test sees how many requests came.
                    posts.computeIfAbsent(path, key -> Collections.synchronizedList(new ArrayList<>())).add(exchange.getRequestURI().getQuery());
                    answer(exchange, 200, weather(exchange.getRequestURI().getQuery()));
                    break;
                default:
                    answer(exchange, 404, "{}");
            }
        } finally {
            exchange.close();
        }
    }

    /** A forecast in the shape the app reads: now, the next hours and today, all alike. */
    private static String weather(String query) {
        float latitude = 0f;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("lat=")) latitude = Float.parseFloat(pair.substring(4));
        }
        float temp = 30f - Math.abs(latitude) / 2f;
        long now = System.currentTimeMillis() / 1000;
        String conditions = "[{\"id\":800,\"description\":\"clear sky\",\"icon\":\"01d\"}]";
        StringBuilder hourly = new StringBuilder();
        for (int hour = 0; hour < 24; hour++) {
            if (hour > 0) hourly.append(',');
            hourly.append("{\"dt\":").append(now + hour * 3600L).append(",\"temp\":").append(temp)
                    .append(",\"feels_like\":").append(temp).append(",\"pop\":0,\"weather\":").append(conditions).append('}');
        }
        return "{\"current\":{\"dt\":" + now + ",\"temp\":" + temp + ",\"feels_like\":" + temp + ",\"weather\":" + conditions + "},"
                + "\"minutely\":[],\"hourly\":[" + hourly + "],"
                + "\"daily\":[{\"dt\":" + now + ",\"temp\":{\"min\":" + (temp - 5) + ",\"max\":" + (temp + 5) + "},\"pop\":0,\"weather\":" + conditions + "}]}";
    }

    /** The API token header's value, whatever the header's prefix; null when none came. */
    private static String token(HttpExchange exchange) {
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (header.getKey().toLowerCase().endsWith("-apitoken") && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
