/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The store area (backend-api.md §2.6): store lists with their filters, the map, a store's page,
 * favourites, reviews and visit scores. The catalogue comes from replacement/stores.json; the
 * reviews (seeded from it), favourites and the ratings they give are kept in memory.
 */
public final class Stores {

    /** One review of a store: who, how many stars, what was said, which pictures, when. */
    public static final class Comment {
        public final String name;
        public final String avatar;
        public final float stars;
        public final String text;
        public final List<String> pics;
        public final String time;

        Comment(String name, String avatar, float stars, String text, List<String> pics, String time) {
            this.name = name;
            this.avatar = avatar;
            this.stars = stars;
            this.text = text;
            this.pics = pics;
            this.time = time;
        }
    }

    private final BackendServer server;
    private final Catalogue data = Catalogue.load("replacement/stores.json");
    private final List<JsonObject> stores = data.objects("stores");
    /** Reviews per store id, oldest first. */
    private final Map<Integer, List<Comment>> comments = new HashMap<>();
    /** Favourite store ids per user id, in the order they were added. */
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();

    Stores(BackendServer server) {
        this.server = server;
        for (JsonObject store : stores) {
            List<Comment> list = new ArrayList<>();
            for (JsonElement e : store.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                list.add(new Comment(c.get("name").getAsString(), "", c.get("stars").getAsFloat(),
                        c.get("comment").getAsString(), new ArrayList<String>(), c.get("time").getAsString()));
            }
            comments.put(store.get("id").getAsInt(), list);
        }
    }

    void register(Routes routes) {
        routes.get("/api/store/lists/{type}", this::list)
                .get("/api/store", this::list)
                .get("/api/store/map", this::map)
                .get("/api/store/services/{id}", this::page)
                .get("/api/store/detail/{id}", this::page)
                .get("/api/store/comments/{id}", this::comments)
                .post("/api/store/collect/{id}", this::collect)
                .get("/api/collect", this::favourites)
                .post("/api/store/evaluate", this::evaluate);
    }

    // ---- for other areas, tests and admin calls ----

    /** The catalogue entry of a store, or null. */
    JsonObject store(int id) {
        for (JsonObject s : stores) {
            if (s.get("id").getAsInt() == id) {
                return s;
            }
        }
        return null;
    }

    /**
     * The stores whose name, address or description hold the keyword (in lower case), as StoreVo
     * with the distance from the request's position; for the search.
     */
    List<JsonObject> search(ApiRequest r, String keyword) {
        double[] here = position(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : stores) {
            String text = s.get("title").getAsString() + " " + s.get("address").getAsString() + " " + s.get("desc").getAsString();
            if (text.toLowerCase(Locale.ROOT).contains(keyword)) {
                list.add(vo(s, r.userOrNull(), here[0], here[1]));
            }
        }
        return list;
    }

    /** The name of a service category, or null when there is none with this id. */
    String categoryName(int id) {
        JsonObject c = data.find("categories", String.valueOf(id));
        return c == null ? null : c.get("name").getAsString();
    }

    /** The store's entry for one of its services with its price and name, or null. */
    JsonObject service(JsonObject store, int serviceId) {
        for (JsonElement e : store.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsInt() == serviceId) {
                JsonObject named = s.deepCopy();
                named.addProperty("name", serviceName(serviceId));
                named.addProperty("category_id", categoryOf(serviceId));
                return named;
            }
        }
        return null;
    }

    /** Whether the store offers a service of this category. */
    boolean offers(JsonObject store, int categoryId) {
        for (JsonElement e : store.getAsJsonArray("services")) {
            if (categoryOf(e.getAsJsonObject().get("id").getAsInt()) == categoryId) {
                return true;
            }
        }
        return false;
    }

    /** Adds a review of a store by a user; the store's rating follows. */
    void addComment(int storeId, User user, float stars, String text, List<String> pics) {
        comments.get(storeId).add(new Comment(user.name, user.avatar, stars, text, pics,
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
    }

    /** The reviews of a store, oldest first (admin read). */
    public List<Comment> comments(int storeId) {
        synchronized (server) {
            return new ArrayList<>(comments.get(storeId));
        }
    }

    // ---- endpoints ----

    /**
     * GET /api/store/lists/{type} and GET /api/store: one page of the stores of a kind (a
     * category id or a tag; "filter" for /api/store), filtered by area_id, category_id,
     * service_id (any of a comma list), score (at least) and keyword, sorted by order_id, with
     * the filter choices (StoreIndexVo).
     */
    private Object list(ApiRequest r) {
        List<JsonObject> shops = select(r, r.param("type", r.param("filter", "")));
        Paging.Page page = Paging.page(shops, r);
        JsonObject vo = choices();
        vo.add("shops", BackendServer.GSON.toJsonTree(page.list));
        vo.addProperty("next", page.next);
        return vo;
    }

    /** GET /api/store/map: every store the filters leave, for the map's markers (StoreIndexVo). */
    private Object map(ApiRequest r) {
        JsonObject vo = choices();
        vo.add("shops", BackendServer.GSON.toJsonTree(select(r, "")));
        vo.addProperty("next", 0);
        return vo;
    }

    /** GET /api/store/services/{id} and /api/store/detail/{id}: one store (StoreVo). */
    private Object page(ApiRequest r) {
        JsonObject store = existing(r.intParam("id", 0));
        return vo(store, r.userOrNull(), Double.NaN, Double.NaN);
    }

    /** GET /api/store/comments/{id}: the rating, the count and a page of reviews, newest first. */
    private Object comments(ApiRequest r) {
        JsonObject store = existing(r.intParam("id", 0));
        List<Comment> list = new ArrayList<>(comments.get(store.get("id").getAsInt()));
        Collections.reverse(list);
        List<JsonObject> items = new ArrayList<>();
        for (Comment c : list) {
            JsonObject user = new JsonObject();
            user.addProperty("name", c.name);
            user.addProperty("avatar", c.avatar);
            JsonObject item = new JsonObject();
            item.add("user", user);
            item.addProperty("rating_star", c.stars);
            item.addProperty("comment", c.text);
            item.add("pics", BackendServer.GSON.toJsonTree(c.pics));
            item.addProperty("rating_time", c.time);
            items.add(item);
        }
        Paging.Page page = Paging.page(items, r);
        JsonObject vo = new JsonObject();
        vo.addProperty("rating_star", rating(store));
        vo.addProperty("total_comments", list.size());
        vo.add("comments", BackendServer.GSON.toJsonTree(page.list));
        vo.addProperty("next", page.next);
        return vo;
    }

    /** POST /api/store/collect/{id}: adds the store to the user's favourites, or takes it out. */
    private Object collect(ApiRequest r) {
        User user = r.user();
        int id = existing(r.intParam("id", 0)).get("id").getAsInt();
        Set<Integer> mine = favouritesOf(user);
        if (mine.remove(id)) {
            return Result.ok(null, "已取消收藏");
        }
        mine.add(id);
        return Result.ok(null, "收藏成功");
    }

    /**
     * GET /api/collect {type, page, latitude, longitude}: the user's favourites, the latest
     * first. Type 3 is stores; news (2) and questions (1) are collected in their own areas, so
     * none are listed here.
     */
    private Object favourites(ApiRequest r) {
        User user = r.user();
        List<JsonObject> list = new ArrayList<>();
        if ("3".equals(r.param("type"))) {
            double[] here = position(r);
            for (Integer id : favouritesOf(user)) {
                list.add(0, vo(store(id), user, here[0], here[1]));
            }
        }
        return Paging.page(list, r);
    }

    /**
     * POST /api/store/evaluate {shop_id, service_id (a category of the store), service_time,
     * score 1-5}: scores a visit; the store's rating follows.
     */
    private Object evaluate(ApiRequest r) {
        User user = r.user();
        JsonObject store = existing(r.intParam("shop_id", 0));
        r.require("service_time", "请选择服务时间");
        int score = r.intParam("score", 0);
        if (score < 1 || score > 5) {
            throw ApiException.refuse("请为门店评分");
        }
        addComment(store.get("id").getAsInt(), user, score, "", new ArrayList<String>());
        return Result.ok(null, "评价成功");
    }

    // ---- helpers ----

    private JsonObject existing(int id) {
        JsonObject store = store(id);
        if (store == null) {
            throw ApiException.refuse("门店不存在");
        }
        return store;
    }

    private Set<Integer> favouritesOf(User user) {
        Set<Integer> mine = favourites.get(user.id);
        if (mine == null) {
            mine = new LinkedHashSet<>();
            favourites.put(user.id, mine);
        }
        return mine;
    }

    private String serviceName(int serviceId) {
        JsonObject s = categoryService(serviceId);
        return s == null ? "" : s.get("name").getAsString();
    }

    private int categoryOf(int serviceId) {
        JsonObject s = categoryService(serviceId);
        return s == null ? 0 : s.get("category_id").getAsInt();
    }

    /** A service of the category table with its category_id, or null. */
    private JsonObject categoryService(int serviceId) {
        for (JsonObject c : data.objects("categories")) {
            for (JsonElement e : c.getAsJsonArray("services")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("id").getAsInt() == serviceId) {
                    s.add("category_id", c.get("id"));
                    return s;
                }
            }
        }
        return null;
    }

    /** The average of the store's review stars to one decimal, 0 without reviews. */
    private float rating(JsonObject store) {
        List<Comment> list = comments.get(store.get("id").getAsInt());
        if (list.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (Comment c : list) {
            sum += c.stars;
        }
        return new BigDecimal(sum / list.size()).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    /** The stores of a kind that the request's filters leave, in the order it asks for. */
    private List<JsonObject> select(ApiRequest r, String kind) {
        final double[] here = position(r);
        String area = r.param("area_id", "");
        int category = r.intParam("category_id", 0);
        String services = r.param("service_id", "");
        float score = r.intParam("score", 0);
        String keyword = r.param("keyword", "");
        User user = r.userOrNull();
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : stores) {
            boolean match = kind.isEmpty() || kind.equals("0")
                    || (kind.matches("\\d+") ? offers(s, Integer.parseInt(kind)) : hasTag(s, kind));
            match &= area.isEmpty() || area.equals(s.get("area_id").getAsString());
            match &= category == 0 || offers(s, category);
            match &= services.isEmpty() || offersAny(s, services);
            match &= rating(s) >= score;
            match &= keyword.isEmpty() || s.get("title").getAsString().contains(keyword)
                    || s.get("address").getAsString().contains(keyword);
            if (match) {
                shops.add(vo(s, user, here[0], here[1]));
            }
        }
        Comparator<JsonObject> order;
        switch (r.param("order_id", "")) {
            case "1":
                order = Comparator.comparingDouble(o -> o.has("meters") ? o.get("meters").getAsDouble() : Double.MAX_VALUE);
                break;
            case "2":
                order = Comparator.comparingDouble(o -> -o.get("rating_star").getAsDouble());
                break;
            case "3":
                order = Comparator.comparingInt(o -> -comments.get(o.get("id").getAsInt()).size());
                break;
            default:
                order = Comparator.comparingInt(o -> o.get("id").getAsInt());
        }
        Collections.sort(shops, order);
        return shops;
    }

    private static boolean hasTag(JsonObject store, String tag) {
        for (JsonElement e : store.getAsJsonArray("tags")) {
            if (e.getAsString().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private boolean offersAny(JsonObject store, String ids) {
        for (String id : ids.split(",")) {
            if (id.trim().matches("\\d+") && service(store, Integer.parseInt(id.trim())) != null) {
                return true;
            }
        }
        return false;
    }

    /** The filter choices every list answer carries. */
    private JsonObject choices() {
        JsonObject vo = new JsonObject();
        vo.add("areas", data.array("areas"));
        vo.add("orders", data.array("orders"));
        vo.add("scores", data.array("scores"));
        JsonArray top = new JsonArray();
        for (JsonObject c : data.objects("categories")) {
            JsonObject tag = new JsonObject();
            tag.add("id", c.get("id"));
            tag.add("name", c.get("name"));
            top.add(tag);
        }
        vo.add("categorytop", top);
        vo.add("category", data.array("categories"));
        return vo;
    }

    /** The request's latitude and longitude, NaN when it sends none. */
    private static double[] position(ApiRequest r) {
        try {
            return new double[]{Double.parseDouble(r.param("latitude", "x")), Double.parseDouble(r.param("longitude", "x"))};
        } catch (NumberFormatException e) {
            return new double[]{Double.NaN, Double.NaN};
        }
    }

    /**
     * The app's StoreVo of a store: its categories with the store's services, the rating, the
     * distance from (lat, lng) when known, and whether the user has it among the favourites.
     */
    private JsonObject vo(JsonObject store, User user, double lat, double lng) {
        JsonObject vo = store.deepCopy();
        vo.remove("comments");
        vo.remove("services");
        vo.remove("tags");
        int id = store.get("id").getAsInt();
        JsonArray categories = new JsonArray();
        for (JsonObject c : data.objects("categories")) {
            JsonArray services = new JsonArray();
            for (JsonElement e : store.getAsJsonArray("services")) {
                if (categoryOf(e.getAsJsonObject().get("id").getAsInt()) == c.get("id").getAsInt()) {
                    services.add(service(store, e.getAsJsonObject().get("id").getAsInt()));
                }
            }
            if (services.size() > 0) {
                c.add("services", services);
                categories.add(c);
            }
        }
        vo.add("category_list", categories);
        vo.addProperty("rating_star", rating(store));
        vo.addProperty("is_collection", user != null && favouritesOf(user).contains(id) ? 1 : 0);
        vo.addProperty("distance", "");
        if (!Double.isNaN(lat)) {
            double meters = meters(lat, lng, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
            vo.addProperty("meters", meters);
            vo.addProperty("distance", meters < 1000 ? Math.round(meters) + "m"
                    : new BigDecimal(meters / 1000).setScale(1, RoundingMode.HALF_UP) + "km");
        }
        return vo;
    }

    /** Great-circle distance in metres. */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
