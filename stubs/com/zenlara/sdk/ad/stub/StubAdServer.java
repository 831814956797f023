package com.zenlara.sdk.ad.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenlara.sdk.ad.ErrorMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 广告服务器替身 (stand-in): stands in for the ad server, for the tests and the example only. It answers
 * POST /ad/load from an inventory {"applianceId": {"advertisingSpaceId": [ad, ...]}}, serves stubs/img/
 * and counts the GET hits of each path.
 */
public class StubAdServer {

    /** 服务 */
    private final HttpServer server;
    /** 广告库存 */
    private final JSONObject inventory;
    /** 各路径的GET次数 */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    /**
     * 在127.0.0.1的空闲端口启动；库存中的图片与上报地址为路径
     */
    public StubAdServer(final String inventory) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 以"/"开头的地址加上本服务器地址
        this.inventory = new JSONObject(inventory.replaceAll("([\"'])/", "$1" + getBaseUrl() + "/"));
        server.createContext("/", this::handle);
        server.start();
    }

    /** @return 随附的库存 stubs/ads.json */
    public static String shippedInventory() throws IOException {
        return Files.readString(Paths.get("stubs/ads.json"));
    }

    /** @return 服务器地址 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** @return 该路径的GET次数 */
    public int hits(final String path) {
        return hits.getOrDefault(path, 0);
    }

    /** 停止服务 */
    public void stop() {
        server.stop(0);
    }

    /** 处理请求 */
    private void handle(final HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = new byte[0];
        int code = 200;
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                hits.merge(path, 1, Integer::sum);
                Path file = Paths.get("stubs" + path);
                if (path.startsWith("/img/")) {
                    if (Files.isRegularFile(file)) {
                        body = Files.readAllBytes(file);
                    } else {
                        code = 404;
                    }
                }
            } else {
                body = answer(form(new String(exchange.getRequestBody().readAllBytes(), UTF_8))).getBytes(UTF_8);
            }
        } catch (JSONException | GeneralSecurityException e) {
            code = 500;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** @return 对广告请求表单的回答 {"result": Base64(内层JSON)} */
    private String answer(final Map<String, String> form) throws JSONException, GeneralSecurityException {
        String app = form.get("applianceId");
        String space = form.get("advertisingSpaceId");
        JSONObject spaces = inventory.optJSONObject(app);
        JSONArray ads = spaces == null ? null : spaces.optJSONArray(space);
        byte[] sign = MessageDigest.getInstance("MD5").digest((app + space).getBytes(UTF_8));
        JSONObject inner = new JSONObject();
        if (spaces == null) {
            inner.put("status", ErrorMsg.APP_INVALID.getCode());
        } else if (ads == null) {
            inner.put("status", ErrorMsg.POS_INVALIDAD.getCode());
        } else if (!String.format("%032x", new BigInteger(1, sign)).equals(form.get("sign"))) {
            inner.put("status", ErrorMsg.SIGN_INVALID.getCode());
        } else if (ads.length() == 0) {
            inner.put("status", ErrorMsg.NO_AD.getCode());
        } else {
            // 从ID为advertisingId的广告之后开始，循环取，最多advertisingNum个
            int start = 0;
            for (int i = 0; i < ads.length(); ++i) {
                if (ads.getJSONObject(i).optString("advertisingId").equals(form.get("advertisingId"))) {
                    start = i + 1;
                }
            }
            JSONArray result = new JSONArray();
            int num = Math.min(Integer.parseInt(form.get("advertisingNum")), ads.length());
            for (int i = 0; i < num; ++i) {
                result.put(ads.get((start + i) % ads.length()));
            }
            inner.put("status", 200).put("result", result);
        }
        String encoded = Base64.getEncoder().encodeToString(inner.toString().getBytes(UTF_8));
        return new JSONObject().put("result", encoded).toString();
    }

    /** @return 表单字段 */
    private static Map<String, String> form(final String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
        }
        return form;
    }
}
