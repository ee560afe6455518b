/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The delivery-address area (backend-api.md §2.4): each user's addresses, at most one of them
 * the default, and the areas offered for one (addresses.json).
 */
public final class Addresses {

    private final Catalogue data = Catalogue.load("replacement/addresses.json");
    private final List<JsonObject> addresses = new ArrayList<>();
    private int nextId = 1;

    void register(Routes routes) {
        routes.get("/api/area", this::areas)
                .get("/api/address", this::list)
                .post("/api/address", this::add)
                .post("/api/address/edit", this::edit)
                .post("/api/address/setdefualt", this::setDefault)
                .delete("/api/address/{id}", this::delete);
    }

    /** GET /api/area: StoreIndexVo with only its areas (TagVo). */
    private Object areas(ApiRequest r) {
        JsonObject vo = new JsonObject();
        vo.add("areas", data.array("areas"));
        return vo;
    }

    /** GET /api/address: AddressInfo, the default first. */
    private Object list(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : mine(r.user())) {
            list.add(a.get("is_default").getAsInt() == 1 ? 0 : list.size(), view(a));
        }
        JsonObject vo = new JsonObject();
        vo.add("list", BackendServer.GSON.toJsonTree(list));
        return vo;
    }

    /** POST /api/address {name, mobile, area, address, is_default}: a new address, not the default. */
    private Object add(ApiRequest r) {
        User user = r.user();
        JsonObject a = new JsonObject();
        fill(a, r);
        a.addProperty("id", nextId++);
        a.addProperty("user_id", user.id);
        a.addProperty("is_default", 0);
        addresses.add(a);
        return Result.ok(view(a), "添加成功");
    }

    /** POST /api/address/edit {address_id, name, mobile, area, address}. */
    private Object edit(ApiRequest r) {
        JsonObject a = address(r.user(), r.param("address_id"));
        fill(a, r);
        return Result.ok(view(a), "保存成功");
    }

    /** POST /api/address/setdefualt {address_id, ...}: makes it the user's only default. */
    private Object setDefault(ApiRequest r) {
        User user = r.user();
        JsonObject chosen = address(user, r.param("address_id"));
        for (JsonObject a : mine(user)) {
            a.addProperty("is_default", a == chosen ? 1 : 0);
        }
        return Result.ok(null, "已设为默认地址");
    }

    /** DELETE /api/address/{id}. */
    private Object delete(ApiRequest r) {
        addresses.remove(address(r.user(), r.param("id")));
        return Result.ok(null, "删除成功");
    }

    private void fill(JsonObject a, ApiRequest r) {
        String mobile = r.require("mobile", "请输入手机号");
        String area = r.require("area", "请选择所在地区");
        a.addProperty("name", r.require("name", "请输入收货人姓名"));
        a.addProperty("mobile", mobile);
        a.addProperty("area", area);
        a.addProperty("address", r.require("address", "请输入详细地址"));
    }

    private List<JsonObject> mine(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : addresses) {
            if (a.get("user_id").getAsInt() == user.id) {
                list.add(a);
            }
        }
        return list;
    }

    private JsonObject address(User user, String id) {
        for (JsonObject a : mine(user)) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        throw ApiException.refuse("地址不存在");
    }

    /** The stored address as AddressInfoDetail (a copy, without the owner). */
    private static JsonObject view(JsonObject a) {
        JsonObject vo = a.deepCopy();
        vo.remove("user_id");
        return vo;
    }
}
