/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cars area (backend-api.md §2.3): each user's cars (CarVo), the brand and series
 * catalogue, traffic violations by plate and the insurance offer, the last three from
 * cars.json.
 */
public final class Cars {

    private final Catalogue data = Catalogue.load("replacement/cars.json");
    private final List<JsonObject> cars = new ArrayList<>();
    private int nextId = 1;

    void register(Routes routes) {
        routes.get("/api/brand", r -> data.array("brands"))
                .get("/api/brand/{level_id}", this::series)
                .get("/api/car", r -> Paging.page(mine(r.user()), r))
                .post("/api/car", this::addCar)
                .put("/api/car/{id}", this::updateCar)
                .delete("/api/car/{id}", this::deleteCar)
                .post("/api/bindcar", this::bindCar)
                .get("/api/illegal/{car_id}", this::violations)
                .get("/api/renbao/return_fee_popup", this::insurance);
    }

    /** GET /api/brand/{level_id}: a brand's series (CarSeriesVo with its models). */
    private Object series(ApiRequest r) {
        JsonObject series = data.object("series");
        JsonElement list = series.get(r.param("level_id"));
        if (list == null) {
            throw ApiException.refuse("该品牌暂无车系");
        }
        return list;
    }

    /** POST /api/car {car_number, car_model, car_id_code, car_engine_number, car_reg_date, is_oneyear_transfer}. */
    private Object addCar(ApiRequest r) {
        User user = r.user();
        JsonObject car = new JsonObject();
        car.addProperty("id", nextId++);
        car.addProperty("user_id", user.id);
        car.addProperty("is_default", mine(user).isEmpty() ? 1 : 0);
        car.addProperty("car_bind", 0);
        fill(car, r, user);
        cars.add(car);
        return Result.ok(view(car), "添加成功");
    }

    /** PUT /api/car/{id}: the same fields as adding. */
    private Object updateCar(ApiRequest r) {
        User user = r.user();
        JsonObject car = car(user, r.param("id"));
        fill(car, r, user);
        return Result.ok(view(car), "保存成功");
    }

    /** DELETE /api/car/{id}. */
    private Object deleteCar(ApiRequest r) {
        JsonObject car = car(r.user(), r.param("id"));
        cars.remove(car);
        return Result.ok(view(car), "删除成功");
    }

    /** POST /api/bindcar {user_id, car_id}: marks the car as bound to the user's application. */
    private Object bindCar(ApiRequest r) {
        JsonObject car = car(r.user(), r.param("car_id"));
        car.addProperty("car_bind", 1);
        return Result.ok(null, "绑定成功");
    }

    /** GET /api/illegal/{car_id}: CarWZVo, the violations recorded for the car's plate. */
    private Object violations(ApiRequest r) {
        JsonObject car = car(r.user(), r.param("car_id"));
        for (String field : new String[]{"car_engine_number", "car_id_code", "car_reg_date"}) {
            if (car.get(field).getAsString().isEmpty()) {
                throw ApiException.refuse("请先完善行驶证信息");
            }
        }
        JsonElement found = data.object("violations").get(car.get("car_number").getAsString());
        JsonObject vo = new JsonObject();
        vo.add("lists", found != null ? found : new JsonArray());
        return vo;
    }

    /** GET /api/renbao/return_fee_popup: InsuranceVo, offered to an uninsured user with a car. */
    private Object insurance(ApiRequest r) {
        User user = r.user();
        JsonObject vo = new JsonObject();
        vo.addProperty("show_state", !mine(user).isEmpty() && user.is_insurance == 0 ? 1 : 0);
        vo.addProperty("url", data.object("insurance").get("url").getAsString());
        return vo;
    }

    /** The user's car {@code id} as CarVo, for other areas (a booking names one); refuses another's. */
    public JsonObject carVo(User user, String id) {
        return view(car(user, id));
    }

    // ---- store ----

    /** Checks and copies the form's fields into the car. */
    private void fill(JsonObject car, ApiRequest r, User user) {
        String number = r.require("car_number", "请填写车牌号").toUpperCase();
        for (JsonObject other : mine(user)) {
            if (!other.get("id").equals(car.get("id")) && other.get("car_number").getAsString().equals(number)) {
                throw ApiException.refuse("该车辆已添加");
            }
        }
        String regDate = r.param("car_reg_date", "");
        car.addProperty("car_number", number);
        car.addProperty("car_model", r.require("car_model", "请填写车辆型号"));
        car.addProperty("car_id_code", r.param("car_id_code", "").toUpperCase());
        car.addProperty("car_engine_number", r.param("car_engine_number", ""));
        car.addProperty("car_reg_date", regDate);
        car.addProperty("is_oneyear_transfer", r.intParam("is_oneyear_transfer", 0) == 1 ? 1 : 0);
    }

    /** The user's cars, oldest first. */
    private List<JsonObject> mine(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject car : cars) {
            if (car.get("user_id").getAsInt() == user.id) {
                list.add(view(car));
            }
        }
        return list;
    }

    private JsonObject car(User user, String id) {
        for (JsonObject car : cars) {
            if (car.get("user_id").getAsInt() == user.id && car.get("id").getAsString().equals(id)) {
                return car;
            }
        }
        throw ApiException.refuse("车辆不存在");
    }

    /** The stored car as CarVo (a copy, without the owner). */
    private static JsonObject view(JsonObject car) {
        JsonObject vo = car.deepCopy();
        vo.remove("user_id");
        return vo;
    }
}
