/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The help centre (backend-api.md §2.13, FAQ): the question list, the questions of one topic,
 * and a question's HTML body. Data: {@code replacement/help.json}.
 */
public final class HelpCentre {

    private final Catalogue catalogue = Catalogue.load("replacement/help.json");

    void register(Routes routes) {
        routes.get("/api/getproblemlist/{type}/{app}", this::list)
                .get("/api/getProblem", this::topic)
                .get("/api/problemdetail/{id}", this::detail);
    }

    /** GET /api/getproblemlist/{type}/{app} {page}: the questions of one list, without bodies. */
    private Object list(ApiRequest r) {
        return Paging.page(problems("list", r.param("type")), r);
    }

    /** GET /api/getProblem {id, app, page}: one topic's questions (CommenProblemEntityVo). */
    private Object topic(ApiRequest r) {
        JsonObject category = catalogue.find("categories", r.require("id", "问题分类不存在"));
        if (category == null) {
            throw ApiException.refuse("问题分类不存在");
        }
        Paging.Page page = Paging.page(problems("category", category.get("id").getAsString()), r);
        JsonObject vo = new JsonObject();
        vo.add("title", category.get("title"));
        vo.add("adv_img", category.get("adv_img"));
        vo.add("lists", BackendServer.GSON.toJsonTree(page.list));
        vo.addProperty("next", page.next);
        return vo;
    }

    /** GET /api/problemdetail/{id}: a question with its HTML body. */
    private Object detail(ApiRequest r) {
        JsonObject problem = catalogue.find("problems", r.param("id"));
        if (problem == null) {
            throw ApiException.refuse("问题不存在");
        }
        return problem;
    }

    private List<JsonObject> problems(String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : catalogue.objects("problems")) {
            if (p.get(key).getAsString().equals(value)) {
                p.remove("body");
                list.add(p);
            }
        }
        return list;
    }
}
