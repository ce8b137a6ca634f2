// Stand-in for the maker's pay/config server (not the real one); written from the app's calls in APIFunction.
package com.raldator.zh.bafenyilib.request.http_config;

import com.google.gson.Gson;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * A local HTTP server on 127.0.0.1 (ephemeral port) answering the GET paths of the pay API.
 * Orders it hands out stay unpaid until a test calls {@link #markPaid(String)}.
 */
public final class PayServerStub {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] PAY_PARAMS = {"appId", "timeStamp", "goodsCode", "amount", "sign"};

    private static final List<Order> ORDERS = new ArrayList<>();
    private static HttpServer server;
    private static String url;

    private PayServerStub() {
    }

    /** Starts the server once; returns its base URL, "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "pay-server-stub");
                    t.setDaemon(true);
                    return t;
                }));
                s.createContext("/", PayServerStub::handle);
                s.start();
                server = s;
                url = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the pay server stand-in", e);
            }
        }
        return url;
    }

    /** For tests: marks every order placed so far for goodsCode as paid. */
    public static void markPaid(String goodsCode) {
        synchronized (ORDERS) {
            for (Order order : ORDERS) {
                if (order.goodsCode.equals(goodsCode)) {
                    order.paid = true;
                }
            }
        }
    }

    /** For tests: the amount of the latest order placed for goodsCode, or null. */
    public static String amountOf(String goodsCode) {
        synchronized (ORDERS) {
            String amount = null;
            for (Order order : ORDERS) {
                if (order.goodsCode.equals(goodsCode)) {
                    amount = order.amount;
                }
            }
            return amount;
        }
    }

    /** For tests: forgets all orders. */
    public static void reset() {
        synchronized (ORDERS) {
            ORDERS.clear();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, Object> body;
            int status = 200;
            if (!"GET".equals(exchange.getRequestMethod())) {
                status = 405;
                body = answer(405, "method not allowed");
            } else {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                switch (exchange.getRequestURI().getPath()) {
                    case "/rest/comm/v1/timestamp":
                        body = answer(200, "success");
                        body.put("data", String.valueOf(System.currentTimeMillis()));
                        break;
                    case "/rest/pay/v1/wxAppPay":
                    case "/rest/pay/v2/aliAppPay":
                        body = placeOrder(query);
                        break;
                    case "/rest/pay/v1/result":
                        body = orderResult(query);
                        break;
                    case "/rest/ex/v1/report":
                        body = answer(200, "success");
                        break;
                    default:
                        status = 404;
                        body = answer(404, "not found");
                }
            }
            byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, Object> placeOrder(Map<String, String> query) {
        List<String> missing = new ArrayList<>();
        for (String name : PAY_PARAMS) {
            String value = query.get(name);
            if (value == null || value.isEmpty()) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            return answer(400, "missing " + String.join(", ", missing));
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("appid", query.get("appId"));
        data.put("partnerid", "stub-partner");
        data.put("prepayid", orderId);
        data.put("noncestr", randomHex(16));
        data.put("timestamp", query.get("timeStamp"));
        data.put("packageValue", "Sign=WXPay");
        data.put("sign", BFYRequest.getSign(new HashMap<>(data)));
        data.put("orderId", orderId);
        synchronized (ORDERS) {
            ORDERS.add(new Order(query.get("goodsCode"), orEmpty(query.get("deviceId")), query.get("amount")));
        }
        Map<String, Object> body = answer(200, "success");
        body.put("data", data);
        return body;
    }

    private static Map<String, Object> orderResult(Map<String, String> query) {
        String goodsCode = query.get("goodsCode");
        if (goodsCode == null || goodsCode.isEmpty()) {
            return answer(400, "missing goodsCode");
        }
        String deviceId = orEmpty(query.get("deviceId"));
        synchronized (ORDERS) {
            for (Order order : ORDERS) {
                if (order.paid && order.goodsCode.equals(goodsCode) && order.deviceId.equals(deviceId)) {
                    return answer(200, "payed");
                }
            }
        }
        return answer(200, "unpaid");
    }

    private static Map<String, Object> answer(int code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return body;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder(bytes * 2);
        for (byte x : b) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static final class Order {
        final String goodsCode;
        final String deviceId;
        final String amount;
        boolean paid;

        Order(String goodsCode, String deviceId, String amount) {
            this.goodsCode = goodsCode;
            this.deviceId = deviceId;
            this.amount = amount;
        }
    }
}
