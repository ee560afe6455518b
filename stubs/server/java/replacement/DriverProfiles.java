/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The driver-profile area (backend-api.md §2.15-§2.16): a user's driver side as the profile
 * screens see it — the four certifications (ID card, driving licence, bank card, car) with their
 * reviews, the profile (avatar, number, driving age, star score), the work-mode settings, the
 * place search, driver-declared orders, the help centre, the star score and the promoter QR code.
 * Fixed data comes from replacement/driver_profiles.json.
 * <p>
 * A certification is stored with state 0 (in review) and an operator's review (an admin call)
 * sets 1 (passed) or 2 (failed). The driver is certified (DriverInfoVo.state 1) once the ID card,
 * the licence and the bank card have passed: those are the three the driver's own certification
 * screen lists (the car row shows only for type 1, which the driver side never opens). A failed
 * one makes the state 3 (review failed), anything submitted 0, nothing -1.
 */
public final class DriverProfiles {

    public static final int NONE = -1;
    public static final int IN_REVIEW = 0;
    public static final int PASSED = 1;
    public static final int FAILED = 2;

    /** DriverInfoVo.state values. */
    private static final int NOT_SUBMITTED = -1;
    private static final int NOT_READY = 0;
    private static final int CERTIFIED = 1;
    private static final int REVIEW_FAILED = 3;

    /** The form fields of each certification, as its auth_detail VO names them. */
    private static final Map<String, String[]> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("idcard", new String[]{"name", "sex", "nation", "birthday", "residence_address", "idcard",
                "front_img", "back_img", "passport_photo"});
        FIELDS.put("driver", new String[]{"name", "license_number", "driver_model", "first_receive_time",
                "validity_period_start", "validity_period_end", "gearbox_type", "front_img", "back_img"});
        FIELDS.put("bank", new String[]{"name", "card_number", "bank_name", "bank_city"});
        FIELDS.put("car", new String[]{"car_number", "car_model", "new_energy", "vin", "engine_number",
                "reg_date", "is_oneyear_transfer"});
    }

    /** One certification: the form as last submitted and its review state. */
    private static final class Certification {
        final Map<String, String> form = new HashMap<>();
        int state = IN_REVIEW;
        String reason = "";
    }

    /** A passenger's rating of one finished order. */
    private static final class Rating {
        final int stars;
        final List<String> words;

        Rating(int stars, List<String> words) {
            this.stars = stars;
            this.words = words;
        }
    }

    /** A user's driver profile. */
    private static final class Driver {
        final User user;
        final Map<String, Certification> certifications = new HashMap<>();
        int workFor = 3;
        String appointmentStart = "";
        String appointmentEnd = "";
        String destination = "";
        String destinationLat = "";
        String destinationLng = "";
        final List<Rating> ratings = new ArrayList<>();

        Driver(User user) {
            this.user = user;
        }

        String number() {
            return String.valueOf(10000 + user.id);
        }

        String field(String kind, String name) {
            Certification c = certifications.get(kind);
            return c == null || c.form.get(name) == null ? "" : c.form.get(name);
        }

        int state(String kind) {
            Certification c = certifications.get(kind);
            return c == null ? NONE : c.state;
        }
    }

    private final BackendServer server;
    private final Catalogue data = Catalogue.load("replacement/driver_profiles.json");
    private final Map<Integer, Driver> drivers = new HashMap<>();

    DriverProfiles(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.get("/api/driver/info", r -> info(driver(r.user())))
                .post("/api/driver/update_info", this::updateAvatar)
                .get("/api/driver/auth_info", this::certificationList)
                .get("/api/driver/auth_detail/{kind}", r -> detail(driver(r.user()), kind(r)))
                .post("/api/driver/apply/{kind}", this::apply)
                .get("/api/driver/work_info", r -> workMode(driver(r.user())))
                .post("/api/driver/work_info", this::setWorkMode)
                .get("/api/driver/search_place", this::searchPlace)
                .post("/api/driver/order/create", this::declare)
                .get("/api/driver/help/cate", r -> helpCategories())
                .get("/api/driver/help/list", this::helpList)
                .get("/api/driver/help/detail", r -> question(r.intParam("id", 0)))
                .get("/api/driver/scores", r -> scores(driver(r.user())))
                .get("/api/driver/promote/detail", this::promoter)
                .get("/api/driver/promote/qr/{code}", this::qrCode);
    }

    // ---- for other areas (under the server's lock) ----

    /** Whether the user's ID card, licence and bank card have all passed review. */
    public boolean certified(User user) {
        return driverState(driver(user)) == CERTIFIED;
    }

    /** The state of one certification (idcard, driver, bank, car): -1 none, 0, 1 passed, 2 failed. */
    public int certificationState(User user, String kind) {
        return driver(user).state(kind);
    }

    /** A field of the user's certification form, "" when not given. */
    public String certificationField(User user, String kind, String field) {
        return driver(user).field(kind, field);
    }

    // ---- admin calls: what outside actors do ----

    /** An operator reviews the driver's submitted certification {@code kind}. */
    public void review(String mobile, String kind, boolean pass, String reason) {
        synchronized (server) {
            Certification c = driver(server.accounts().byMobile(mobile)).certifications.get(kind);
            if (c == null) {
                throw new IllegalStateException(mobile + " has submitted no " + kind + " certification");
            }
            c.state = pass ? PASSED : FAILED;
            c.reason = pass ? "" : reason;
        }
    }

    /** The operator certifies the driver directly: the ID card, licence and bank card pass. */
    public void approve(String mobile) {
        synchronized (server) {
            Driver d = driver(server.accounts().byMobile(mobile));
            for (String kind : new String[]{"idcard", "driver", "bank"}) {
                Certification c = d.certifications.containsKey(kind)
                        ? d.certifications.get(kind) : new Certification();
                c.state = PASSED;
                d.certifications.put(kind, c);
            }
        }
    }

    /** A passenger rates an order the driver has driven: 1-5 stars and the words ticked. */
    public void rate(String mobile, int stars, String... words) {
        synchronized (server) {
            if (stars < 1 || stars > 5) {
                throw new IllegalArgumentException("stars must be 1-5");
            }
            List<String> list = new ArrayList<>();
            Collections.addAll(list, words);
            driver(server.accounts().byMobile(mobile)).ratings.add(new Rating(stars, list));
        }
    }

    // ---- profile ----

    /** GET /api/driver/info: DriverInfoVo, its work and order counters from the orders area. */
    private JsonObject info(Driver d) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", d.user.id);
        String name = d.field("idcard", "name");
        vo.addProperty("name", name.isEmpty() ? d.user.name : name);
        vo.addProperty("mobile", d.user.mobile);
        vo.addProperty("avatar", d.user.avatar);
        vo.addProperty("number", d.number());
        vo.addProperty("driverAge", String.valueOf(drivingYears(d.field("driver", "first_receive_time"))));
        vo.addProperty("state", driverState(d));
        vo.addProperty("score", score(d));
        server.driverOrders().addWork(d.user, vo);
        return vo;
    }

    /** POST /api/driver/update_info {avatar}: the avatar's URL (uploaded to OSS first). */
    private Object updateAvatar(ApiRequest r) {
        User user = r.user();
        user.avatar = r.require("avatar", "请上传头像");
        return Result.ok(null, "头像已更新");
    }

    private static int driverState(Driver d) {
        int passed = 0;
        boolean any = false;
        for (String kind : new String[]{"idcard", "driver", "bank"}) {
            int state = d.state(kind);
            if (state == FAILED) {
                return REVIEW_FAILED;
            }
            passed += state == PASSED ? 1 : 0;
            any |= state != NONE;
        }
        return passed == 3 ? CERTIFIED : any ? NOT_READY : NOT_SUBMITTED;
    }

    /** Whole years since the licence was first issued, 0 without one. */
    private static int drivingYears(String firstIssued) {
        Calendar issued = calendar(firstIssued);
        if (issued == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - issued.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < issued.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 0);
    }

    // ---- certifications ----

    /** GET /api/driver/auth_info: ArrayList<CertificationListVo>. */
    private Object certificationList(ApiRequest r) {
        Driver d = driver(r.user());
        JsonArray list = new JsonArray();
        for (JsonObject c : data.objects("certifications")) {
            c.addProperty("state", d.state(c.get("key_name").getAsString()));
            list.add(c);
        }
        return list;
    }

    /** GET /api/driver/auth_detail/{kind}: the form as submitted ("" for each field before) and state. */
    private static JsonObject detail(Driver d, String kind) {
        JsonObject vo = new JsonObject();
        for (String field : FIELDS.get(kind)) {
            vo.addProperty(field, d.field(kind, field));
        }
        vo.addProperty("state", d.state(kind));
        return vo;
    }

    /**
     * POST /api/driver/apply/{idcard|driver|bank} (JSON) or /apply/car (multipart): checks the
     * form and stores it for review (UploadIDVo). A certification that has passed can't be
     * submitted again; one in review or failed is replaced.
     */
    private Object apply(ApiRequest r) {
        Driver d = driver(r.user());
        String kind = kind(r);
        if (d.state(kind) == PASSED) {
            throw ApiException.refuse("该认证已通过，无需重复提交");
        }
        Map<String, String> form = new HashMap<>();
        for (String field : FIELDS.get(kind)) {
            form.put(field, r.param(field, "").trim());
        }
        if (kind.equals("idcard")) {
            checkIdCard(form);
        } else if (kind.equals("driver")) {
            checkLicence(d, form);
        } else if (kind.equals("bank")) {
            checkBankCard(form);
        } else {
            checkCar(form);
        }
        Certification c = new Certification();
        c.form.putAll(form);
        d.certifications.put(kind, c);
        JsonObject vo = new JsonObject();
        vo.addProperty("message", "已提交审核");
        return Result.ok(vo, "已提交审核");
    }

    private static void checkIdCard(Map<String, String> f) {
        require(f, "name", "请输入正确的姓名");
        if (!f.get("sex").equals("男") && !f.get("sex").equals("女")) {
            throw ApiException.refuse("请选择性别");
        }
        require(f, "nation", "请输入正确的民族");
        require(f, "residence_address", "请输入正确的地址");
        require(f, "idcard", "请输入正确的身份证号");
        require(f, "front_img", "请上传身份证正面");
        require(f, "back_img", "请上传身份证反面");
        require(f, "passport_photo", "请上传证件照");
    }

    private void checkLicence(Driver d, Map<String, String> f) {
        if (d.state("idcard") == NONE) {
            throw ApiException.refuse("请先完成身份证认证");
        }
        require(f, "name", "请输入正确的姓名");
        require(f, "license_number", "请输入正确的驾驶证号");
        require(f, "driver_model", "请选择准驾车型");
        date(f, "first_receive_time", "请选择领证时间");
        date(f, "validity_period_start", "请选择证件起始时间");
        date(f, "validity_period_end", "请选择证件到期时间");
        if (!f.get("gearbox_type").equals("1") && !f.get("gearbox_type").equals("2")) {
            throw ApiException.refuse("请选择是否自动挡");
        }
        require(f, "front_img", "请上传驾驶证正面");
        require(f, "back_img", "请上传驾驶证反面");
    }

    private static void checkBankCard(Map<String, String> f) {
        require(f, "name", "请输入正确的姓名");
        require(f, "card_number", "请输入正确的银行卡号");
        require(f, "bank_name", "请输入正确的开户银行");
        require(f, "bank_city", "请输入正确的城市名称");
    }

    private static void checkCar(Map<String, String> f) {
        require(f, "car_number", "请填写车牌号");
        require(f, "car_model", "请填写车辆型号");
        f.put("new_energy", f.get("new_energy").equals("1") ? "1" : "0");
        f.put("is_oneyear_transfer", f.get("is_oneyear_transfer").equals("1") ? "1" : "0");
    }

    // ---- work mode ----

    /** GET /api/driver/work_info: WorkModeVo (times and destination "" when unset). */
    private static JsonObject workMode(Driver d) {
        JsonObject vo = new JsonObject();
        vo.addProperty("work_for", d.workFor);
        vo.addProperty("appointment_start_time", d.appointmentStart);
        vo.addProperty("appointment_end_time", d.appointmentEnd);
        vo.addProperty("expect_destination", d.destination);
        vo.addProperty("expect_lat", d.destinationLat);
        vo.addProperty("expect_lng", d.destinationLng);
        vo.addProperty("state", d.destination.isEmpty() ? 0 : 1);
        return vo;
    }

    /**
     * POST /api/driver/work_info {work_for 1 appointments / 2 real-time / 3 both,
     * appointment_start_time, appointment_end_time (H:m, with appointments; kept as HH:mm),
     * expect_destination, expect_lat, expect_lng ("0" for none)}. Only a certified driver has a
     * work mode.
     */
    private Object setWorkMode(ApiRequest r) {
        Driver d = driver(r.user());
        if (driverState(d) != CERTIFIED) {
            throw ApiException.refuse("请先完成认证");
        }
        int workFor = r.intParam("work_for", 0);
        if (workFor < 1 || workFor > 3) {
            throw ApiException.refuse("请至少选择一种模式");
        }
        String start = d.appointmentStart;
        String end = d.appointmentEnd;
        if (workFor != 2) {
            int from = minutes(r.param("appointment_start_time", ""));
            int to = minutes(r.param("appointment_end_time", ""));
            if (from < 0 || to < 0) {
                throw ApiException.refuse("请设置正确的预约起止时间");
            }
            start = String.format(Locale.ROOT, "%02d:%02d", from / 60, from % 60);
            end = String.format(Locale.ROOT, "%02d:%02d", to / 60, to % 60);
        }
        String destination = r.param("expect_destination", "").trim();
        d.workFor = workFor;
        d.appointmentStart = start;
        d.appointmentEnd = end;
        d.destination = destination;
        d.destinationLat = destination.isEmpty() ? "" : r.param("expect_lat");
        d.destinationLng = destination.isEmpty() ? "" : r.param("expect_lng");
        return Result.ok(null, "保存成功");
    }

    /** "H:m" (the app's time picker does not pad) as minutes of the day, or -1. */
    private static int minutes(String time) {
        if (!time.matches("\\d{1,2}:\\d{1,2}")) {
            return -1;
        }
        int h = Integer.parseInt(time.substring(0, time.indexOf(':')));
        int m = Integer.parseInt(time.substring(time.indexOf(':') + 1));
        return h > 23 || m > 59 ? -1 : h * 60 + m;
    }

    // ---- places and driver-declared orders ----

    /**
     * GET /api/driver/search_place {keyword}: ArrayList<DropOrderVo>, the places whose name,
     * address or district hold it (at most 10).
     */
    private Object searchPlace(ApiRequest r) {
        r.user();
        String keyword = r.require("keyword", "请输入地址").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject place : data.objects("places")) {
            String text = (place.get("name").getAsString() + " " + place.get("address").getAsString() + " "
                    + place.get("district").getAsString()).toLowerCase(Locale.ROOT);
            if (text.contains(keyword) && found.size() < 10) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * POST /api/driver/order/create {start_lng, start_lat, start_address, destination_lng,
     * destination_lat, destination_address, province, city, contact_tel, gearbox_type, lat, lng}:
     * an order the driver declares for a passenger met offline, kept among the driver orders as a
     * real-time order the driver has taken (driver_create "1", state 2 accepted).
     */
    private Object declare(ApiRequest r) {
        Driver d = driver(r.user());
        if (driverState(d) != CERTIFIED) {
            throw ApiException.refuse("请先完成认证");
        }
        String tel = r.require("contact_tel", "请输入乘客手机号");
        double startLat = number(r.param("start_lat", ""));
        double startLng = number(r.param("start_lng", ""));
        double endLat = number(r.param("destination_lat", ""));
        double endLng = number(r.param("destination_lng", ""));
        server.driverOrders().declare(d.user, tel, r.require("start_address", "请选择出发点"), startLat, startLng,
                r.require("destination_address", "请选择目的地"), endLat, endLng);
        return Result.ok(null, "报单成功");
    }

    // ---- help centre ----

    /** GET /api/driver/help/cate: ArrayList<ServiceCenterVo>, each category with its hot questions. */
    private JsonArray helpCategories() {
        JsonArray list = new JsonArray();
        for (JsonObject category : data.objects("help_categories")) {
            JsonArray hot = new JsonArray();
            for (JsonObject q : questions(category.get("id").getAsInt())) {
                if (q.get("hot").getAsBoolean()) {
                    JsonObject item = new JsonObject();
                    item.add("id", q.get("id"));
                    item.add("name", q.get("name"));
                    hot.add(item);
                }
            }
            category.add("list", hot);
            list.add(category);
        }
        return list;
    }

    /** GET /api/driver/help/list {cid, limit, page}: ModeListVo, a category's questions. */
    private Object helpList(ApiRequest r) {
        int cid = r.intParam("cid", 0);
        if (data.find("help_categories", String.valueOf(cid)) == null) {
            throw ApiException.refuse("分类不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : questions(cid)) {
            list.add(questionVo(q));
        }
        return Paging.page(list, r);
    }

    /** GET /api/driver/help/detail {id}: ModeListVo.Questions. */
    private Object question(int id) {
        JsonObject q = data.find("help_questions", String.valueOf(id));
        if (q == null) {
            throw ApiException.refuse("问题不存在");
        }
        return questionVo(q);
    }

    private List<JsonObject> questions(int cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : data.objects("help_questions")) {
            if (q.get("cid").getAsInt() == cid) {
                list.add(q);
            }
        }
        return list;
    }

    private static JsonObject questionVo(JsonObject q) {
        JsonObject vo = new JsonObject();
        for (String field : new String[]{"id", "name", "intro", "content"}) {
            vo.add(field, q.get(field));
        }
        return vo;
    }

    // ---- star score ----

    /**
     * The star score by StartScoreActivity's rules: the average of the last {@code window}
     * ratings, one decimal; full marks until {@code flat_orders} orders have been rated.
     */
    private double score(Driver d) {
        JsonObject rules = data.object("score");
        List<Rating> recent = recent(d);
        if (d.ratings.size() < rules.get("flat_orders").getAsInt()) {
            return rules.get("full").getAsDouble();
        }
        int sum = 0;
        for (Rating rating : recent) {
            sum += rating.stars;
        }
        return BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(recent.size()), 1, RoundingMode.HALF_UP)
                .doubleValue();
    }

    private List<Rating> recent(Driver d) {
        int window = data.object("score").get("window").getAsInt();
        return d.ratings.subList(Math.max(0, d.ratings.size() - window), d.ratings.size());
    }

    /**
     * GET /api/driver/scores: StartPointVo — the score, the two words passengers ticked most
     * (the rules' words fill in while there are fewer) and how many of the rated orders got each
     * star count.
     */
    private JsonObject scores(Driver d) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        int[] stars = new int[6];
        for (Rating rating : recent(d)) {
            stars[rating.stars]++;
            for (String word : rating.words) {
                counts.put(word, counts.containsKey(word) ? counts.get(word) + 1 : 1);
            }
        }
        List<Map.Entry<String, Integer>> words = new ArrayList<>(counts.entrySet());
        Collections.sort(words, (a, b) -> b.getValue() - a.getValue());
        JsonArray tips = new JsonArray();
        for (Map.Entry<String, Integer> word : words) {
            if (tips.size() < 2) {
                tips.add(word.getKey());
            }
        }
        for (JsonElement tip : data.object("score").getAsJsonArray("tips")) {
            if (tips.size() < 2 && !tips.contains(tip)) {
                tips.add(tip);
            }
        }
        JsonArray histogram = new JsonArray();
        for (int s = 5; s >= 1; s--) {
            JsonObject entry = new JsonObject();
            entry.addProperty("score", s);
            entry.addProperty("num", stars[s]);
            histogram.add(entry);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("score", String.valueOf(score(d)));
        vo.add("words_tips", tips);
        vo.add("scoreNum", histogram);
        return vo;
    }

    // ---- promoter ----

    /**
     * GET /api/driver/promote/detail: QRDetailVo. A certified driver is a promoter, whose QR code
     * carries the invite link with the driver's number.
     */
    private Object promoter(ApiRequest r) {
        Driver d = driver(r.user());
        JsonObject vo = new JsonObject();
        boolean promoter = driverState(d) == CERTIFIED;
        vo.addProperty("isPromoter", promoter ? 1 : 0);
        if (promoter) {
            JsonObject p = new JsonObject();
            p.addProperty("invite_qr_code", server.url() + "/api/driver/promote/qr/" + d.number() + ".png");
            vo.add("promoter", p);
        }
        return vo;
    }

    /** GET /api/driver/promote/qr/{number}.png: the QR code (PNG) of that promoter's invite link. */
    private Object qrCode(ApiRequest r) throws WriterException, IOException {
        String number = r.param("code").replace(".png", "");
        boolean known = false;
        for (Driver d : drivers.values()) {
            known |= d.number().equals(number) && driverState(d) == CERTIFIED;
        }
        if (!known) {
            return new MockResponse().setResponseCode(404);
        }
        String link = data.object("promote").get("invite_link").getAsString() + number;
        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(png.toByteArray()));
    }

    // ---- helpers ----

    private Driver driver(User user) {
        Driver d = drivers.get(user.id);
        if (d == null) {
            d = new Driver(user);
            drivers.put(user.id, d);
        }
        return d;
    }

    private static String kind(ApiRequest r) {
        String kind = r.param("kind");
        if (!FIELDS.containsKey(kind)) {
            throw ApiException.refuse("认证类型不存在");
        }
        return kind;
    }

    private static void require(Map<String, String> form, String field, String message) {
        if (form.get(field).length() < (field.equals("name") ? 2 : 1)) {
            throw ApiException.refuse(message);
        }
    }

    /** A yyyy-MM-dd field, refused with {@code message} when absent or malformed. */
    private static String date(Map<String, String> form, String field, String message) {
        if (calendar(form.get(field)) == null) {
            throw ApiException.refuse(message);
        }
        return form.get(field);
    }

    private static Calendar calendar(String date) {
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date parsed = format.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(parsed);
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
