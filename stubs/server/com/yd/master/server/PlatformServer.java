/*
 * Stand-in for the platform server (the product's backend), on the JDK's HTTP server; see the README.
 * POST /user: the account id of a sid, as "extra". POST /order: an order id and "ext" (notifyUrl,
 * callbackInfo, and an MD5 sign over the order's fields and a key only this server holds); each order
 * created is printed.
 */
package com.yd.master.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

public class PlatformServer {
    private static final String SIGN_KEY = new BigInteger(128, new SecureRandom()).toString(16);
    private static final AtomicLong ORDERS = new AtomicLong();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8377;
        start(port);
        System.out.println("platform server on http://127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user", exchange -> answer(exchange, user(form(exchange))));
        server.createContext("/order", exchange -> answer(exchange, order(form(exchange), port)));
        server.start();
        return server;
    }

    /** A missing or empty sid is refused. */
    private static String user(Map<String, String> form) {
        String sid = form.get("sid");
        if (sid == null || sid.isEmpty()) {
            return json("code", 1001, "msg", "sid missing");
        }
        return json("code", 0, "extra", md5(sid).substring(0, 16));
    }

    /** A missing or non-positive amount is refused. */
    private static String order(Map<String, String> form, int port) {
        double amount;
        try {
            amount = Double.parseDouble(form.get("amount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            return json("code", 1002, "msg", "amount must be positive");
        }
        String orderId = "YD" + System.currentTimeMillis() + ORDERS.incrementAndGet();
        String notifyUrl = "http://127.0.0.1:" + port + "/notify";
        String callbackInfo = form.get("gameId") + "|" + orderId;
        String sign = md5("accountId=" + form.get("accountId") + "amount=" + form.get("amount") + "callbackInfo="
                + callbackInfo + "cpOrderId=" + orderId + "notifyUrl=" + notifyUrl + "signType=MD5" + SIGN_KEY);
        String ext = json("notifyUrl", notifyUrl, "callbackInfo", callbackInfo, "sign", sign);
        System.out.println("order " + orderId + " amount " + form.get("amount") + " channel " + form.get("channel"));
        return json("code", 0, "orderId", orderId, "ext", ext);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON object of the given names and values; strings are quoted and escaped. */
    private static String json(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            out.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":").append(value instanceof String
                    ? "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : value);
        }
        return out.append('}').toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
