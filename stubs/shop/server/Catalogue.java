// Stands in for the app's shop server and Taobao's h5 API: the catalogue of the stand-in server (ShopServer),
// read from shop-data.json, with the product rules (prices, filters, sorting, paging) and the JSON the app's beans read.
package shop.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Catalogue {
    static final int PAGE_SIZE = 20;

    final JsonObject data;
    final List<Item> items = new ArrayList<>();
    final Map<Long, Item> byId = new HashMap<>();
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, Integer> parentOf = new HashMap<>();
    final Map<Integer, String> subTitles = new HashMap<>();
    final Map<Integer, JsonObject> shops = new HashMap<>();
    private final String base;

    /** A product of the catalogue and the values the server derives from it. */
    final class Item {
        final long id;
        final int cid;
        final int topCid;
        final JsonObject shop;
        final String title;
        final String tags;
        final double price;
        final int coupon;
        final double rate;
        final int sales;
        final int received;
        final int daysAgo;
        final int rank;
        final List<Integer> types = new ArrayList<>();

        Item(JsonObject o, int rank) {
            id = o.get("id").getAsLong();
            cid = o.get("cid").getAsInt();
            topCid = parentOf.get(cid);
            shop = shops.get(o.get("shop").getAsInt());
            title = o.get("title").getAsString();
            tags = o.get("tags").getAsString();
            price = o.get("price").getAsDouble();
            coupon = o.get("coupon").getAsInt();
            rate = o.get("rate").getAsDouble();
            sales = o.get("sales").getAsInt();
            received = o.get("received").getAsInt();
            daysAgo = o.get("daysAgo").getAsInt();
            this.rank = rank;
            for (JsonElement t : o.getAsJsonArray("types")) types.add(t.getAsInt());
        }

        String fullTitle() { return title + " " + tags; }

        double floorPrice() { return money(price - coupon); }

        double commission() { return money(floorPrice() * rate / 100); }

        boolean tmall() { return shop.get("tmall").getAsInt() == 1; }

        String image(int n) { return base + "img/g" + id + "-" + n + ".png"; }

        String goodsLink() { return base + "item.htm?id=" + id; }

        String couponLink() { return base + "coupon.htm?goodsId=" + id; }

        /** 淘口令：由商品 id 算出，粘贴的文字里出现它就认作这件商品 */
        String taokouling() {
            long h = (id * 2654435761L) % 2176782336L;
            return "￥" + Long.toString(h, 36).toUpperCase(Locale.ROOT) + "￥";
        }

        String desc() { return title + "，" + tags + "，领券立减" + coupon + "元，券后仅需￥" + floorPrice(); }
    }

    Catalogue(String base) throws IOException {
        this.base = base;
        try (InputStream in = Catalogue.class.getResourceAsStream("shop-data.json")) {
            if (in == null) throw new IOException("shop/server/shop-data.json is not on the classpath");
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("id").getAsInt();
            categories.put(id, c);
            parentOf.put(id, id);
            for (JsonElement s : c.getAsJsonArray("sub")) {
                parentOf.put(s.getAsJsonObject().get("id").getAsInt(), id);
                subTitles.put(s.getAsJsonObject().get("id").getAsInt(), s.getAsJsonObject().get("title").getAsString());
            }
        }
        for (JsonElement e : data.getAsJsonArray("shops")) shops.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        int rank = 0;
        for (JsonElement e : data.getAsJsonArray("products")) {
            Item item = new Item(e.getAsJsonObject(), rank++);
            items.add(item);
            byId.put(item.id, item);
        }
    }

    static double money(double v) { return Math.round(v * 100) / 100.0; }

    static String date(int daysAgo) { return LocalDate.now().minusDays(daysAgo).toString(); }

    String image(String name) { return base + "img/" + name + ".png"; }

    Item find(String goodsId) {
        try {
            return byId.get(Long.parseLong(goodsId.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- 筛选、排序、分页

    /** 排序键：desc 为从大到小（综合按目录顺序，新品按上架日期），asc 反过来；同值按 id */
    static Comparator<Item> order(String key, boolean asc) {
        Comparator<Item> desc;
        switch (key) {
            case "sales": desc = Comparator.comparingInt((Item i) -> i.sales).reversed(); break;
            case "new": desc = Comparator.comparingInt((Item i) -> i.daysAgo); break;
            case "price": desc = Comparator.comparingDouble(Item::floorPrice).reversed(); break;
            case "coupon": desc = Comparator.comparingInt((Item i) -> i.coupon).reversed(); break;
            case "commission": desc = Comparator.comparingDouble(Item::commission).reversed(); break;
            case "received": desc = Comparator.comparingInt((Item i) -> i.received).reversed(); break;
            default: desc = Comparator.comparingInt((Item i) -> i.rank); break;
        }
        return (asc ? desc.reversed() : desc).thenComparingLong(i -> i.id);
    }

    /** 接口的 order：1 综合，10 销量，2 新品，3 价格；sort：asc / desc */
    static Comparator<Item> order(Integer order, String sort) {
        String key = order == null ? "general" : order == 10 ? "sales" : order == 2 ? "new" : order == 3 ? "price" : "general";
        return order(key, "asc".equalsIgnoreCase(sort));
    }

    /** cid 为大类或小类 id，0 为全部 */
    Predicate<Item> inCategory(Integer cid) {
        return i -> cid == null || cid == 0 || i.cid == cid || i.topCid == cid;
    }

    /** 关键词按空格分开，每个词都要出现在商品标题里 */
    static Predicate<Item> hasWords(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return i -> true;
        String[] words = keyword.trim().toLowerCase(Locale.ROOT).split("\\s+");
        return i -> {
            String t = i.fullTitle().toLowerCase(Locale.ROOT);
            for (String w : words) if (!t.contains(w)) return false;
            return true;
        };
    }

    /** 券后价区间，0 或空为不限 */
    static Predicate<Item> inPrice(Integer min, Integer max) {
        return i -> (min == null || min <= 0 || i.floorPrice() >= min) && (max == null || max <= 0 || i.floorPrice() <= max);
    }

    List<Item> select(Predicate<Item> filter, Comparator<Item> order) {
        return items.stream().filter(filter).sorted(order).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
    }

    /** 粘贴的文字里的淘口令、商品 id 或完整的商品标题 */
    Item recognise(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        for (Item i : items) if (text.contains(i.taokouling())) return i;
        Matcher m = Pattern.compile("\\d{4,}").matcher(text);
        while (m.find()) {
            Item i = find(m.group());
            if (i != null) return i;
        }
        Item best = null;
        for (Item i : items) {
            if (text.contains(i.title) && (best == null || i.title.length() > best.title.length())) best = i;
        }
        return best;
    }

    // ---- 返回给 app 的 JSON（字段名即 bean 的字段名）

    /** bean.Product 的字段 */
    JsonObject product(Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", i.id);
        o.addProperty("goodsTitle", i.title);
        o.addProperty("originalTitle", i.fullTitle());
        o.addProperty("goodsDesc", i.desc());
        o.addProperty("jumpType", 1);
        o.addProperty("goodsPrice", i.price);
        o.addProperty("floorPrice", i.floorPrice());
        o.addProperty("goodsImage", i.image(1));
        o.addProperty("tkRate", i.rate);
        o.addProperty("tkValue", i.commission());
        o.addProperty("isTmall", i.tmall() ? 1 : 0);
        o.addProperty("isOutsiteGoods", 0);
        o.addProperty("monthOrder", i.sales);
        o.addProperty("couponMoney", i.coupon);
        o.addProperty("couponId", "c" + i.id);
        o.addProperty("couponLink", i.couponLink());
        o.addProperty("jumpUrl", i.coupon == 0 ? i.goodsLink() : i.couponLink());
        o.addProperty("couponStartTime", date(1));
        o.addProperty("couponEndTime", date(-(3 + (int) (i.id % 7))));
        o.addProperty("couponTotal", i.received + 10000);
        o.addProperty("couponReceive", i.received);
        o.addProperty("couponSurplus", 10000);
        o.addProperty("sellerId", i.shop.get("id").getAsLong());
        return o;
    }

    JsonObject productData(List<Item> list) {
        JsonArray a = new JsonArray();
        for (Item i : list) a.add(product(i));
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    /** NineProductEntity.ListBeanX / ColumnBean.ListBean 的字段 */
    JsonObject nineItem(Item i) {
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", i.id);
        o.addProperty("goodsTitle", i.title);
        o.addProperty("goodsImage", i.image(1));
        o.addProperty("goodsPrice", i.price);
        o.addProperty("floorPrice", i.floorPrice());
        o.addProperty("tkValue", i.commission());
        o.addProperty("couponMoney", i.coupon);
        o.addProperty("monthOrder", i.sales);
        o.addProperty("isTmall", i.tmall() ? 1 : 0);
        return o;
    }

    /** NineProductEntity：column 为各栏目前三件（只在第一页），list 为这一页 */
    JsonObject nineProducts(List<Item> all, int page, Map<String, List<Item>> columns) {
        JsonObject o = new JsonObject();
        JsonArray cols = new JsonArray();
        if (page <= 1) {
            for (Map.Entry<String, List<Item>> c : columns.entrySet()) {
                JsonObject col = new JsonObject();
                col.addProperty("title", c.getKey());
                JsonArray top = new JsonArray();
                for (Item i : c.getValue().subList(0, Math.min(3, c.getValue().size()))) top.add(nineItem(i));
                col.add("list", top);
                cols.add(col);
            }
        }
        o.add("column", cols);
        JsonArray list = new JsonArray();
        for (Item i : page(all, page)) list.add(nineItem(i));
        o.add("list", list);
        return o;
    }
}
