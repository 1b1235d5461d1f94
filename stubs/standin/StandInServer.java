/*
 * Stand-in for the three servers the SDK talks to, which cannot be had here: the platform API
 * (sign-in, accounts, orders, reports), the channel API (channel sign-in, orders, role reports) and
 * the pay icon host. One JDK HTTP server on 127.0.0.1 plays all three. It checks every signature
 * the way the SDK makes it, keeps accounts, SMS codes, sessions and orders in memory, and answers
 * from what was sent. Every order stays unpaid unless the caller marks it paid.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
    /** Every request received: its path, its parameters, a JSON body under "body", the JSON answer under "answer". */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<Map<String, String>>();
    /** The init answer's sdk_help ("1" one-key page with logo, "0" without) and idno_check. */
    public volatile String sdkHelp = "1";
    public volatile int idnoCheck = 0;
    /** The pay type the platform gives new orders: 1 channel pay, 2 channel list, 3 none. */
    public volatile int payType = 1;
    /** While true the platform refuses every channel sign-in it is asked to verify. */
    public volatile boolean refuseSignIn;

    private final HttpServer server;
    private volatile String platformKey;
    private volatile String appId;
    private volatile String appKey;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, Boolean> platformOrders = new ConcurrentHashMap<String, Boolean>();
    private final Map<String, String[]> channelAccounts = new ConcurrentHashMap<String, String[]>();
    private final Map<String, String> channelSessions = new ConcurrentHashMap<String, String>();
    private final Map<String, Boolean> channelOrders = new ConcurrentHashMap<String, Boolean>();
    private int nextUserId = 100001;

    private static class Account {
        String userId;
        String username;
        String password;
        String phone = "";
        String token;
        String openid;
        String truename = "";
        String idno = "";
    }

    /**
     * Listens on a free port of 127.0.0.1 at once; setKeys must come before the first request.
     */
    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Points the SDK's address settings here, through the system properties that override them.
     */
    public void pointSettingsHere() {
        System.setProperty("SDK_BASE_HOST", url());
        System.setProperty("SDK_EVENT_HOST", url() + "/event");
        System.setProperty("PAY_ICON_URL", url() + "/icons/");
        System.setProperty("API_URL", url() + "/channel");
    }

    /**
     * platformKey signs platform requests; appId and appKey sign channel requests.
     */
    public void setKeys(String platformKey, String appId, String appKey) {
        this.platformKey = platformKey;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to the phone, as the player would read it; null if none. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public void markPlatformOrderPaid(String orderId) {
        platformOrders.put(orderId, true);
    }

    public void markChannelOrderPaid(String orderId) {
        channelOrders.put(orderId, true);
    }

    /** The requests received whose path or method parameter or service parameter is the given name. */
    public List<Map<String, String>> requests(String name) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> request : received) {
            if (name.equals(request.get("path")) || name.equals(request.get("method")) || name.equals(request.get("service"))) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("path", path);
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            params.put("body", new String(body, StandardCharsets.UTF_8));
        } else {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        received.add(params);
        try {
            if (path.startsWith("/icons/")) {
                reply(exchange, 200, "image/png", icon(path));
            } else if (path.startsWith("/files/")) {
                file(exchange, path);
            } else if (path.startsWith("/channel/")) {
                page(exchange, "channel page " + path + " for session " + params.get("sid"));
            } else if (path.startsWith("/channel")) {
                json(exchange, params, channel(params));
            } else if (params.containsKey("body")) {
                json(exchange, params, ok(new JSONObject(params.get("body"))));
            } else if ("pay.pay".equals(params.get("method"))) {
                page(exchange, signed(params) ? "pay order " + params.get("order_id") + " by " + params.get("pay_channel") : "sign error");
            } else if (params.containsKey("method") || path.startsWith("/partner/") || path.startsWith("/gw/")) {
                json(exchange, params, !signed(params) ? fail(3, "sign error") : path.startsWith("/partner/") ? partner(path, params)
                        : path.startsWith("/gw/") ? gifts(params) : platform(params.get("method"), params));
            } else {
                page(exchange, "page " + exchange.getRequestURI());
            }
        } catch (JSONException e) {
            json(exchange, params, fail(4, e.getMessage()));
        }
    }

    // ---- platform API: {"state":1,"data":...} or {"state":0,"code":..,"message":..}

    private boolean signed(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<String, String>(params);
        sorted.keySet().removeAll(Arrays.asList("path", "method", "ct", "ac"));
        String sign = sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(text + platformKey).equals(sign);
    }

    private JSONObject platform(String method, Map<String, String> p) throws JSONException {
        Account account;
        switch (method) {
            case "user.init":
                return ok(new JSONObject().put("sdk_help", sdkHelp).put("idno_check", idnoCheck).put("install", p.get("install")));
            case "user.getRandUser":
                String name;
                do {
                    name = "u" + (10000000 + random.nextInt(90000000));
                } while (accounts.containsKey(name));
                return ok(new JSONObject().put("username", name).put("password", Long.toString(random.nextLong() & Long.MAX_VALUE, 36)));
            case "user.userReg":
                if (accounts.containsKey(p.get("username"))) {
                    return fail(2, "用户名已存在");
                }
                return session(create(p.get("username"), p.get("password"), ""));
            case "user.login":
                account = accounts.get(p.get("username"));
                if (account == null || !account.password.equals(p.get("password"))) {
                    return fail(7, "账号或密码错误");
                }
                return session(account);
            case "user.sendSmsCode":
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(p.get("phone"), code);
                return ok(new JSONObject().put("phone", p.get("phone")));
            case "user.phoneReg":
                if (!codeMatches(p) || byPhone(p.get("phone")) != null) {
                    return fail(7, "验证码错误或手机号已注册");
                }
                return session(create(p.get("phone"), p.get("password"), p.get("phone")));
            case "user.phoneLogin2":
                if (!codeMatches(p)) {
                    return fail(7, "验证码错误");
                }
                account = byPhone(p.get("phone"));
                return session(account != null ? account : create(p.get("phone"), "", p.get("phone")));
            case "user.shanLogin":
                String device = "sy" + md5(p.get("appId") + p.get("device")).substring(0, 10);
                account = accounts.get(device);
                return session(account != null ? account : create(device, "", ""));
            case "user.getBindPhoneByUserName":
                account = accounts.get(p.get("username"));
                return account == null ? fail(9, "用户不存在") : ok(new JSONObject().put("phone", account.phone));
            case "user.getFullInfoByUid":
                account = byId(p.get("user_id"));
                return account == null ? fail(9, "用户不存在") : ok(new JSONObject().put("user_id", account.userId)
                        .put("username", account.username).put("phone", account.phone).put("truename", account.truename)
                        .put("idno", account.idno).put("isTruename", account.idno.isEmpty() ? 0 : 1));
            case "user.bindPhone":
                account = byToken(p);
                if (account == null || !codeMatches(p)) {
                    return fail(6, "登录失效或验证码错误");
                }
                account.phone = p.get("phone");
                return ok(new JSONObject().put("phone", account.phone));
            case "user.editPwd":
                account = byPhone(p.get("phone"));
                if (account == null || !codeMatches(p)) {
                    return fail(7, "手机号未绑定或验证码错误");
                }
                account.password = p.get("password");
                return ok(new JSONObject().put("username", account.username));
            case "user.editPwdByOld":
                account = byToken(p);
                if (account == null || !account.password.equals(p.get("old_password"))) {
                    return fail(7, "原密码错误");
                }
                account.password = p.get("password");
                return ok(new JSONObject().put("username", account.username));
            case "user.editIdCheck":
                account = byToken(p);
                if (account == null || p.get("idno") == null || p.get("idno").length() != 18) {
                    return fail(7, "身份信息有误");
                }
                account.truename = p.get("truename");
                account.idno = p.get("idno");
                return ok(new JSONObject().put("isTruename", 1));
            case "user.tokenLogin":
                account = byToken(p);
                return account == null ? fail(6, "token失效") : session(account);
            case "gw.gift.getCode2":
                return byId(p.get("user_id")) == null ? fail(7, "用户不存在")
                        : ok(new JSONObject().put("gift_id", p.get("gift_id")).put("code", "G" + p.get("gift_id") + "-" + md5(p.get("user_id") + p.get("time")).substring(0, 8)));
            case "pay.order":
                return ok(newOrder(p));
            case "pay.check":
                JSONArray states = new JSONArray();
                for (String order : p.get("order_id").split(",")) {
                    states.put(new JSONObject().put("order", order).put("status", Boolean.TRUE.equals(platformOrders.get(order)) ? 1 : 0));
                }
                return new JSONObject().put("state", 1).put("data", states);
            case "user.log":
            case "user.push":
            case "user.pushSign":
            case "user.boxHasInstall":
            case "user.tipsOnline":
            case "user.crash":
                return ok(new JSONObject().put("type", p.get("type")).put("received", true));
            default:
                return fail(3, "no method " + method);
        }
    }

    private JSONObject partner(String path, Map<String, String> p) throws JSONException {
        if (path.startsWith("/partner/auth")) {
            String channelUser = channelSessions.get(String.valueOf(p.get("channel_token")));
            if (channelUser == null || refuseSignIn) {
                return fail(6, "登录验证失败");
            }
            Account account = accounts.get(channelUser);
            if (account == null) {
                account = create(channelUser, "", "");
                account.openid = channelAccounts.get(channelUser)[0];
            }
            return session(account);
        }
        if (path.startsWith("/partner/order/")) {
            if (byId(p.get("user_id")) == null) {
                return fail(7, "用户不存在");
            }
            JSONObject order = newOrder(p).put("payType", payType).put("callback_url", url() + "/notify");
            JSONArray channels = new JSONArray();
            if (payType == 2) {
                channels.put(new JSONObject().put("name", "支付宝").put("ico", "alipay").put("pay", "alipay"));
                channels.put(new JSONObject().put("name", "微信支付").put("ico", "wechat").put("pay", "wechat"));
            }
            return ok(order.put("pay_type_info", channels));
        }
        Boolean paid = platformOrders.get(String.valueOf(p.get("order_id")));
        return paid == null ? fail(9, "订单不存在") : ok(new JSONObject().put("order_id", p.get("order_id")).put("status", paid ? 1 : 0));
    }

    private JSONObject newOrder(Map<String, String> p) throws JSONException {
        String orderId = "P" + System.nanoTime();
        platformOrders.put(orderId, false);
        return new JSONObject().put("orderId", orderId).put("money", p.get("money")).put("product_id", p.get("product_id"));
    }

    private JSONObject gifts(Map<String, String> p) throws JSONException {
        JSONArray gifts = new JSONArray();
        for (int id = 1; id <= 2; id++) {
            gifts.put(new JSONObject().put("gift_id", id).put("game_id", p.get("game_id")).put("name", "礼包" + id));
        }
        return ok(gifts);
    }

    private Account create(String username, String password, String phone) {
        Account account = new Account();
        synchronized (this) {
            account.userId = String.valueOf(nextUserId++);
        }
        account.username = username;
        account.password = password;
        account.phone = phone;
        account.openid = md5("openid" + account.userId);
        accounts.put(username, account);
        return account;
    }

    private JSONObject session(Account account) throws JSONException {
        account.token = UUID.randomUUID().toString().replace("-", "");
        return ok(new JSONObject().put("user_id", account.userId).put("username", account.username)
                .put("token", account.token).put("openid", account.openid));
    }

    private boolean codeMatches(Map<String, String> p) {
        String sent = smsCodes.get(String.valueOf(p.get("phone")));
        if (sent != null && sent.equals(p.get("code"))) {
            smsCodes.remove(p.get("phone"));
            return true;
        }
        return false;
    }

    private Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (!account.phone.isEmpty() && account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    private Account byId(String userId) {
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    private Account byToken(Map<String, String> p) {
        Account account = byId(p.get("user_id"));
        return account != null && account.token != null && account.token.equals(p.get("sdk_token")) ? account : null;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("state", 1).put("data", data);
    }

    private static JSONObject fail(int code, String message) {
        try {
            return new JSONObject().put("state", 0).put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- channel API: {"state":{"code":..,"msg":..},"data":{..}}

    private JSONObject channel(Map<String, String> p) throws JSONException {
        JSONObject data = new JSONObject(String.valueOf(p.get("data")));
        if (!appId.equals(p.get("appid")) || !channelSign(p.get("service"), data).equals(p.get("sign"))) {
            return answer(-2, "sign error", new JSONObject());
        }
        switch (String.valueOf(p.get("service"))) {
            case "sdk.user.login":
                String username = data.optString("username");
                if (username.isEmpty()) {
                    username = "g" + (10000000 + random.nextInt(90000000));
                    String password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
                    channelAccounts.put(username, new String[]{UUID.randomUUID().toString(), password});
                    return answer(1, "ok", channelSession(username).put("password", password).put("isOldUser", false));
                }
                String[] account = channelAccounts.get(username);
                if (account == null || !account[1].equals(data.optString("password"))) {
                    return answer(-3, "账号或密码错误", new JSONObject());
                }
                return answer(1, "ok", channelSession(username).put("isOldUser", true));
            case "sdk.game.enterGame":
                return answer(1, "ok", new JSONObject().put("roleID", data.optString("roleID")));
            case "sdk.pay.fororder":
            case "sdk.pay.getAppOrder":
                if (!channelSessions.containsKey(data.optString("sid")) && !channelAccounts.containsKey(data.optString("username"))) {
                    return answer(-4, "未登录", new JSONObject());
                }
                String orderId = "C" + System.nanoTime();
                channelOrders.put(orderId, false);
                return answer(1, "ok", new JSONObject().put("orderId", orderId)
                        .put("payUrl", url() + "/channel/pay?order_id=" + orderId).put("payChannel", data.optString("payChannel")));
            case "sdk.pay.getPayState":
                return answer(1, "ok", new JSONObject().put("price", data.optString("price")).put("alipay_xz", p.get("alipay_xz")));
            case "sdk.pay.query":
                Boolean paid = channelOrders.get(data.optString("order_id"));
                return paid == null ? answer(-5, "订单不存在", new JSONObject())
                        : answer(1, "ok", new JSONObject().put("order_id", data.optString("order_id")).put("status", paid ? 1 : 0));
            default:
                return answer(-1, "no service " + p.get("service"), new JSONObject());
        }
    }

    private String channelSign(String service, JSONObject data) {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder joined = new StringBuilder();
        for (String key : keys) {
            joined.append(joined.length() == 0 ? "" : "&").append(key).append('=').append(data.opt(key));
        }
        return md5(service + appId + joined + appKey);
    }

    private JSONObject channelSession(String username) throws JSONException {
        String sessionId = UUID.randomUUID().toString();
        channelSessions.put(sessionId, username);
        return new JSONObject().put("uuid", channelAccounts.get(username)[0]).put("username", username)
                .put("nickname", username).put("sessionId", sessionId).put("extension", "");
    }

    private static JSONObject answer(int code, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg)).put("data", data);
    }

    // ---- content: pay icons, files with byte ranges, pages

    private static byte[] icon(String path) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() | 0x404040).getRGB();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The file's bytes are its name repeated to 4096 bytes; "Range: bytes=a-b" answers 206 with that part. */
    private void file(HttpExchange exchange, String path) throws IOException {
        byte[] name = path.substring("/files/".length()).getBytes(StandardCharsets.UTF_8);
        byte[] content = new byte[4096];
        for (int i = 0; i < content.length; i++) {
            content[i] = name.length == 0 ? 0 : name[i % name.length];
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null) {
            reply(exchange, 200, "application/octet-stream", content);
            return;
        }
        String[] bounds = range.substring("bytes=".length()).split("-");
        int start = Integer.parseInt(bounds[0]);
        int end = Math.min(Integer.parseInt(bounds[1]), content.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
        byte[] part = new byte[end - start + 1];
        System.arraycopy(content, start, part, 0, part.length);
        reply(exchange, 206, "application/octet-stream", part);
    }

    private static void page(HttpExchange exchange, String text) throws IOException {
        reply(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange exchange, Map<String, String> params, Object json) throws IOException {
        params.put("answer", json.toString());
        reply(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
