/*
 * Reads each posted url-encoded body into a map, skipping pairs with no '=' or an empty name, then
 * sends it by path to login, payOrder or bindWeChat and returns their JSON with status 200. Any
 * other path under /api/ gets 404 with no body. Errors such as a missing field or unknown token
 * come back as state 0 or errCode 0 inside that 200 answer. handle is synchronized, so the userIds
 * and tokens maps and the one counter change for only one request at a time. User ids and change
 * ids both draw from that counter, so the first id issued is 10001.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's server (a game's server, not part of this project): HTTP on 127.0.0.1 whose
 * JSON answers are computed from the posted form. A player (by app and player id) or a device (quick
 * login) keeps one user id; every login issues a new token, and pay order and WeChat bind take only
 * a token issued here. It has no merchant key, so an order's sign is a digest of the order.
 * Alone: java -cp target/classes sdkserver.SdkServer [port]
 */
public class SdkServer {

    private final HttpServer server;
    private final Map<String, String> userIds = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final AtomicInteger sequence = new AtomicInteger(10000);

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("SDK server stand-in on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        CharSequence answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/check/user":
                answer = login(form, form.get("appid") + "/player/" + form.get("playerId"), form.get("displayName"),
                        "appid", "playerId", "ts");
                break;
            case "/api/sdk/login":
                answer = login(form, form.get("appid") + "/device/" + form.get("deviceid"), null,
                        "appid", "deviceid", "logintype");
                break;
            case "/api/pay/order":
                answer = payOrder(form);
                break;
            case "/api/sdk/bindWeChat":
                answer = bindWeChat(form);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private CharSequence login(Map<String, String> form, String account, String username, String... required) {
        String missing = missing(form, required);
        if (missing != null) {
            return json("state", 0, "msg", "missing " + missing);
        }
        String userId = userIds.computeIfAbsent(account, key -> String.valueOf(sequence.incrementAndGet()));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return json("state", 1, "data", json("token", token, "userid", userId, "appid", form.get("appid"),
                "username", username != null ? username : "guest" + userId));
    }

    private CharSequence payOrder(Map<String, String> form) {
        String userId = tokens.get(form.get("token"));
        String missing = missing(form, "appid", "money", "object");
        if (userId == null || missing != null) {
            return json("state", 0, "msg", userId == null ? "invalid token" : "missing " + missing);
        }
        String changeId = "P" + sequence.incrementAndGet();
        String order = "amount=" + form.get("money") + "&changeId=" + changeId + "&object=" + form.get("object")
                + "&userid=" + userId;
        return json("state", 1, "data", json("payType", "0", "changeId", changeId,
                "merchantName", "SDK stand-in merchant", "url", url() + "/api/pay/notify", "sign",
                UUID.nameUUIDFromBytes(order.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "")));
    }

    private CharSequence bindWeChat(Map<String, String> form) {
        String userId = tokens.get(form.get("token"));
        if (userId == null) {
            return json("errCode", 0, "msg", "登录已失效，请重新登录");
        }
        if (missing(form, "code") != null) {
            return json("errCode", 0, "msg", "微信授权失败");
        }
        return json("errCode", 1, "msg", "绑定成功", "userId", userId);
    }

    private static String missing(Map<String, String> form, String... names) {
        for (String name : names) {
            if (form.get(name) == null || form.get(name).isEmpty()) {
                return name;
            }
        }
        return null;
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A JSON object of name, value pairs; a String value is quoted, any other value stands as it is. */
    private static StringBuilder json(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            out.append(i == 0 ? "" : ",").append(quote(pairs[i].toString())).append(':')
                    .append(value instanceof String ? quote((String) value) : value);
        }
        return out.append('}');
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
