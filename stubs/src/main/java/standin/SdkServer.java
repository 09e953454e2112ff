package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the game SDK's sign-in and billing server, which is not rebuilt: a JDK HTTP server
 * that answers every request the com.ralveto client makes from the request's own data, keeping
 * users, phone bindings, real-name results, gift codes and orders in memory. Replies are
 * {code, message, data}: 0 success, 10001 a missing parameter, 1 a refusal, 3/4/5 the minors' pay
 * limits. A minor may play 60 minutes a day, counted on this server's clock from the day's first
 * login or real-name check. SMS codes and reported events (with their data) go to this server's
 * log; orders always stay unpaid. It also serves the stand-in game page (GET /game), whose buttons call the app's JS
 * bridge cfyx, the order's cashier page and the packages the init reply names (GET /download/...).
 * The JVM property sdk.latest_version, when set, is the latest version the init reply names.
 * Run: main [port] (8090 by default); tests use start(0) for a free port.
 */
public final class SdkServer {
    private static final String ID_WEIGHTS = "7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2";
    private static final String ID_CHECKS = "10X98765432";
    private static final int MINOR_MINUTES = 60;

    private static final Map<String, String[]> REQUIRED = new HashMap<>();

    static {
        REQUIRED.put("sdk/init", new String[]{"appId"});
        REQUIRED.put("user/realname/report", new String[]{"type", "status"});
        REQUIRED.put("gift/code", new String[]{"verId"});
        REQUIRED.put("stat/event", new String[]{"event"});
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> guests = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> gifts = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private int nextUid = 10001;
    private Clock clock = Clock.systemDefaultZone();

    private static final class User {
        String uid;
        String userName;
        String password;
        String phone;
        String token;
        boolean guest;
        int age = -1;
        LocalDate playDay;
        long playStart;
        List<Map<String, Object>> coupons = new ArrayList<>();
    }

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + getUrl());
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    /**
     * Starts on the port, or on a free one for 0.
     */
    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The clock that counts the minors' play time.
     */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    private static void log(String message) {
        System.out.println("[sdk-server] " + message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> p = params(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        log(exchange.getRequestMethod() + " /" + path + " " + p.keySet());
        String type = "application/json";
        String body;
        synchronized (this) {
            if (path.equals("game")) {
                type = "text/html";
                body = GAME_PAGE;
            } else if (path.equals("pay/web")) {
                type = "text/html";
                body = cashierPage(p.get("order"));
            } else if (path.startsWith("page/")) {
                type = "text/html";
                body = page(path.substring(5), "A stand-in page of the SDK server.");
            } else if (path.startsWith("download/")) {
                type = "application/vnd.android.package-archive";
                body = PACKAGE;
            } else {
                Map<String, Object> reply = answer(path, p, base);
                body = reply == null ? null : gson.toJson(reply);
            }
        }
        byte[] bytes = (body == null ? "no such request" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String form = scanner.hasNext() ? scanner.next() : "";
        Map<String, String> p = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private Map<String, Object> answer(String path, Map<String, String> p, String base) {
        Map<String, Object> missing = require(p, REQUIRED.containsKey(path) ? REQUIRED.get(path) : new String[0]);
        if (missing != null) {
            return missing;
        }
        switch (path) {
            case "sdk/init":
                return init(p, base);
            case "user/login":
                return login(p);
            case "user/login/check":
                return user(p) == null ? fail(1, "登录已失效，请重新登录") : ok("", "ok");
            case "user/realname/report":
                log("real-name report: uid " + p.get("uid") + " type " + p.get("type") + " scene " + p.get("scene") + " status " + p.get("status"));
                return ok(new HashMap<>(), "ok");
            case "user/realname/identify":
                return identify(p);
            case "user/register/account":
            case "user/register/phone":
                return register(p, path.endsWith("phone"));
            case "sms/send":
                return sendSms(p);
            case "user/bind/phone":
                return bindPhone(p);
            case "user/bind/account":
                return bindAccount(p);
            case "user/password":
                return setPassword(p);
            case "gift/code":
                return giftCode(p);
            case "gift/received":
                if (!gifts.containsKey(p.get("libaoCode"))) {
                    return fail(1, "礼包码不存在");
                }
                gifts.put(p.get("libaoCode"), p.get("uid"));
                return ok("", "ok");
            case "activity/redbag":
                // No red-bag activity runs on the stand-in.
                return ok(map("url", ""), "ok");
            case "pay/config":
            case "pay/balance":
            case "pay/coupons":
            case "pay/order":
                return pay(path, p, base);
            case "stat/event":
                Map<String, String> data = new TreeMap<>(p);
                data.keySet().removeAll(Arrays.asList("event", "appId", "sign"));
                log("event " + p.get("event") + (data.isEmpty() ? "" : " " + data));
                return ok("", "ok");
            default:
                return null;
        }
    }

    private Map<String, Object> init(Map<String, String> p, String base) {
        String appId = p.get("appId");
        if (appId.equals("0")) {
            // The app's id is an int, whose unset value is 0.
            return fail(10001, "缺少参数 appId");
        }
        List<String> adIds = new ArrayList<>();
        List<String> placements = new ArrayList<>();
        for (String adId : (p.get("adIds") == null ? "" : p.get("adIds")).split(",")) {
            if (!adId.trim().isEmpty()) {
                adIds.add(adId.trim());
                placements.add("b" + appId + "_" + adId.trim());
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("show_privacy_items", map("is_open", "1", "show_disagree", "1"));
        d.put("notice", map("title", "公告", "content", "欢迎进入游戏（应用 " + appId + "，渠道 " + p.get("channel") + "）。"));
        d.put("payNotice", map("title", "充值须知", "content", "这是替身服务器，不收款，订单保持未支付。"));
        d.put("validateconfig", map(
                "logOn", map("isOpen", true, "isForce", false),
                "pay", map("isOpen", true, "isForce", false),
                "twicePay", map("isOpen", false, "isForce", false),
                "guest_delay", "60",
                "description", "根据国家规定，游戏用户需要进行实名认证，详见《网络游戏防沉迷说明》",
                "description_link", base + "page/rules"));
        d.put("topon_data", map("topon_appid", "a" + appId, "topon_key", "k" + appId, "topon_ids", placements));
        d.put("h5_game_url", base + "game?appId=" + appId + "&adid=" + (adIds.isEmpty() ? "" : adIds.get(0)));
        d.put("domain", Collections.singletonList(base));
        d.put("agreement", base + "page/agreement");
        d.put("privacy", base + "page/privacy");
        d.put("privacy_new", base + "page/privacy");
        d.put("is_gift_open", 1);
        d.put("useVoucher", true);
        d.put("show_health_tips", 1);
        d.put("service_url", base + "page/service");
        d.put("service_title", "客服中心");
        d.put("subscribe", map("status", true, "code", "gz" + appId));
        d.put("customer", map("is_open", "1", "contact_info", map("way", "2", "content", map("url", base + "page/service"))));
        d.put("downloadbox", map("package", "standin.box", "url", base + "download/box.apk"));
        String latest = System.getProperty("sdk.latest_version");
        if (latest != null) {
            d.put("apkVersion", latest);
            d.put("appUrl", base + "download/app-" + latest + ".apk");
            d.put("upappdata", "<p>版本 " + latest + " 已发布。</p>");
            d.put("packageSizeTip", PACKAGE.length() + "B");
        }
        return ok(d, "ok");
    }

    private Map<String, Object> login(Map<String, String> p) {
        String name = p.get("userName");
        User user;
        if (empty(name)) {
            if (empty(p.get("device"))) {
                return fail(10001, "缺少参数 device");
            }
            user = users.get(guests.get(p.get("device")));
            if (user == null) {
                user = newUser();
                user.guest = true;
                user.userName = "游客" + user.uid;
                guests.put(p.get("device"), user.uid);
            }
        } else {
            user = byAccount(name);
            if (user == null || !String.valueOf(user.password).equals(p.get("password"))) {
                return fail(1, "账号或密码错误");
            }
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> reply = view(user);
        if (user.age >= 0) {
            reply.put("realName", realName(user));
        }
        return ok(reply, "登录成功");
    }

    private Map<String, Object> identify(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return fail(1, "用户不存在");
        }
        String idNumber = p.get("idNumber");
        // Only the number's form, check digit and birth date are tested, and the name must just be
        // non-empty; a real real-name check also matches the name against the number.
        LocalDate birth = birthDate(idNumber);
        if (birth == null || empty(p.get("realName"))) {
            return fail(1, "姓名或身份证号码无效");
        }
        user.age = Period.between(birth, LocalDate.now()).getYears();
        log("real-name: uid " + user.uid + " age " + user.age);
        return ok(realName(user), "实名认证成功");
    }

    /**
     * A user's real-name result: the age, the monthly pay limit and the minutes left today (-1 for
     * no limit).
     */
    private Map<String, Object> realName(User user) {
        int monthly = user.age < 8 ? 0 : user.age < 16 ? 200 : user.age < 18 ? 400 : -1;
        int minutes = -1;
        if (user.age < 18) {
            if (!LocalDate.now(clock).equals(user.playDay)) {
                user.playDay = LocalDate.now(clock);
                user.playStart = clock.millis();
            }
            minutes = (int) Math.max(0, MINOR_MINUTES - (clock.millis() - user.playStart) / 60000);
        }
        return map("age", user.age, "rechargeLimit", monthly, "scheduleConfig", minutes);
    }

    /**
     * The birth date of an 18-digit ID number whose check digit is right, or null.
     */
    static LocalDate birthDate(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return null;
        }
        String[] weights = ID_WEIGHTS.split(",");
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * Integer.parseInt(weights[i]);
        }
        if (Character.toUpperCase(id.charAt(17)) != ID_CHECKS.charAt(sum % 11)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (Exception e) {
            return null;
        }
    }

    private Map<String, Object> register(Map<String, String> p, boolean phone) {
        String name = phone ? p.get("mobile") : p.get("userName");
        if (empty(name) || !validPassword(p.get("password"))) {
            return fail(1, "账号或密码无效");
        }
        if (byAccount(name) != null) {
            return fail(1, "账号已被注册");
        }
        LocalDate birth = birthDate(p.get("idNumber"));
        if (birth == null || empty(p.get("realName"))) {
            return fail(1, "姓名或身份证号码无效");
        }
        User user = newUser();
        user.userName = name;
        user.phone = phone ? name : null;
        user.password = p.get("password");
        user.age = Period.between(birth, LocalDate.now()).getYears();
        return ok(view(user), "注册成功");
    }

    private Map<String, Object> sendSms(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return fail(1, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS code for " + mobile + ": " + code);
        return ok("", "验证码已发送");
    }

    private boolean takeSmsCode(Map<String, String> p) {
        String code = smsCodes.get(p.get("mobile"));
        if (code == null || !code.equals(p.get("code"))) {
            return false;
        }
        smsCodes.remove(p.get("mobile"));
        return true;
    }

    private Map<String, Object> bindPhone(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return fail(1, "用户不存在");
        }
        User owner = byAccount(p.get("mobile"));
        if (owner != null && owner != user) {
            return fail(1, "该手机号已绑定其他账号");
        }
        if (!takeSmsCode(p)) {
            return fail(1, "验证码错误");
        }
        user.phone = p.get("mobile");
        return ok("", "绑定成功");
    }

    private Map<String, Object> bindAccount(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return fail(1, "用户不存在");
        }
        boolean phone = "2".equals(p.get("loginType"));
        String name = phone ? p.get("mobile") : p.get("userName");
        if (empty(name) || !validPassword(p.get("password"))) {
            return fail(1, "请输入账号和6-16位密码");
        }
        User owner = byAccount(name);
        if (owner != null && owner != user) {
            return fail(1, "账号已被使用");
        }
        if (phone && !takeSmsCode(p)) {
            return fail(1, "验证码错误");
        }
        if (phone) {
            user.phone = name;
        }
        user.userName = name;
        user.password = p.get("password");
        user.guest = false;
        return ok("", "绑定成功");
    }

    private Map<String, Object> setPassword(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return fail(1, "用户不存在");
        }
        if (!validPassword(p.get("password")) || !p.get("password").equals(p.get("password2"))) {
            return fail(1, "两次密码不一致或不是6-16位");
        }
        user.password = p.get("password");
        return ok("", "密码设置成功");
    }

    private Map<String, Object> giftCode(Map<String, String> p) {
        String code;
        do {
            code = "GIFT" + Integer.toString(random.nextInt(Integer.MAX_VALUE), 36).toUpperCase();
        } while (gifts.containsKey(code));
        gifts.put(code, "");
        return ok(map("libaoCode", code), "ok");
    }

    /**
     * Pay configs, balance, coupons and orders of a user; an order's coupon is taken off its amount
     * and used up, type 2 re-pays the user's unpaid order of the bill number; orders stay unpaid.
     */
    private Map<String, Object> pay(String path, Map<String, String> p, String base) {
        User user = user(p);
        if (user == null) {
            return fail(1, "请先登录");
        }
        if (path.equals("pay/config")) {
            return ok(Arrays.asList(
                    map("payType", "alipay", "payWay", "alipay", "payChannel", "alipay", "payName", "支付宝"),
                    map("payType", "wechat", "payWay", "weixin", "payChannel", "weixin", "payName", "微信支付")), "ok");
        }
        if (path.equals("pay/balance")) {
            return ok(map("balance", "0"), "ok");
        }
        if (path.equals("pay/coupons")) {
            return ok(map("coupons", user.coupons), "可用代金券");
        }
        if ("2".equals(p.get("type"))) {
            return repay(user, p.get("billno"), base);
        }
        float amount;
        try {
            amount = Float.parseFloat(p.get("amount"));
        } catch (Exception e) {
            amount = 0;
        }
        if (amount <= 0) {
            return fail(1, "金额无效");
        }
        Map<String, Object> coupon = null;
        if (!empty(p.get("couponId"))) {
            for (Map<String, Object> held : user.coupons) {
                if (held.get("id").equals(p.get("couponId"))) {
                    coupon = held;
                }
            }
            if (coupon == null) {
                return fail(1, "代金券不存在或已使用");
            }
            amount = Math.max(0, amount - (Integer) coupon.get("amount"));
        }
        if (user.age >= 0 && user.age < 18) {
            if (user.age < 8) {
                return fail(3, "未满8周岁的用户不能充值");
            }
            if (amount > (user.age < 16 ? 50 : 100)) {
                return fail(5, "超过单笔充值限额");
            }
            float month = amount;
            for (Map<String, Object> order : orders) {
                if (user.uid.equals(order.get("uid")) && YearMonth.now().toString().equals(order.get("month"))) {
                    month += (Float) order.get("amount");
                }
            }
            if (month > (user.age < 16 ? 200 : 400)) {
                return fail(4, "超过每月充值限额");
            }
        }
        user.coupons.remove(coupon);
        String id = "O" + System.currentTimeMillis() + orders.size();
        orders.add(map("id", id, "uid", user.uid, "amount", amount, "month", YearMonth.now().toString(),
                "billno", p.get("billno"), "productname", p.get("productname"), "couponId", p.get("couponId"),
                "payType", p.get("payType"), "status", "unpaid"));
        log("order " + id + " for uid " + user.uid + ": " + amount + " yuan, unpaid");
        return ok(map("payUrl", base + "pay/web?order=" + id), "订单已创建");
    }

    private Map<String, Object> repay(User user, String billno, String base) {
        for (Map<String, Object> order : orders) {
            if (user.uid.equals(order.get("uid")) && String.valueOf(billno).equals(order.get("billno")) && order.get("status").equals("unpaid")) {
                return ok(map("payUrl", base + "pay/web?order=" + order.get("id")), "订单待支付");
            }
        }
        return fail(1, "订单不存在或已支付");
    }

    private String cashierPage(String id) {
        for (Map<String, Object> order : orders) {
            if (order.get("id").equals(id)) {
                return page("收银台", "订单 " + id + "<br>商品 " + order.get("productname") + "<br>金额 "
                        + order.get("amount") + " 元<br>状态：未支付。这是支付服务的替身页面，不收款，订单保持未支付。");
            }
        }
        return page("收银台", "订单不存在");
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    private User newUser() {
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.coupons.add(map("id", "c" + user.uid + "a", "amount", 1));
        user.coupons.add(map("id", "c" + user.uid + "b", "amount", 6));
        users.put(user.uid, user);
        return user;
    }

    private User user(Map<String, String> p) {
        return p.get("uid") == null ? null : users.get(p.get("uid"));
    }

    private User byAccount(String name) {
        for (User user : users.values()) {
            if (name != null && (name.equals(user.userName) || name.equals(user.phone))) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> view(User user) {
        return map("uid", user.uid, "userName", user.userName, "phone", user.phone, "token", user.token,
                "guest", user.guest);
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static Map<String, Object> require(Map<String, String> p, String... names) {
        for (String name : names) {
            if (empty(p.get(name))) {
                return fail(10001, "缺少参数 " + name);
            }
        }
        return null;
    }

    private static Map<String, Object> ok(Object data, String message) {
        return map("code", 0, "message", message, "data", data);
    }

    private static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message, "data", null);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The body of every package the server names (the update's and the download box's).
     */
    private static final String PACKAGE = "A stand-in package of the SDK server.";

    /**
     * The stand-in game: its buttons call the app's bridge window.cfyx with the user of the page's
     * query (uid, token, added by the app) and the ad position the init reply put there.
     */
    private static final String GAME_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>Stand-in game</title></head><body>\n"
            + "<h3>Stand-in game page</h3><p>A stand-in for the H5 game, served by the SDK server's stand-in.</p>\n"
            + "<button onclick=\"setExt()\">setExtData</button> <button onclick=\"pay()\">payment 6</button>"
            + " <button onclick=\"ad()\">reward video</button> <button onclick=\"cfyx.onFollow()\">follow</button>"
            + " <button onclick=\"hasFollow()\">hasFollow</button> <button onclick=\"phone()\">phone state</button>"
            + " <button onclick=\"cfyx.logout()\">logout</button>\n<pre id=\"log\"></pre>\n<script>\n"
            + "var q = {};\n"
            + "location.search.substring(1).split('&').forEach(function (kv) { var i = kv.indexOf('=');"
            + " if (i > 0) q[kv.substring(0, i)] = decodeURIComponent(kv.substring(i + 1)); });\n"
            + "function log(s) { document.getElementById('log').textContent += s + '\\n'; }\n"
            + "var now = '' + Math.floor(Date.now() / 1000);\n"
            + "var role = {sceneid: 'enterServer', roleid: 'r' + q.uid, rolename: 'player' + q.uid, rolelevel: '1',"
            + " zoneid: '1', zonename: 'S1', blance: '0', vip: '0', partyname: '', role_create_time: now,"
            + " role_update_time: now};\n"
            + "function setExt() { cfyx.setExtData(JSON.stringify(role)); }\n"
            + "function pay() { cfyx.payment(JSON.stringify({amount: '6', productid: 'p6', productname: '60 gems',"
            + " billno: 'cp' + Date.now(), extraInfo: '', serverid: role.zoneid, rolename: role.rolename,"
            + " level: role.rolelevel, roleid: role.roleid, gameuid: q.uid, multiple: '10'})); }\n"
            + "function ad() { cfyx.loadRewardVideoAd(q.adid || '', '1', 'ad' + Date.now(), ''); }\n"
            + "function hasFollow() { log('hasFollow ' + cfyx.hasFollow(q.uid, role.roleid, q.appId, '', q.token,"
            + " location.href, '', '')); }\n"
            + "function phone() { log('phone state ' + cfyx.getPhoneVerifyState()); }\n"
            + "function on_adresult(code, error) { log('on_adresult ' + code + ' ' + error); }\n"
            + "function SJFollowCallback(result) { log('SJFollowCallback ' + result); }\n"
            + "function on_resume() { log('on_resume'); }\n"
            + "function on_pause() { log('on_pause'); }\n"
            + "log('user ' + q.uid);\n</script></body></html>";
}
