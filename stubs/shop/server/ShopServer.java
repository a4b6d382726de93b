// Stands in for the app's shop server (TaoService, base URL from tao.api.url) and Taobao's h5 API (TaoBaoService:
// mtop detail and desc, sug; base URL from tao.h5.url): a small HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver) that answers every path those interfaces declare from the catalogue in shop-data.json and
// the accounts it keeps in memory. Shop answers are the {code, msg, data} envelope (200 = success). It also draws the
// images (img/<name>.png) and the item, coupon and shop pages its links point at, and stands in for Taobao's
// authorisation page (oauth/login?token=…, which authorises that account). SMS is sent nowhere: codeFor(phone)
// reads the code it issued.
package shop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ShopServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final String base;
    private final Catalogue catalogue;
    private final Accounts accounts;
    private final Map<String, Integer> logs = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final List<String> uploadTypes = new ArrayList<>();

    /** The code last issued for a phone by api/sms/code (null if none). */
    public static String codeFor(String phone) {
        return Accounts.CODES.get(phone);
    }

    /** A server on 127.0.0.1 and the given port (0 = any free port); call start() to serve. */
    public ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        catalogue = new Catalogue(base);
        accounts = new Accounts(catalogue);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public String baseUrl() {
        return base;
    }

    public void start() throws InterruptedException {
        // started from a daemon thread so that the server's dispatcher thread is a daemon too and never keeps a JVM alive
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- HTTP

    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Request {
        final String path;
        final String token;
        final Map<String, String> params = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        final List<String> fileTypes = new ArrayList<>();
        String msg = "success";

        Request(String path, String token) {
            this.path = path;
            this.token = token;
        }

        String str(String name) {
            return params.get(name);
        }

        String required(String name, String msg) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new Refusal(400, msg);
            return v.trim();
        }

        Integer integer(String name) {
            try {
                return Integer.valueOf(params.get(name).trim());
            } catch (RuntimeException e) {
                return null;
            }
        }

        int page() {
            Integer page = integer("page");
            return page == null || page < 1 ? 1 : page;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Request r = new Request(path, ex.getRequestHeaders().getFirst("token"));
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            }
            if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(4, path.length() - 4)));
            } else if (path.startsWith("upload/")) {
                int n = Integer.parseInt(path.substring(7));
                synchronized (this) {
                    send(ex, 200, uploadTypes.get(n), uploads.get(n));
                }
            } else if (path.equals("oauth/login")) {
                String html;
                synchronized (this) {
                    html = authorize(r.str("token"));
                }
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".htm")) {
                String html = page(path, r);
                send(ex, html == null ? 404 : 200, "text/html;charset=utf-8", (html == null ? "<p>页面不存在</p>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("h5/") || path.equals("sug")) {
                JsonElement json;
                synchronized (this) {
                    json = taobao(r);
                }
                sendJson(ex, json == null ? 404 : 200, json == null ? new JsonObject() : json);
            } else if (path.startsWith("api/")) {
                JsonObject envelope = new JsonObject();
                try {
                    JsonElement data;
                    synchronized (this) {
                        data = api(r);
                    }
                    envelope.addProperty("code", 200);
                    envelope.addProperty("msg", r.msg);
                    envelope.add("data", data);
                } catch (Refusal refusal) {
                    envelope.addProperty("code", refusal.code);
                    envelope.addProperty("msg", refusal.getMessage());
                }
                sendJson(ex, 200, envelope);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts go to params, the others (or those with a filename) are files */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String lower = head.toLowerCase(Locale.ROOT);
            int n = lower.indexOf("name=\"");
            String name = n < 0 ? "" : head.substring(n + 6, head.indexOf('"', n + 6));
            int t = lower.indexOf("content-type:");
            String type = t < 0 ? "text/plain" : head.substring(t + 13).split("\r\n")[0].trim();
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (lower.contains("filename=") || !type.startsWith("text/")) {
                r.files.add(bytes);
                r.fileTypes.add(type);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json;charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- 商城接口 api/...

    private static JsonElement ok(Request r, String msg, JsonElement data) {
        r.msg = msg;
        return data;
    }

    private static JsonElement text(Request r, String msg) {
        r.msg = msg;
        return GSON.toJsonTree(msg);
    }

    private Accounts.User user(Request r) {
        Accounts.User user = accounts.byToken(r.token);
        if (user == null) throw new Refusal(401, "请先登录");
        return user;
    }

    private Catalogue.Item item(String goodsId) {
        Catalogue.Item item = goodsId == null ? null : catalogue.find(goodsId);
        if (item == null) throw new Refusal(404, "商品不存在");
        return item;
    }

    private static String phone(Request r, String name) {
        String phone = r.required(name, "请输入手机号");
        if (!Accounts.isPhone(phone)) throw new Refusal(400, "请输入正确的手机号");
        return phone;
    }

    private static void checkCode(String phone, Request r) {
        if (!Accounts.checkCode(phone, r.str("code"))) throw new Refusal(400, "验证码错误");
    }

    private JsonObject userJson(Accounts.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(user.id));
        o.addProperty("phone", user.phone);
        o.addProperty("token", accounts.newToken(user));
        o.addProperty("headImgUrl", catalogue.image("avatar-" + user.id));
        return o;
    }

    private JsonElement api(Request r) {
        switch (r.path.substring(4)) {
            case "sms/code": return smsCode(r);
            case "user/register": return register(r);
            case "user/login": return login(r);
            case "user/login_code": return loginByCode(r);
            case "user/login_wechat": return loginByWechat(r);
            case "user/password": return resetPassword(r);
            case "user/bind_phone": return bindPhone(r);
            case "user/verify_phone": return verifyPhone(r);
            case "user/mine": return mine(r);
            case "user/poster": return userPoster(r);
            case "user/team": return team(r);
            case "user/report": return report(r);
            case "user/bill": return bill(r);
            case "user/balance": return ok(r, "success", cash(user(r)));
            case "user/withdraw": return withdraw(r);
            case "user/alipay": return alipay(r);
            case "order/list": return orders(r);
            case "home/index": return homeIndex(r);
            case "home/list": return homeList(r);
            case "category/list": return ok(r, "success", catalogue.data.get("categories"));
            case "category/home": return homeCategory(r);
            case "ad/list": return ad(r);
            case "app/push_info": return pushInfo(r);
            case "app/version": return version(r);
            case "product/list": return products(r, true);
            case "product/search": return products(r, false);
            case "product/detail": return details(r);
            case "product/similar": return similar(r);
            case "product/poster": return poster(r);
            case "product/copywriting": return copyWriting(r);
            case "product/password": return password(r);
            case "product/conversion": return recognised(r, "content");
            case "product/transformation": return transformation(r);
            case "product/coupon": return recognised(r, "url");
            case "product/dtk_detail": return recognised(r, "url");
            case "material/nav": return materialNav(r);
            case "material/product": return materialProducts(r);
            case "nine/nav": return nav(r, catalogue.data.getAsJsonObject("nine").getAsJsonArray("nav"));
            case "nine/product": return nineProducts(r);
            case "find/list": return find(r);
            case "search/hot_words": return hotWords(r);
            case "log": return log(r);
            case "collection/list": return collectionList(r);
            case "collection/collect": return collect(r);
            case "collection/cancel": return cancelCollection(r);
            case "sign/info": return signInfo(r);
            case "sign/sign_in": return signIn(r);
            case "task/list": return tasks(r);
            case "task/product": return ok(r, "success", catalogue.productData(Catalogue.page(catalogue.select(i -> true, Catalogue.order("sales", false)), r.page())));
            case "task/record": return taskRecord(r);
            case "feedback/image": return uploadImage(r);
            case "feedback/commit": return commitFeedback(r);
            default: throw new Refusal(404, "接口不存在");
        }
    }

    // 用户

    private JsonElement smsCode(Request r) {
        accounts.issueCode(phone(r, "account"));
        return ok(r, "验证码已发送", new JsonObject());
    }

    private JsonElement register(Request r) {
        String phone = phone(r, "account");
        String password = r.required("password", "请输入密码");
        checkCode(phone, r);
        if (accounts.byPhone(phone) != null) throw new Refusal(400, "该手机号已注册");
        accounts.create(phone).password = password;
        return ok(r, "注册成功", new JsonObject());
    }

    private JsonElement login(Request r) {
        Accounts.User user = accounts.byPhone(r.str("account"));
        if (user == null || user.password == null || !user.password.equals(r.str("password"))) throw new Refusal(400, "账号或密码错误");
        return ok(r, "登录成功", userJson(user));
    }

    /** 验证码登录：新手机号即注册；带 password 时设为新密码，带 openid 时绑定微信 */
    private JsonElement loginByCode(Request r) {
        String phone = phone(r, "account");
        checkCode(phone, r);
        Accounts.User user = accounts.byPhone(phone);
        if (user == null) user = accounts.create(phone);
        String password = r.str("password");
        if (password != null && !password.trim().isEmpty()) user.password = password;
        String openid = r.str("openid");
        if (openid != null && !openid.trim().isEmpty()) user.openid = openid;
        return ok(r, "登录成功", userJson(user));
    }

    private JsonElement loginByWechat(Request r) {
        Accounts.User user = accounts.byOpenid(r.required("openid", "微信授权失败"));
        if (user == null) throw new Refusal(404, "该微信尚未绑定手机号");
        return ok(r, "登录成功", userJson(user));
    }

    private JsonElement resetPassword(Request r) {
        String phone = phone(r, "account");
        String password = r.required("password", "请输入密码");
        checkCode(phone, r);
        Accounts.User user = accounts.byPhone(phone);
        if (user == null) throw new Refusal(404, "该手机号未注册");
        user.password = password;
        return ok(r, "密码已重置", new JsonObject());
    }

    private JsonElement bindPhone(Request r) {
        Accounts.User user = user(r);
        String phone = phone(r, "account");
        checkCode(phone, r);
        Accounts.User owner = accounts.byPhone(phone);
        if (owner != null && owner != user) throw new Refusal(400, "该手机号已被绑定");
        accounts.changePhone(user, phone);
        return text(r, "绑定成功");
    }

    /** 绑定微信前查手机号：已注册的答 60015 */
    private JsonElement verifyPhone(Request r) {
        if (accounts.byPhone(phone(r, "phone")) != null) throw new Refusal(60015, "该手机号已注册");
        return text(r, "该手机号未注册");
    }

    /** 某段时间内（不含失效订单）的预估佣金 */
    private static double commission(Accounts.User user, Predicate<LocalDate> when) {
        double sum = 0;
        for (Accounts.Order o : user.orders) {
            if (o.status != 13 && when.test(LocalDate.now().minusDays(o.daysAgo))) sum += o.item.commission();
        }
        return Catalogue.money(sum);
    }

    private static int orderCount(Accounts.User user, Predicate<LocalDate> when) {
        int n = 0;
        for (Accounts.Order o : user.orders) if (o.status != 13 && when.test(LocalDate.now().minusDays(o.daysAgo))) n++;
        return n;
    }

    private static Predicate<LocalDate> period(String name) {
        LocalDate today = LocalDate.now();
        switch (name) {
            case "today": return d -> d.equals(today);
            case "yesterday": return d -> d.equals(today.minusDays(1));
            case "thisMonth": return d -> YearMonth.from(d).equals(YearMonth.from(today));
            case "lastMonth": return d -> YearMonth.from(d).equals(YearMonth.from(today).minusMonths(1));
            default: return d -> true;
        }
    }

    private JsonElement mine(Request r) {
        Accounts.User user = user(r);
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("nickname", user.nickname);
        o.addProperty("headImgUrl", catalogue.image("avatar-" + user.id));
        o.addProperty("todayCommission", commission(user, period("today")));
        o.addProperty("yesterdayCommission", commission(user, period("yesterday")));
        o.addProperty("thisMonthCommission", commission(user, period("thisMonth")));
        o.addProperty("lastMonthCommission", commission(user, period("lastMonth")));
        o.addProperty("totalAmount", user.balance());
        o.addProperty("isAuthorize", user.authorized ? 1 : 0);
        return ok(r, "success", o);
    }

    private JsonElement userPoster(Request r) {
        Accounts.User user = user(r);
        JsonObject o = new JsonObject();
        o.addProperty("content", "我的邀请码：" + user.id + "<br>下载淘券，领券购物更省钱");
        o.addProperty("imgUrl", catalogue.image("invite-" + user.id));
        return ok(r, "success", o);
    }

    /** level：0 全部，1 直属，2 间接 */
    private JsonElement team(Request r) {
        Accounts.User user = user(r);
        Integer level = r.integer("level");
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject m : user.team) {
            if (level != null && level != 0 && m.get("level").getAsInt() != level) continue;
            JsonObject o = new JsonObject();
            String phone = m.get("phone").getAsString();
            o.addProperty("nickname", m.get("nickname").getAsString());
            o.addProperty("phone", phone.substring(0, 3) + "****" + phone.substring(7));
            o.addProperty("level", m.get("level").getAsInt());
            o.addProperty("createDate", Catalogue.date(m.get("daysAgo").getAsInt()));
            members.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", members.size());
        o.add("list", GSON.toJsonTree(Catalogue.page(members, r.page())));
        return ok(r, "success", o);
    }

    private JsonElement report(Request r) {
        Accounts.User user = user(r);
        JsonObject o = new JsonObject();
        for (String p : new String[]{"today", "yesterday", "thisMonth", "lastMonth"}) {
            o.addProperty(p + "Order", orderCount(user, period(p)));
            o.addProperty(p + "Commission", commission(user, period(p)));
        }
        return ok(r, "success", o);
    }

    /** 资金记录：结算的佣金（正）和提现（负），新的在前 */
    private JsonElement bill(Request r) {
        Accounts.User user = user(r);
        List<JsonObject> rows = new ArrayList<>();
        for (Accounts.Order o : user.orders) {
            if (o.status == 3) rows.add(billRow("订单结算 " + o.orderSn, o.item.commission(), LocalDate.now().minusDays(o.daysAgo)));
        }
        for (Accounts.Withdrawal w : user.withdrawals) rows.add(billRow("提现到支付宝", -w.money, w.date));
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("createDate").getAsString()).reversed());
        JsonObject o = new JsonObject();
        o.add("list", GSON.toJsonTree(Catalogue.page(rows, r.page())));
        return ok(r, "success", o);
    }

    private static JsonObject billRow(String title, double money, LocalDate date) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("money", Catalogue.money(money));
        o.addProperty("createDate", date.toString());
        return o;
    }

    private static JsonObject cash(Accounts.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", user.balance());
        o.addProperty("alipayAccount", user.alipayAccount);
        o.addProperty("alipayName", user.alipayName);
        return o;
    }

    private JsonElement withdraw(Request r) {
        Accounts.User user = user(r);
        double money;
        try {
            money = Double.parseDouble(r.str("money"));
        } catch (RuntimeException e) {
            money = 0;
        }
        if (money <= 0) throw new Refusal(400, "请输入提现金额");
        if (money > user.balance()) throw new Refusal(400, "余额不足");
        user.withdrawals.add(new Accounts.Withdrawal(Catalogue.money(money), LocalDate.now()));
        return ok(r, "提现申请已提交", cash(user));
    }

    private JsonElement alipay(Request r) {
        Accounts.User user = user(r);
        String account = r.required("account", "请填写支付宝账号");
        String name = r.required("name", "请填写真实姓名");
        checkCode(phone(r, "phone"), r);
        user.alipayAccount = account;
        user.alipayName = name;
        return text(r, "绑定成功");
    }

    /** level：0 全部，1 自己，2 团队；timeType：0 全部，1 今天，2 昨天，3 本月，4 上月；status：0 全部，否则 3/12/13/14 */
    private JsonElement orders(Request r) {
        Accounts.User user = user(r);
        Integer level = r.integer("level");
        Integer timeType = r.integer("timeType");
        Integer status = r.integer("status");
        String sn = r.str("orderSn");
        String[] periods = {"all", "today", "yesterday", "thisMonth", "lastMonth"};
        Predicate<LocalDate> when = period(timeType == null || timeType < 0 || timeType > 4 ? "all" : periods[timeType]);
        List<JsonObject> rows = new ArrayList<>();
        user.orders.stream().sorted(Comparator.comparingInt(o -> o.daysAgo)).forEach(o -> {
            if (level != null && level != 0 && o.level != level) return;
            if (status != null && status != 0 && o.status != status) return;
            if (sn != null && !sn.isEmpty() && !o.orderSn.contains(sn)) return;
            if (!when.test(LocalDate.now().minusDays(o.daysAgo))) return;
            JsonObject row = new JsonObject();
            row.addProperty("orderSn", o.orderSn);
            row.addProperty("goodsTitle", o.item.title);
            row.addProperty("goodsImage", o.item.image(1));
            row.addProperty("payAmount", String.format(Locale.ROOT, "%.2f", o.item.floorPrice()));
            row.addProperty("tkValue", String.format(Locale.ROOT, "%.2f", o.item.commission()));
            row.addProperty("nickname", o.buyer);
            row.addProperty("createDate", Catalogue.date(o.daysAgo));
            row.addProperty("status", o.status);
            rows.add(row);
        });
        JsonObject o = new JsonObject();
        o.add("list", GSON.toJsonTree(Catalogue.page(rows, r.page())));
        return ok(r, "success", o);
    }

    // 首页与分类

    private JsonElement homeIndex(Request r) {
        JsonObject home = catalogue.data.getAsJsonObject("home");
        JsonObject o = new JsonObject();
        JsonArray banner = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("banner")) {
            JsonObject b = new JsonObject();
            b.addProperty("image", catalogue.image(e.getAsString()));
            banner.add(b);
        }
        o.add("banner", wrap(banner));
        JsonArray news = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("newsflash")) {
            JsonObject n = e.getAsJsonObject();
            Catalogue.Item i = catalogue.byId.get(n.get("goodsId").getAsLong());
            JsonObject b = new JsonObject();
            b.addProperty("mainLabel", n.get("mainLabel").getAsString());
            b.addProperty("mainText", i.title + " 券后￥" + i.floorPrice());
            b.add("subLabel", n.get("subLabel"));
            b.addProperty("bgImage", i.image(1));
            b.addProperty("jumpValue", String.valueOf(i.id));
            news.add(b);
        }
        o.add("newsflash", wrap(news));
        JsonArray daily = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("dailyCoupon")) {
            Catalogue.Item i = catalogue.byId.get(e.getAsLong());
            JsonObject b = catalogue.nineItem(i);
            b.addProperty("couponReceiveText", i.received);
            daily.add(b);
        }
        o.add("dailyCoupon", wrap(daily));
        return ok(r, "success", o);
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** 首页栏目：每种 type 的前四件商品 */
    private JsonElement homeList(Request r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : catalogue.data.getAsJsonObject("home").getAsJsonArray("sections")) {
            int type = e.getAsJsonObject().get("type").getAsInt();
            List<Catalogue.Item> list = catalogue.select(i -> i.types.contains(type), Catalogue.order("general", false));
            JsonObject o = catalogue.productData(list.subList(0, Math.min(4, list.size())));
            o.addProperty("type", type);
            o.addProperty("title", e.getAsJsonObject().get("title").getAsString());
            a.add(o);
        }
        return ok(r, "success", a);
    }

    /** 分类页：每个大类一个标题行（itemType 2），其下每个小类一格（itemType 1） */
    private JsonElement homeCategory(Request r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : catalogue.categories.values()) {
            JsonArray sub = new JsonArray();
            JsonObject head = new JsonObject();
            head.addProperty("itemType", 2);
            head.addProperty("title", c.get("title").getAsString());
            sub.add(head);
            for (JsonElement e : c.getAsJsonArray("sub")) {
                JsonObject cell = new JsonObject();
                cell.addProperty("itemType", 1);
                cell.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
                cell.addProperty("icon", catalogue.image("cat-" + e.getAsJsonObject().get("id").getAsInt()));
                cell.addProperty("title", e.getAsJsonObject().get("title").getAsString());
                sub.add(cell);
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", c.get("title").getAsString());
            o.add("sub", sub);
            a.add(o);
        }
        return ok(r, "success", a);
    }

    private JsonElement ad(Request r) {
        JsonArray list = new JsonArray();
        JsonElement ads = catalogue.data.getAsJsonObject("ads").get(String.valueOf(r.str("positionId")));
        if (ads != null) {
            for (JsonElement e : ads.getAsJsonArray()) {
                JsonObject b = new JsonObject();
                b.addProperty("image", catalogue.image(e.getAsJsonObject().get("image").getAsString()));
                b.addProperty("url", catalogue.byId.get(e.getAsJsonObject().get("goodsId").getAsLong()).goodsLink());
                list.add(b);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return ok(r, "success", o);
    }

    /** 启动弹窗：一张图，点开是一件商品的领券链接 */
    private JsonElement pushInfo(Request r) {
        JsonObject push = catalogue.data.getAsJsonObject("push");
        JsonObject o = new JsonObject();
        o.add("isOpen", push.get("isOpen"));
        o.addProperty("pic", catalogue.image(push.get("pic").getAsString()));
        o.addProperty("jumpUrl", catalogue.byId.get(push.get("goodsId").getAsLong()).couponLink());
        return ok(r, "success", o);
    }

    private JsonElement version(Request r) {
        JsonObject latest = catalogue.data.getAsJsonObject("version");
        JsonObject o = latest.deepCopy();
        o.addProperty("isUpdate", compareVersions(r.str("version"), latest.get("version").getAsString()) < 0 ? 1 : 0);
        return ok(r, "success", o);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // 商品

    /** product/list 按 cid、type 筛选；两者都按关键词和券后价区间筛选，按 order/sort 排序，每页 20 件 */
    private JsonElement products(Request r, boolean withCategory) {
        Integer type = withCategory ? r.integer("type") : null;
        Predicate<Catalogue.Item> filter = Catalogue.hasWords(r.str("keyword"))
                .and(Catalogue.inPrice(r.integer("min"), r.integer("max")))
                .and(i -> type == null || type == 0 || i.types.contains(type));
        if (withCategory) filter = filter.and(catalogue.inCategory(r.integer("cid")));
        List<Catalogue.Item> list = catalogue.select(filter, Catalogue.order(r.integer("order"), r.str("sort")));
        return ok(r, "success", catalogue.productData(Catalogue.page(list, r.page())));
    }

    private JsonElement details(Request r) {
        Catalogue.Item i = item(r.str("goodsId"));
        JsonObject p = catalogue.product(i);
        JsonObject o = new JsonObject();
        for (String key : new String[]{"goodsId", "originalTitle", "goodsDesc", "goodsPrice", "floorPrice", "tkValue",
                "couponMoney", "couponEndTime", "couponLink", "monthOrder", "isTmall"}) {
            o.add(key, p.get(key));
        }
        o.addProperty("goodsLink", i.goodsLink());
        o.add("goodsImgList", GSON.toJsonTree(new String[]{i.image(1), i.image(2), i.image(3)}));
        Accounts.User user = accounts.byToken(r.token);
        o.addProperty("isCollect", user != null && user.favourites.contains(i.id) ? 1 : 0);
        JsonArray today = new JsonArray();
        for (Catalogue.Item t : catalogue.select(x -> x != i, Catalogue.order("sales", false)).subList(0, 6)) {
            JsonObject b = catalogue.nineItem(t);
            b.remove("tkValue");
            b.remove("monthOrder");
            b.addProperty("monthSales", t.sales);
            today.add(b);
        }
        o.add("todayRecommentList", today);
        return ok(r, "success", o);
    }

    /** 同小类的商品在前，再是同大类的，按销量，最多 6 件 */
    private JsonElement similar(Request r) {
        Catalogue.Item i = item(r.str("goodsId"));
        List<Catalogue.Item> list = catalogue.select(x -> x != i && x.topCid == i.topCid,
                Comparator.comparingInt((Catalogue.Item x) -> x.cid == i.cid ? 0 : 1).thenComparing(Catalogue.order("sales", false)));
        JsonArray a = new JsonArray();
        for (Catalogue.Item x : list.subList(0, Math.min(6, list.size()))) {
            JsonObject b = new JsonObject();
            b.addProperty("goodsId", x.id);
            b.addProperty("goodsTitle", x.title);
            b.addProperty("goodsImage", x.image(1));
            b.addProperty("floorPrice", x.floorPrice());
            b.addProperty("couponMoney", x.coupon);
            a.add(b);
        }
        return ok(r, "success", a);
    }

    private static String prices(Catalogue.Item i) {
        return "原价：￥" + i.price + "<br>券后价：￥" + i.floorPrice();
    }

    private static String buyText(Catalogue.Item i) {
        return "复制这条信息" + i.taokouling() + "，打开【手机淘宝】即可领券购买";
    }

    private JsonElement poster(Request r) {
        Catalogue.Item i = item(r.str("goodsId"));
        JsonObject o = new JsonObject();
        o.addProperty("content", i.fullTitle() + "<br>" + prices(i) + "<br>" + buyText(i));
        o.addProperty("imgUrl", catalogue.image("poster-" + i.id));
        return ok(r, "success", o);
    }

    private JsonElement copyWriting(Request r) {
        Catalogue.Item i = item(r.str("goodsId"));
        JsonObject o = new JsonObject();
        o.addProperty("copywriting", i.fullTitle() + "<br>" + prices(i) + "<br>" + i.desc());
        o.addProperty("taokouling", buyText(i));
        JsonArray images = new JsonArray();
        for (int n = 1; n <= 3; n++) {
            JsonObject b = new JsonObject();
            b.addProperty("checkStatus", false);
            b.addProperty("url", i.image(n));
            b.addProperty("filename", "g" + i.id + "-" + n);
            images.add(b);
        }
        o.add("imageList", images);
        return ok(r, "success", o);
    }

    private JsonElement password(Request r) {
        Catalogue.Item i = item(r.str("goodsId"));
        JsonObject o = new JsonObject();
        o.addProperty("taokouling", i.taokouling());
        o.addProperty("content", buyText(i));
        return ok(r, "success", o);
    }

    /** conversion、coupon、dtk_detail：文字或链接里认出的商品 */
    private JsonElement recognised(Request r, String param) {
        Catalogue.Item i = catalogue.recognise(r.str(param));
        if (i == null) throw new Refusal(404, "未识别到商品");
        return ok(r, "success", catalogue.product(i));
    }

    /** 认出一件商品时 detail 为它；否则 list 为标题含这些词的商品 */
    private JsonElement transformation(Request r) {
        String keyword = r.str("keyword");
        Catalogue.Item i = catalogue.recognise(keyword);
        JsonObject o = new JsonObject();
        List<Catalogue.Item> list = new ArrayList<>();
        if (i == null) {
            list = Catalogue.page(catalogue.select(Catalogue.hasWords(keyword), Catalogue.order("general", false)), 1);
            if (keyword == null || keyword.trim().isEmpty() || list.isEmpty()) throw new Refusal(404, "没有找到相关商品");
        } else {
            o.add("detail", catalogue.product(i));
        }
        o.add("list", catalogue.productData(list).get("list"));
        return ok(r, "success", o);
    }

    private JsonObject material(int id) {
        for (JsonElement e : catalogue.data.getAsJsonArray("materials")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsInt() == id) return m;
        }
        return null;
    }

    private JsonElement materialNav(Request r) {
        Integer id = r.integer("id");
        JsonObject m = id == null ? null : material(id);
        if (m == null) throw new Refusal(404, "栏目不存在");
        return nav(r, m.has("nav") ? m.getAsJsonArray("nav") : new JsonArray());
    }

    private JsonElement nav(Request r, JsonArray navs) {
        JsonArray a = new JsonArray();
        for (JsonElement e : navs) {
            JsonObject b = new JsonObject();
            b.add("id", e.getAsJsonObject().get("id"));
            b.add("title", e.getAsJsonObject().get("title"));
            a.add(b);
        }
        JsonObject o = new JsonObject();
        o.add("nav", a);
        return ok(r, "success", o);
    }

    /** materialId 为专题 id 或其导航 id；专题规则（cid、cids、tmall、minCoupon、maxPrice）与导航的 cid 一起筛选 */
    private JsonElement materialProducts(Request r) {
        Integer id = r.integer("materialId");
        JsonObject m = null;
        int navCid = 0;
        for (JsonElement e : catalogue.data.getAsJsonArray("materials")) {
            JsonObject x = e.getAsJsonObject();
            if (id != null && x.get("id").getAsInt() == id) m = x;
            if (x.has("nav")) {
                for (JsonElement n : x.getAsJsonArray("nav")) {
                    if (id != null && n.getAsJsonObject().get("id").getAsInt() == id) {
                        m = x;
                        navCid = n.getAsJsonObject().get("cid").getAsInt();
                    }
                }
            }
        }
        if (m == null) throw new Refusal(404, "栏目不存在");
        JsonObject rule = m;
        List<Integer> cids = new ArrayList<>();
        if (rule.has("cids")) for (JsonElement c : rule.getAsJsonArray("cids")) cids.add(c.getAsInt());
        Predicate<Catalogue.Item> filter = catalogue.inCategory(navCid)
                .and(catalogue.inCategory(rule.has("cid") ? rule.get("cid").getAsInt() : 0))
                .and(i -> cids.isEmpty() || cids.contains(i.topCid))
                .and(i -> !rule.has("tmall") || i.tmall())
                .and(i -> !rule.has("minCoupon") || i.coupon >= rule.get("minCoupon").getAsInt())
                .and(i -> !rule.has("maxPrice") || i.floorPrice() <= rule.get("maxPrice").getAsDouble())
                .and(Catalogue.inPrice(r.integer("min"), r.integer("max")));
        String sortBy = rule.get("sortBy").getAsString();
        Comparator<Catalogue.Item> own = Catalogue.order(sortBy, sortBy.equals("price"));
        Integer order = r.integer("order");
        List<Catalogue.Item> all = catalogue.select(filter, order == null || order == 0 ? own : Catalogue.order(order, r.str("sort")));
        Map<String, List<Catalogue.Item>> columns = new LinkedHashMap<>();
        columns.put(rule.get("column").getAsString(), catalogue.select(filter, own));
        return ok(r, "success", catalogue.nineProducts(all, r.page(), columns));
    }

    /** 9.9 包邮：type 2 的商品，按导航的 cid 筛选，按栏目（column 为栏目名或标题）排序；第一页带各栏目的前三件 */
    private JsonElement nineProducts(Request r) {
        JsonObject nine = catalogue.data.getAsJsonObject("nine");
        Integer navId = r.integer("navId");
        int cid = 0;
        for (JsonElement e : nine.getAsJsonArray("nav")) {
            if (navId != null && e.getAsJsonObject().get("id").getAsInt() == navId) cid = e.getAsJsonObject().get("cid").getAsInt();
        }
        Predicate<Catalogue.Item> filter = catalogue.inCategory(cid).and(i -> i.types.contains(2));
        String column = r.str("column");
        String sortBy = "sales";
        Map<String, List<Catalogue.Item>> columns = new LinkedHashMap<>();
        for (JsonElement e : nine.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            String by = c.get("sortBy").getAsString();
            boolean chosen = c.get("name").getAsString().equals(column) || c.get("title").getAsString().equals(column);
            if (chosen) sortBy = by;
            if (chosen || column == null || column.isEmpty()) {
                columns.put(c.get("title").getAsString(), catalogue.select(filter, Catalogue.order(by, by.equals("price"))));
            }
        }
        List<Catalogue.Item> all = catalogue.select(filter, Catalogue.order(sortBy, sortBy.equals("price")));
        return ok(r, "success", catalogue.nineProducts(all, r.page(), columns));
    }

    private JsonElement find(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (JsonElement e : catalogue.data.getAsJsonArray("find")) {
            JsonObject p = e.getAsJsonObject();
            Catalogue.Item i = catalogue.byId.get(p.get("goodsId").getAsLong());
            JsonObject o = new JsonObject();
            o.addProperty("itemId", i.id);
            o.add("shareTimes", p.get("shareTimes"));
            o.add("copyContent", p.get("copyContent"));
            o.addProperty("showAdviseTime", LocalDateTime.now().minusDays(p.get("daysAgo").getAsInt()).withMinute(0).format(f));
            o.addProperty("tkValue", i.commission());
            o.add("copyComment", p.get("comments"));
            o.add("itemImgList", GSON.toJsonTree(new String[]{i.image(1), i.image(2), i.image(3)}));
            o.addProperty("couponLink", i.couponLink());
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", GSON.toJsonTree(Catalogue.page(rows, r.page())));
        return ok(r, "success", o);
    }

    private JsonElement hotWords(Request r) {
        JsonObject o = new JsonObject();
        o.add("list", catalogue.data.get("hotWords"));
        return ok(r, "success", o);
    }

    private JsonElement log(Request r) {
        Catalogue.Item i = item(r.str("goodsId"));
        logs.merge(r.required("status", "缺少 status") + ":" + i.id, 1, Integer::sum);
        return text(r, "记录成功");
    }

    // 收藏

    private JsonElement collectionList(Request r) {
        Accounts.User user = user(r);
        List<Catalogue.Item> list = new ArrayList<>();
        for (Long id : user.favourites) list.add(0, catalogue.byId.get(id));
        return ok(r, "success", catalogue.productData(Catalogue.page(list, r.page())));
    }

    private JsonElement collect(Request r) {
        Accounts.User user = user(r);
        Catalogue.Item i = item(r.str("goodsId"));
        boolean collected = !user.favourites.remove(i.id);
        if (collected) user.favourites.add(i.id);
        JsonObject o = new JsonObject();
        o.addProperty("isCollected", collected ? 1 : 0);
        return ok(r, collected ? "收藏成功" : "已取消收藏", o);
    }

    /** ids 形如 "1001, 1002" */
    private JsonElement cancelCollection(Request r) {
        Accounts.User user = user(r);
        for (String id : r.required("ids", "请选择要删除的商品").split(",")) {
            Catalogue.Item i = catalogue.find(id);
            if (i != null) user.favourites.remove(i.id);
        }
        return text(r, "删除成功");
    }

    // 签到与任务

    private JsonObject task(String label) {
        for (JsonElement e : catalogue.data.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("label").getAsString().equals(label)) return e.getAsJsonObject();
        }
        return null;
    }

    /** 每个任务每天完成一次，完成得到它的金币 */
    private int complete(Accounts.User user, String label, String doneMsg) {
        JsonObject task = task(label);
        if (task == null) throw new Refusal(400, "任务不存在");
        if (LocalDate.now().equals(user.tasksDone.get(label))) throw new Refusal(400, doneMsg);
        user.tasksDone.put(label, LocalDate.now());
        user.coins += task.get("coin").getAsInt();
        return task.get("coin").getAsInt();
    }

    /** 连续签到天数（到今天或昨天为止） */
    private static int signDays(Accounts.User user) {
        LocalDate day = user.signDates.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (user.signDates.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private JsonElement signInfo(Request r) {
        Accounts.User user = user(r);
        JsonObject o = new JsonObject();
        o.addProperty("isSign", user.signDates.contains(LocalDate.now()) ? 1 : 0);
        o.addProperty("days", signDays(user));
        o.addProperty("coin", user.coins);
        JsonArray dates = new JsonArray();
        for (LocalDate d : user.signDates) dates.add(d.toString());
        o.add("signDates", dates);
        return ok(r, "success", o);
    }

    private JsonElement signIn(Request r) {
        Accounts.User user = user(r);
        int coin = complete(user, "sign", "今天已经签到过了");
        user.signDates.add(LocalDate.now());
        JsonObject o = new JsonObject();
        o.addProperty("coin", coin);
        o.addProperty("days", signDays(user));
        o.addProperty("totalCoin", user.coins);
        return ok(r, "签到成功，金币+" + coin, o);
    }

    private JsonElement tasks(Request r) {
        Accounts.User user = user(r);
        JsonArray a = new JsonArray();
        for (JsonElement e : catalogue.data.getAsJsonArray("tasks")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("status", LocalDate.now().equals(user.tasksDone.get(o.get("label").getAsString())) ? 1 : 0);
            a.add(o);
        }
        return ok(r, "success", a);
    }

    private JsonElement taskRecord(Request r) {
        Accounts.User user = user(r);
        String label = r.required("label", "任务不存在");
        if (label.equals("sign")) {
            signIn(r);
            return text(r, r.msg);
        }
        return text(r, "任务完成，金币+" + complete(user, label, "今天已完成该任务"));
    }

    // 反馈

    private String store(Request r, int n) {
        uploads.add(r.files.get(n));
        uploadTypes.add(r.fileTypes.get(n));
        return base + "upload/" + (uploads.size() - 1);
    }

    private JsonElement uploadImage(Request r) {
        if (r.files.isEmpty()) throw new Refusal(400, "请选择图片");
        JsonObject o = new JsonObject();
        o.addProperty("url", store(r, 0));
        return ok(r, "上传成功", o);
    }

    private JsonElement commitFeedback(Request r) {
        Map<String, String> entry = new LinkedHashMap<>(r.params);
        if (entry.values().stream().allMatch(v -> v.trim().isEmpty()) && r.files.isEmpty()) throw new Refusal(400, "请填写反馈内容");
        for (int n = 0; n < r.files.size(); n++) entry.put("image" + n, store(r, n));
        Accounts.User user = accounts.byToken(r.token);
        if (user != null) entry.put("userId", String.valueOf(user.id));
        feedback.add(entry);
        return text(r, "提交成功");
    }

    // ---- 淘宝 h5 接口（不带外层 code/msg）

    private JsonElement taobao(Request r) {
        if (r.path.equals("sug")) return suggest(r.str("q"));
        JsonObject data;
        try {
            data = GSON.fromJson(r.str("data"), JsonObject.class);
        } catch (RuntimeException e) {
            data = null;
        }
        String api = r.path.startsWith("h5/mtop.taobao.detail.getdetail") ? "mtop.taobao.detail.getdetail"
                : r.path.startsWith("h5/mtop.taobao.detail.getdesc") ? "mtop.taobao.detail.getdesc" : null;
        if (api == null) return null;
        String key = api.endsWith("getdetail") ? "itemNumId" : "id";
        Catalogue.Item i = data == null || !data.has(key) ? null : catalogue.find(data.get(key).getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("api", api);
        o.addProperty("v", "6.0");
        JsonArray ret = new JsonArray();
        ret.add(i == null ? "FAIL_BIZ_ITEM_NOT_EXIST::宝贝不存在" : "SUCCESS::调用成功");
        o.add("ret", ret);
        o.add("data", i == null ? new JsonObject() : api.endsWith("getdetail") ? detail(i) : desc(i));
        return o;
    }

    /** 评价（本大类的评价词和评价）与店铺 */
    private JsonObject detail(Catalogue.Item i) {
        JsonObject rates = catalogue.data.getAsJsonObject("rates").getAsJsonObject(String.valueOf(i.topCid));
        JsonArray keywords = new JsonArray();
        int k = 0;
        for (JsonElement w : rates.getAsJsonArray("words")) {
            JsonObject b = new JsonObject();
            b.add("word", w);
            b.addProperty("count", String.valueOf(i.sales / (10 * (k++ + 2))));
            keywords.add(b);
        }
        JsonArray rateList = new JsonArray();
        k = 0;
        for (JsonElement e : rates.getAsJsonArray("list")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.add("images", GSON.toJsonTree(k++ == 0 ? new String[]{schemeless(i.image(2))} : new String[0]));
            rateList.add(b);
        }
        JsonObject rate = new JsonObject();
        rate.add("keywords", keywords);
        rate.add("rateList", rateList);
        JsonObject seller = new JsonObject();
        seller.add("shopName", i.shop.get("name"));
        seller.addProperty("shopIcon", catalogue.image("shop-" + i.shop.get("id").getAsInt()));
        seller.addProperty("taoShopUrl", schemeless(base) + "shop.htm?id=" + i.shop.get("id").getAsInt());
        JsonArray evaluates = new JsonArray();
        String[] titles = {"宝贝描述", "卖家服务", "物流服务"};
        for (k = 0; k < 3; k++) {
            String score = i.shop.getAsJsonArray("scores").get(k).getAsString();
            JsonObject b = new JsonObject();
            b.addProperty("title", titles[k]);
            b.addProperty("score", score);
            b.addProperty("levelText", Double.parseDouble(score) >= 4.8 ? "高" : "平");
            evaluates.add(b);
        }
        seller.add("evaluates", evaluates);
        JsonObject o = new JsonObject();
        o.add("rate", rate);
        o.add("seller", seller);
        return o;
    }

    private static String descHtml(Catalogue.Item i) {
        StringBuilder html = new StringBuilder("<p>" + i.desc() + "</p>");
        for (int n = 1; n <= 3; n++) html.append("<img src=\"").append(schemeless(i.image(n))).append("\"/>");
        return html.toString();
    }

    /** 淘宝给出的链接不带协议（//host/…），由应用补上 */
    private static String schemeless(String url) {
        return url.substring(url.indexOf("//"));
    }

    private static JsonObject desc(Catalogue.Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("pcDescContent", descHtml(i));
        return o;
    }

    /** 以 q 开头的热词、类目名、标题和标签词，数量为标题含该词的商品数，多的在前，最多 10 个 */
    private JsonElement suggest(String q) {
        JsonObject o = new JsonObject();
        JsonArray result = new JsonArray();
        o.add("result", result);
        if (q == null || q.trim().isEmpty()) return o;
        String prefix = q.trim().toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>();
        for (JsonElement e : catalogue.data.getAsJsonArray("hotWords")) words.add(e.getAsString());
        for (JsonObject c : catalogue.categories.values()) words.add(c.get("title").getAsString());
        words.addAll(catalogue.subTitles.values());
        for (Catalogue.Item i : catalogue.items) {
            words.add(i.title);
            for (String t : i.tags.split(" ")) words.add(t);
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String w : words) {
            if (!w.toLowerCase(Locale.ROOT).startsWith(prefix) || counts.containsKey(w)) continue;
            int n = catalogue.select(Catalogue.hasWords(w), Catalogue.order("general", false)).size();
            if (n > 0) counts.put(w, n);
        }
        counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10).forEach(e -> {
            JsonArray row = new JsonArray();
            row.add(e.getKey());
            row.add(String.valueOf(e.getValue()));
            result.add(row);
        });
        return o;
    }

    // ---- 淘宝授权页：授权 token 的账号，之后 api/user/mine 答 isAuthorize 1

    private String authorize(String token) {
        Accounts.User user = accounts.byToken(token);
        if (user == null) return html("授权失败", "<p>授权失败：登录已失效，请重新登录</p>");
        user.authorized = true;
        return html("授权成功", "<p>淘宝授权成功，返回应用继续购买</p>");
    }

    // ---- 链接指向的页面

    private String page(String path, Request r) {
        switch (path) {
            case "item.htm": {
                Catalogue.Item i = catalogue.find(String.valueOf(r.str("id")));
                return i == null ? null : html(i.title, "<h3>" + i.fullTitle() + "</h3><p>" + prices(i) + "</p>" + descHtml(i));
            }
            case "coupon.htm": {
                Catalogue.Item i = catalogue.find(String.valueOf(r.str("goodsId")));
                return i == null ? null : html(i.title, "<h3>" + i.coupon + "元优惠券</h3><p>" + i.title + "</p><p>"
                        + prices(i) + "</p><a href=\"" + i.goodsLink() + "\">领券购买</a>");
            }
            case "shop.htm": {
                StringBuilder body = new StringBuilder();
                String name = null;
                for (Catalogue.Item i : catalogue.items) {
                    if (String.valueOf(i.shop.get("id").getAsInt()).equals(r.str("id"))) {
                        name = i.shop.get("name").getAsString();
                        body.append("<p><a href=\"").append(i.goodsLink()).append("\">").append(i.title).append("</a> ￥").append(i.floorPrice()).append("</p>");
                    }
                }
                return name == null ? null : html(name, "<h3>" + name + "</h3>" + body);
            }
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    // ---- 图片：每个名字一张 120x120 的纯色 PNG

    static byte[] png(String name) {
        int size = 120;
        int rgb = 0x808080 | (name.hashCode() & 0x7f7f7f);
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
