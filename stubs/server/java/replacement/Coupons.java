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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The coupon area (backend-api.md §2.8, and the payment QR code of §2.11): the coupon centre
 * and the store coupons users claim from it (shown as a QR code, redeemed by a merchant, then
 * rated), the platform discount coupons ("volumes") an operator grants, the payment QR code a
 * merchant scans to charge the wallet, and the repayment notice of the "me" page, which an
 * operator sets. Catalogue: {@code replacement/coupons.json}.
 * <p>
 * Admin calls (what merchants and operators do): {@link #grantVolume}, {@link #redeemCoupon},
 * {@link #scanPaymentCode}, {@link #remindRepayment}.
 */
public final class Coupons {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A store coupon claimed by a user, and its redemption at a shop once used. */
    private static final class UserCoupon {
        final int id;
        final User user;
        final JsonObject coupon;
        final String no;
        final LocalDate start;
        final LocalDate end;
        String tradeNo;
        String tradeTime;
        int shopId;
        String shopName;
        int score;

        UserCoupon(int id, User user, JsonObject coupon, String no) {
            this.id = id;
            this.user = user;
            this.coupon = coupon;
            this.no = no;
            this.start = LocalDate.now();
            this.end = start.plusDays(coupon.get("valid_days").getAsInt());
        }

        boolean used() {
            return tradeNo != null;
        }

        boolean expired() {
            return !used() && LocalDate.now().isAfter(end);
        }
    }

    /** A platform discount coupon of one user: state 1 usable, 2 used, 3 expired. */
    static final class Volume {
        final int id;
        final User user;
        final JsonObject kind;
        final LocalDate end;
        boolean used;

        Volume(int id, User user, JsonObject kind, LocalDate end) {
            this.id = id;
            this.user = user;
            this.kind = kind;
            this.end = end;
        }

        int state() {
            return used ? 2 : LocalDate.now().isAfter(end) ? 3 : 1;
        }

        BigDecimal discount() {
            return new BigDecimal(kind.get("discount").getAsString());
        }

        BigDecimal condition() {
            return new BigDecimal(kind.get("use_condition").getAsString());
        }

        JsonObject toVo() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            for (String key : new String[]{"name", "discount", "use_condition", "use_for", "tip"}) {
                o.add(key, kind.get(key));
            }
            o.addProperty("end_time", end.format(DAY));
            return o;
        }
    }

    /** A payment QR code; {@code result} is set once a merchant has charged it. */
    private static final class PaymentCode {
        final int id;
        final User user;
        final String no;
        final Volume volume;
        final String created;
        JsonObject result;

        PaymentCode(int id, User user, String no, Volume volume) {
            this.id = id;
            this.user = user;
            this.no = no;
            this.volume = volume;
            this.created = LocalDateTime.now().format(TIME);
        }
    }

    private final BackendServer server;
    private final Catalogue catalogue = Catalogue.load("replacement/coupons.json");
    private final Random random = new Random();
    private final List<UserCoupon> userCoupons = new ArrayList<>();
    private final List<Volume> volumes = new ArrayList<>();
    private final List<PaymentCode> codes = new ArrayList<>();
    /** The repayment notice (PaymentNotice) an operator set, per user id. */
    private final Map<Integer, JsonObject> notices = new HashMap<>();

    Coupons(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.get("/qrcode/{file}", r -> Orders.qrPng(r.param("file").replace(".png", "")))
                .get("/api/coupon", this::centre)
                .post("/api/coupon", this::claim)
                .get("/api/coupon/couponcount", r -> count(r.user()))
                .get("/api/user/coupon", this::myCoupons)
                .get("/api/coupon/couponlists", this::myStoreCoupons)
                .get("/api/coupon/tradedetail", this::tradeDetail)
                .post("/api/store/listencoupon", this::listenCoupon)
                .post("/api/store/score", this::score)
                .get("/api/discount_coupon/lists", this::volumeList)
                .get("/api/discount_coupon/counts", this::volumeCounts)
                .get("/api/user/payment/qrcode", this::paymentCode)
                .get("/api/user/payment/listenscancode", this::listenPaymentCode)
                .get("/api/memberCoupon/repaymentNotice", this::repaymentNotice);
    }

    // ---- admin calls and other areas ----

    /** An operator grants a discount coupon of the catalogue's kind, valid for that many days. */
    public JsonObject grantVolume(String mobile, int kindId, int validDays) {
        synchronized (server) {
            JsonObject kind = catalogue.find("volume_kinds", String.valueOf(kindId));
            User user = server.accounts().byMobile(mobile);
            if (kind == null || user == null) {
                throw new IllegalArgumentException("no such user or coupon kind");
            }
            Volume v = new Volume(volumes.size() + 1, user, kind, LocalDate.now().plusDays(validDays));
            volumes.add(v);
            return v.toVo();
        }
    }

    /** A merchant scans a store coupon's QR code (its coupon number) and redeems it; the trade no. */
    public String redeemCoupon(String couponNo, int shopId, String shopName) {
        synchronized (server) {
            for (UserCoupon c : userCoupons) {
                if (c.no.equals(couponNo)) {
                    if (c.used() || c.expired()) {
                        throw ApiException.refuse("该券已使用或已过期");
                    }
                    c.shopId = shopId;
                    c.shopName = shopName;
                    c.tradeTime = LocalDateTime.now().format(TIME);
                    c.tradeNo = "T" + System.currentTimeMillis() + c.id;
                    return c.tradeNo;
                }
            }
            throw ApiException.refuse("券码不存在");
        }
    }

    /**
     * A merchant scans a user's payment QR code and charges {@code amount}: the code's coupon
     * takes its discount off when the amount reaches its condition, the rest is paid from the
     * wallet. Returns what the app then shows (QRResultVo).
     */
    public JsonObject scanPaymentCode(String qrcodeNo, String shopName, BigDecimal amount) {
        synchronized (server) {
            PaymentCode code = null;
            for (PaymentCode c : codes) {
                if (c.no.equals(qrcodeNo)) {
                    code = c;
                }
            }
            if (code == null || code.result != null || live(code.user) != code) {
                throw ApiException.refuse("付款码已失效");
            }
            BigDecimal discount = BigDecimal.ZERO;
            if (code.volume != null && code.volume.state() == 1 && amount.compareTo(code.volume.condition()) >= 0) {
                discount = code.volume.discount().min(amount);
            }
            BigDecimal payment = amount.subtract(discount);
            if (code.user.balance.compareTo(payment) < 0) {
                throw ApiException.refuse("钱包余额不足");
            }
            code.user.balance = code.user.balance.subtract(payment);
            if (discount.signum() > 0) {
                code.volume.used = true;
            }
            JsonObject result = new JsonObject();
            result.addProperty("shop_name", shopName);
            result.addProperty("amount", amount);
            result.addProperty("discounts", discount);
            result.addProperty("payment", payment);
            result.add("adv", new JsonArray());
            code.result = result;
            return result.deepCopy();
        }
    }

    /** An operator sets the repayment notice this mobile's user sees on the "me" page: title, text, link. */
    public void remindRepayment(String mobile, String title, String text, String url) {
        synchronized (server) {
            User user = server.accounts().byMobile(mobile);
            if (user == null) {
                throw new IllegalArgumentException("no such user");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("needNotice", 1);
            notice.addProperty("title", title);
            notice.addProperty("des", text);
            notice.addProperty("url", url);
            notices.put(user.id, notice);
        }
    }

    /** The number of the payment QR code this mobile's user shows now (what a merchant scans), or null. */
    public String paymentCode(String mobile) {
        synchronized (server) {
            User user = server.accounts().byMobile(mobile);
            PaymentCode code = user == null ? null : live(user);
            return code == null ? null : code.no;
        }
    }

    /** The user's usable discount coupon with this id, or a refusal; for gas card top-ups. */
    Volume usableVolume(User user, String id, BigDecimal amount) {
        for (Volume v : volumes) {
            if (v.user == user && String.valueOf(v.id).equals(id)) {
                if (v.state() != 1) {
                    throw ApiException.refuse("该优惠券不可用");
                }
                if (amount != null && amount.compareTo(v.condition()) < 0) {
                    throw ApiException.refuse("未达到该优惠券使用门槛");
                }
                return v;
            }
        }
        throw ApiException.refuse("优惠券不存在");
    }

    /** The user's usable discount coupons, as VolumeVo. */
    JsonArray usableVolumes(User user) {
        JsonArray list = new JsonArray();
        for (Volume v : volumes) {
            if (v.user == user && v.state() == 1) {
                list.add(v.toVo());
            }
        }
        return list;
    }

    // ---- coupon centre and store coupons ----

    /** GET /api/coupon {page}: the catalogue, with user_received for the signed-in user. */
    private Object centre(ApiRequest r) {
        User user = r.userOrNull();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : catalogue.objects("coupons")) {
            JsonObject vo = couponFields(c);
            vo.addProperty("valid_dates", "领取后" + c.get("valid_days").getAsInt() + "天内有效");
            vo.addProperty("user_received", user != null && claimed(user, c.get("id").getAsInt()) ? 1 : 0);
            list.add(vo);
        }
        return Paging.page(list, r);
    }

    /** POST /api/coupon {coupon_id}: claims one coupon of the centre, once per user. */
    private Object claim(ApiRequest r) {
        User user = r.user();
        JsonObject coupon = catalogue.find("coupons", r.require("coupon_id", "请选择优惠券"));
        if (coupon == null) {
            throw ApiException.refuse("优惠券不存在");
        }
        if (claimed(user, coupon.get("id").getAsInt())) {
            throw ApiException.refuse("您已领取过该优惠券");
        }
        String no;
        do {
            no = String.format("%012d", (long) (random.nextDouble() * 1e12));
        } while (byNo(no) != null);
        userCoupons.add(new UserCoupon(userCoupons.size() + 1, user, coupon, no));
        return Result.ok(null, "领取成功");
    }

    /** The number of the user's store coupons still usable. */
    private int count(User user) {
        int n = 0;
        for (UserCoupon c : userCoupons) {
            if (c.user == user && !c.used() && !c.expired()) {
                n++;
            }
        }
        return n;
    }

    /**
     * GET /api/user/coupon {page, status, service_id}: status 1 the usable coupons, -1 the used
     * and expired ones; items have status 0 usable, 1 used, 2 expired, and enable 1 when usable
     * for the given service.
     */
    private Object myCoupons(ApiRequest r) {
        User user = r.user();
        boolean valid = !"-1".equals(r.param("status"));
        String service = r.param("service_id", "");
        List<JsonObject> list = new ArrayList<>();
        for (UserCoupon c : newestFirst(user)) {
            boolean usable = !c.used() && !c.expired();
            if (usable != valid) {
                continue;
            }
            JsonObject vo = userCouponVo(c, r);
            vo.addProperty("status", c.used() ? 1 : c.expired() ? 2 : 0);
            vo.addProperty("enable", usable && fits(c.coupon, service) ? 1 : 0);
            list.add(vo);
        }
        return Paging.page(list, r);
    }

    /** GET /api/coupon/couponlists {status, page}: status 1 to use, 2 used, 3 expired. */
    private Object myStoreCoupons(ApiRequest r) {
        User user = r.user();
        int status = r.intParam("status", 1);
        List<JsonObject> list = new ArrayList<>();
        for (UserCoupon c : newestFirst(user)) {
            int s = c.used() ? 2 : c.expired() ? 3 : 1;
            if (s == status) {
                JsonObject vo = userCouponVo(c, r);
                vo.addProperty("status", s);
                list.add(vo);
            }
        }
        return Paging.page(list, r);
    }

    /** GET /api/coupon/tradedetail {id}: where and when a used coupon was redeemed. */
    private Object tradeDetail(ApiRequest r) {
        UserCoupon c = own(r.user(), r.param("id"));
        if (!c.used()) {
            throw ApiException.refuse("该券尚未使用");
        }
        JsonObject vo = userCouponVo(c, r);
        vo.addProperty("name", c.shopName);
        vo.addProperty("type_name", c.coupon.get("name").getAsString());
        vo.addProperty("time", c.tradeTime);
        vo.addProperty("trade_no", c.tradeNo);
        vo.addProperty("shop_id", c.shopId);
        vo.addProperty("score", c.score);
        vo.addProperty("status", 2);
        return vo;
    }

    /** POST /api/store/listencoupon {couponId}: polled by the QR screen until a merchant redeems. */
    private Object listenCoupon(ApiRequest r) {
        UserCoupon c = own(r.user(), r.param("couponId"));
        if (!c.used()) {
            throw ApiException.refuse("等待商家核销");
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("coupon_trade_id", c.id);
        trade.addProperty("shop_id", c.shopId);
        return trade;
    }

    /** POST /api/store/score {score, coupon_trade_id, shop_id}: rates the shop of a redemption once. */
    private Object score(ApiRequest r) {
        UserCoupon c = own(r.user(), r.param("coupon_trade_id"));
        if (!c.used() || !String.valueOf(c.shopId).equals(r.param("shop_id"))) {
            throw ApiException.refuse("交易不存在");
        }
        if (c.score > 0) {
            throw ApiException.refuse("您已评价过");
        }
        int score = (int) Math.round(Double.parseDouble(r.param("score", "0")));
        if (score < 1 || score > 5) {
            throw ApiException.refuse("请选择评分");
        }
        c.score = score;
        return Result.ok(null, "评价成功");
    }

    // ---- discount coupons ----

    /** GET /api/discount_coupon/lists {state, page}: state 1 usable, 2 used, 3 expired. */
    private Object volumeList(ApiRequest r) {
        User user = r.user();
        int state = r.intParam("state", 1);
        List<JsonObject> list = new ArrayList<>();
        for (int i = volumes.size() - 1; i >= 0; i--) {
            Volume v = volumes.get(i);
            if (v.user == user && v.state() == state) {
                list.add(v.toVo());
            }
        }
        return Paging.page(list, r);
    }

    /** GET /api/discount_coupon/counts: VolumeCountVo. */
    private Object volumeCounts(ApiRequest r) {
        User user = r.user();
        int[] byState = new int[4];
        for (Volume v : volumes) {
            if (v.user == user) {
                byState[0]++;
                byState[v.state()]++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", byState[0]);
        o.addProperty("wait_use_num", byState[1]);
        o.addProperty("used_num", byState[2]);
        o.addProperty("overdue_num", byState[3]);
        return o;
    }

    // ---- payment QR code ----

    /**
     * GET /api/user/payment/qrcode {coupon_id}: a new payment code (the user's earlier ones stop
     * working), optionally carrying one of the user's discount coupons; lists the usable ones.
     */
    private Object paymentCode(ApiRequest r) {
        User user = r.user();
        String couponId = r.param("coupon_id", null);
        Volume volume = couponId == null ? null : usableVolume(user, couponId, null);
        String no = String.format("28%016d", (long) (random.nextDouble() * 1e16));
        PaymentCode code = new PaymentCode(codes.size() + 1, user, no, volume);
        codes.add(code);
        JsonObject vo = new JsonObject();
        vo.addProperty("id", String.valueOf(code.id));
        vo.addProperty("qrcode", "http://" + r.header("Host") + "/qrcode/" + no + ".png");
        vo.addProperty("user_id", String.valueOf(user.id));
        vo.addProperty("qrcode_no", no);
        vo.addProperty("created_at", code.created);
        vo.addProperty("updated_at", code.created);
        vo.add("coupons", usableVolumes(user));
        return vo;
    }

    /** GET /api/user/payment/listenscancode {codeId}: polled until a merchant has charged the code. */
    private Object listenPaymentCode(ApiRequest r) {
        User user = r.user();
        for (PaymentCode c : codes) {
            if (c.user == user && String.valueOf(c.id).equals(r.param("codeId"))) {
                if (c.result == null) {
                    throw ApiException.refuse("等待商家扫码");
                }
                return c.result;
            }
        }
        throw ApiException.refuse("付款码不存在");
    }

    // ---- repayment notice ----

    /** GET /api/memberCoupon/repaymentNotice: the notice an operator set for the user, else needNotice 0. */
    private Object repaymentNotice(ApiRequest r) {
        JsonObject notice = notices.get(r.user().id);
        if (notice == null) {
            notice = new JsonObject();
            notice.addProperty("needNotice", 0);
        }
        return notice;
    }

    // ---- helpers ----

    /** The user's latest payment code, the only one a merchant may charge. */
    private PaymentCode live(User user) {
        PaymentCode last = null;
        for (PaymentCode c : codes) {
            if (c.user == user) {
                last = c;
            }
        }
        return last;
    }

    private boolean claimed(User user, int couponId) {
        for (UserCoupon c : userCoupons) {
            if (c.user == user && c.coupon.get("id").getAsInt() == couponId) {
                return true;
            }
        }
        return false;
    }

    private UserCoupon byNo(String no) {
        for (UserCoupon c : userCoupons) {
            if (c.no.equals(no)) {
                return c;
            }
        }
        return null;
    }

    /** The user's own claimed coupon with this id, or a refusal. */
    private UserCoupon own(User user, String id) {
        for (UserCoupon c : userCoupons) {
            if (c.user == user && String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        throw ApiException.refuse("优惠券不存在");
    }

    private List<UserCoupon> newestFirst(User user) {
        List<UserCoupon> list = new ArrayList<>();
        for (int i = userCoupons.size() - 1; i >= 0; i--) {
            if (userCoupons.get(i).user == user) {
                list.add(userCoupons.get(i));
            }
        }
        return list;
    }

    /** True when the coupon applies to the service (an empty service_ids fits all). */
    private static boolean fits(JsonObject coupon, String serviceId) {
        JsonArray ids = coupon.getAsJsonArray("service_ids");
        if (serviceId.isEmpty() || ids == null || ids.size() == 0) {
            return true;
        }
        for (JsonElement id : ids) {
            if (id.getAsString().equals(serviceId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject couponFields(JsonObject c) {
        JsonObject vo = new JsonObject();
        for (String key : new String[]{"id", "name", "title", "top_title", "type", "service",
                "reduce_price", "condition_price", "message"}) {
            vo.add(key, c.get(key));
        }
        vo.addProperty("amount", BigDecimal.valueOf(c.get("reduce_price").getAsDouble())
                .setScale(2, RoundingMode.HALF_UP).toPlainString());
        return vo;
    }

    private static JsonObject userCouponVo(UserCoupon c, ApiRequest r) {
        JsonObject vo = couponFields(c.coupon);
        vo.addProperty("id", c.id);
        vo.addProperty("number", c.coupon.get("id").getAsInt());
        vo.addProperty("coupon_no", c.no);
        vo.addProperty("start_time", c.start.format(DAY));
        vo.addProperty("end_time", c.end.format(DAY));
        vo.addProperty("valid_dates", c.start.format(DAY) + "至" + c.end.format(DAY));
        vo.addProperty("shop_url_qrcode", "http://" + r.header("Host") + "/qrcode/" + c.no + ".png");
        return vo;
    }
}
