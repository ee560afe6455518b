/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Articles, questions and answers, and the search over them and the stores (backend-api.md
 * §2.13): question categories, asking with pictures ({@link Uploads}), my questions and my
 * answers, collecting an article or a question, share data, hot words (counted from what users
 * search), suggestions, grouped results and paged result lists. Articles and questions open as
 * web pages (type 2 with a link) and share one id space. Another user answering a question is an
 * admin call.
 */
public final class Content {

    /** The web pages of articles and questions. */
    private static final String PAGES = "https://html.carweb.example/wechat/#/";
    /** Results per section of the grouped search. */
    private static final int SECTION = 3;

    /** An article or a question. */
    private static final class Item {
        final int id;
        final boolean question;
        final String title;
        final String desc;
        String thumb = "";
        String nickname = "";
        String avatar = "";
        int uid;
        int qaType;
        String createTime;
        /** Who answered (user ids; 0 for the people in the data file) and what. */
        final List<Integer> answerers = new ArrayList<>();
        final Set<Integer> collectors = new HashSet<>();

        Item(int id, boolean question, String title, String desc) {
            this.id = id;
            this.question = question;
            this.title = title;
            this.desc = desc;
        }

        boolean matches(String keyword) {
            return title.toLowerCase(Locale.ROOT).contains(keyword) || desc.toLowerCase(Locale.ROOT).contains(keyword);
        }

        /** The app's NewsVo or CircleVo, with "collected" for this user. */
        JsonObject toVo(User user) {
            JsonObject vo = new JsonObject();
            vo.addProperty("id", id);
            vo.addProperty("type", 2);
            vo.addProperty("title", title);
            vo.addProperty("desc", desc);
            vo.addProperty("thumb", thumb);
            vo.addProperty("link", PAGES + (question ? "qa" : "news") + "/detail?id=" + id);
            vo.addProperty("create_time", createTime);
            vo.addProperty("comment_num", String.valueOf(answerers.size()));
            vo.addProperty("collected", user != null && collectors.contains(user.id) ? "1" : "0");
            if (question) {
                vo.addProperty("nickname", nickname);
                vo.addProperty("avatar", avatar);
                vo.addProperty("uid", uid);
            }
            return vo;
        }
    }

    private final BackendServer server;
    private final Catalogue catalogue = Catalogue.load("replacement/content.json");
    /** Articles and questions by id, oldest first. */
    private final Map<Integer, Item> items = new LinkedHashMap<>();
    /** How often each word was searched, most searched kept first when counts tie. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    private int lastId;

    Content(BackendServer server) {
        this.server = server;
        for (JsonObject o : catalogue.objects("news")) {
            Item news = add(new Item(o.get("id").getAsInt(), false, text(o, "title"), text(o, "desc")));
            news.thumb = text(o, "thumb");
            news.createTime = text(o, "create_time");
        }
        for (JsonObject o : catalogue.objects("questions")) {
            Item q = add(new Item(o.get("id").getAsInt(), true, text(o, "title"), text(o, "content")));
            q.qaType = o.get("qa_type").getAsInt();
            q.nickname = text(o, "nickname");
            q.createTime = text(o, "create_time");
            for (JsonElement ignored : o.getAsJsonArray("answers")) {
                q.answerers.add(0);
            }
        }
        for (Map.Entry<String, JsonElement> e : catalogue.object("hot_words").entrySet()) {
            searches.put(e.getKey(), e.getValue().getAsInt());
        }
    }

    void register(Routes routes) {
        routes.get("/api/qa/type", r -> catalogue.array("qa_types"))
                .post("/api/qa/ask", this::ask)
                .get("/api/qa/my", this::mine)
                .post("/api/qa/collect/{id}", r -> collect(r, true))
                .post("/api/news/collect/{id}", r -> collect(r, false))
                .get("/api/share/{id}", this::share)
                .get("/api/qa/hotSearch", this::hotWords)
                .get("/api/qa/suggest", this::suggest)
                .get("/api/qa/search", this::search)
                .get("/api/qa/searchList", this::searchList);
    }

    // ---- admin calls ----

    /** Another user answers a question (on its web page). */
    public void answer(int questionId, String mobile) {
        synchronized (server) {
            Item q = items.get(questionId);
            User user = server.accounts().byMobile(mobile);
            if (q == null || !q.question || user == null) {
                throw new IllegalArgumentException("no such question or user");
            }
            q.answerers.add(user.id);
        }
    }

    // ---- questions and answers ----

    /** POST /api/qa/ask {type, title, content, image: upload ids joined by commas}. */
    private Object ask(ApiRequest r) {
        User user = r.user();
        int type = r.intParam("type", 0);
        if (catalogue.find("qa_types", String.valueOf(type)) == null) {
            throw ApiException.refuse("请先选择要提交的分类");
        }
        String title = r.require("title", "标题和内容不能为空");
        String content = r.require("content", "标题和内容不能为空");
        List<String> pictures = new ArrayList<>();
        for (String id : r.param("image", "").split(",")) {
            if (!id.trim().isEmpty()) {
                String url = server.uploads().url(user, id.trim());
                if (url == null) {
                    throw ApiException.refuse("图片不存在，请重新上传");
                }
                pictures.add(url);
            }
        }
        Item q = add(new Item(lastId + 1, true, title, content));
        q.qaType = type;
        q.uid = user.id;
        q.nickname = user.name;
        q.avatar = user.avatar;
        q.thumb = pictures.isEmpty() ? "" : pictures.get(0);
        q.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
        return Result.ok(null, "提问成功");
    }

    /** GET /api/qa/my {page, type}: type 1 my questions, 2 the questions I answered; newest first. */
    private Object mine(ApiRequest r) {
        User user = r.user();
        boolean answers = r.intParam("type", 1) == 2;
        List<JsonObject> list = new ArrayList<>();
        for (Item item : items.values()) {
            if (item.question && (answers ? item.answerers.contains(user.id) : item.uid == user.id)) {
                list.add(0, item.toVo(user));
            }
        }
        return Paging.page(list, r);
    }

    /** POST /api/{qa|news}/collect/{id}: collects the item, or drops it when already collected. */
    private Object collect(ApiRequest r, boolean question) {
        User user = r.user();
        Item item = items.get(r.intParam("id", 0));
        if (item == null || item.question != question) {
            throw ApiException.refuse(question ? "问题不存在" : "资讯不存在");
        }
        boolean collected = !item.collectors.remove(user.id);
        if (collected) {
            item.collectors.add(user.id);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("collected", collected ? "1" : "0");
        return Result.ok(vo, collected ? "收藏成功" : "已取消收藏");
    }

    /** GET /api/share/{id} {type}: ShareVo of an article or a question. */
    private Object share(ApiRequest r) {
        Item item = items.get(r.intParam("id", 0));
        if (item == null) {
            throw ApiException.refuse("内容不存在");
        }
        JsonObject vo = item.toVo(r.userOrNull());
        JsonObject share = new JsonObject();
        share.add("collected", vo.get("collected"));
        share.addProperty("share_title", item.title);
        share.addProperty("share_desc", item.desc);
        share.addProperty("share_img", item.thumb);
        share.add("share_link", vo.get("link"));
        return share;
    }

    // ---- search ----

    /** GET /api/qa/hotSearch: the eight most searched words. */
    private Object hotWords(ApiRequest r) {
        List<Map.Entry<String, Integer>> words = new ArrayList<>(searches.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        List<String> list = new ArrayList<>();
        for (int i = 0; i < words.size() && i < 8; i++) {
            list.add(words.get(i).getKey());
        }
        return Paging.all(list);
    }

    /** GET /api/qa/suggest {keyword}: searched words and titles holding the keyword. */
    private Object suggest(ApiRequest r) {
        String keyword = keyword(r);
        Set<String> list = new LinkedHashSet<>();
        for (String word : searches.keySet()) {
            if (word.toLowerCase(Locale.ROOT).contains(keyword)) {
                list.add(word);
            }
        }
        for (Item item : items.values()) {
            if (item.title.toLowerCase(Locale.ROOT).contains(keyword)) {
                list.add(item.title);
            }
        }
        for (JsonObject store : server.stores().search(r, keyword)) {
            if (text(store, "title").toLowerCase(Locale.ROOT).contains(keyword)) {
                list.add(text(store, "title"));
            }
        }
        return Paging.all(new ArrayList<>(list).subList(0, Math.min(10, list.size())));
    }

    /** GET /api/qa/search {keyword, latitude, longitude}: a few of each kind; counts the word. */
    private Object search(ApiRequest r) {
        String keyword = keyword(r);
        searches.merge(r.param("keyword").trim(), 1, Integer::sum);
        JsonObject result = new JsonObject();
        result.add("store", first(server.stores().search(r, keyword)));
        result.add("news", first(found(r, keyword, false)));
        result.add("qa", first(found(r, keyword, true)));
        return result;
    }

    /** GET /api/qa/searchList {keyword, type: 1 questions, 2 articles, 3 stores, page}. */
    private Object searchList(ApiRequest r) {
        String keyword = keyword(r);
        switch (r.param("type", "")) {
            case "1":
                return Paging.page(found(r, keyword, true), r);
            case "2":
                return Paging.page(found(r, keyword, false), r);
            case "3":
                return Paging.page(server.stores().search(r, keyword), r);
            default:
                throw ApiException.refuse("搜索类型错误");
        }
    }

    private List<JsonObject> found(ApiRequest r, String keyword, boolean questions) {
        List<JsonObject> list = new ArrayList<>();
        for (Item item : items.values()) {
            if (item.question == questions && item.matches(keyword)) {
                list.add(item.toVo(r.userOrNull()));
            }
        }
        return list;
    }

    // ---- helpers ----

    private Item add(Item item) {
        items.put(item.id, item);
        lastId = Math.max(lastId, item.id);
        return item;
    }

    private static String keyword(ApiRequest r) {
        return r.require("keyword", "还没输入要搜索的内容哦").toLowerCase(Locale.ROOT);
    }

    private static JsonArray first(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < list.size() && i < SECTION; i++) {
            array.add(list.get(i));
        }
        return array;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
