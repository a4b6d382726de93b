// Stands in for the app's shop server and Taobao's h5 API: the accounts of the stand-in server (ShopServer), kept in
// memory: users, SMS codes, tokens, favourites, orders, withdrawals, sign-ins and tasks. Only the demo account of
// shop-data.json is seeded; every other account starts empty.
package shop.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {
    /** 发出的验证码：手机号 → 最近一次的验证码 */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private long nextId = 10001;

    static final class Order {
        final String orderSn;
        final Catalogue.Item item;
        final int status;
        final int daysAgo;
        final int level;
        final String buyer;

        Order(String orderSn, Catalogue.Item item, int status, int daysAgo, int level, String buyer) {
            this.orderSn = orderSn;
            this.item = item;
            this.status = status;
            this.daysAgo = daysAgo;
            this.level = level;
            this.buyer = buyer;
        }
    }

    static final class Withdrawal {
        final double money;
        final LocalDate date;

        Withdrawal(double money, LocalDate date) {
            this.money = money;
            this.date = date;
        }
    }

    static final class User {
        final long id;
        String phone;
        String password;
        String nickname;
        String openid;
        String alipayAccount;
        String alipayName;
        boolean authorized;
        int coins;
        final LinkedHashSet<Long> favourites = new LinkedHashSet<>();
        final List<Order> orders = new ArrayList<>();
        final List<JsonObject> team = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final TreeSet<LocalDate> signDates = new TreeSet<>();
        final Map<String, LocalDate> tasksDone = new HashMap<>();

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
            this.nickname = "用户" + phone.substring(phone.length() - 4);
        }

        /** 余额：已结算订单（status 3）的佣金减去提现 */
        double balance() {
            double sum = 0;
            for (Order o : orders) if (o.status == 3) sum += o.item.commission();
            for (Withdrawal w : withdrawals) sum -= w.money;
            return Catalogue.money(sum);
        }
    }

    Accounts(Catalogue catalogue) {
        JsonObject demo = catalogue.data.getAsJsonObject("demo");
        User user = create(demo.get("phone").getAsString());
        user.password = demo.get("password").getAsString();
        user.nickname = demo.get("nickname").getAsString();
        for (JsonElement e : demo.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            user.orders.add(new Order(o.get("orderSn").getAsString(), catalogue.byId.get(o.get("goodsId").getAsLong()),
                    o.get("status").getAsInt(), o.get("daysAgo").getAsInt(), o.get("level").getAsInt(),
                    o.has("buyer") ? o.get("buyer").getAsString() : user.nickname));
        }
        for (JsonElement e : demo.getAsJsonArray("team")) user.team.add(e.getAsJsonObject());
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        CODES.put(phone, code);
        return code;
    }

    static boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(CODES.get(phone));
    }

    User create(String phone) {
        User user = new User(nextId++, phone);
        users.add(user);
        byPhone.put(phone, user);
        return user;
    }

    User byPhone(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    User byOpenid(String openid) {
        for (User u : users) if (openid.equals(u.openid)) return u;
        return null;
    }

    void changePhone(User user, String phone) {
        if (user.phone != null) byPhone.remove(user.phone);
        user.phone = phone;
        byPhone.put(phone, user);
    }

    User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, user);
        return token;
    }
}
