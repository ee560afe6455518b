/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The gas/oil card area (backend-api.md §2.9): cards bound by number, top-ups paid from the
 * wallet or by H5 payment, their records and reminders, card applications, and the card-number
 * recognition of a photo. Texts: {@code replacement/cards.json}.
 * <p>
 * A top-up is an order: paid at once from the wallet ({@code User.balance}), or pending until
 * the payment provider confirms it ({@link #paymentArrived}); a paid order waits on the card
 * (preBalance) until the card company loads it ({@link #cardLoaded}). Recognition is an outside
 * OCR service: here it answers the number {@link #recordCardImage} recorded for the image.
 */
public final class Cards {

    /** A card bound by a user. */
    private static final class Card {
        final int id;
        final User user;
        final String number;
        final int type;
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal preBalance = BigDecimal.ZERO;
        String updated = now();

        Card(int id, User user, String number, int type) {
            this.id = id;
            this.user = user;
            this.number = number;
            this.type = type;
        }
    }

    /** A top-up of a card. */
    private static final class Order {
        final int id;
        final String no;
        final Card card;
        final BigDecimal amount;
        final BigDecimal discount;
        final Coupons.Volume volume;
        final String channel;
        final String created = now();
        boolean paid;
        boolean loaded;
        final List<String> reminders = new ArrayList<>();

        Order(int id, Card card, BigDecimal amount, Coupons.Volume volume, String channel) {
            this.id = id;
            this.no = "GC" + System.currentTimeMillis() + id;
            this.card = card;
            this.amount = amount;
            this.volume = volume;
            this.discount = volume == null ? BigDecimal.ZERO : volume.discount().min(amount);
            this.channel = channel;
        }

        BigDecimal actual() {
            return amount.subtract(discount);
        }
    }

    /** A card or maintenance-coupon application (ApplyRecordVo). */
    private static final class Application {
        final int id;
        final User user;
        final String type;
        final String receiveType;
        final String car;
        final String created = now();

        Application(int id, User user, String type, String receiveType, String car) {
            this.id = id;
            this.user = user;
            this.type = type;
            this.receiveType = receiveType;
            this.car = car;
        }
    }

    private final BackendServer server;
    private final Catalogue catalogue = Catalogue.load("replacement/cards.json");
    private final List<Card> cards = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Application> applications = new ArrayList<>();
    /** Card numbers recorded for photos, by the SHA-256 of the image bytes. */
    private final Map<String, String> recognised = new HashMap<>();
    private int nextCardId = 1;
    private boolean delayed;

    Cards(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.get("/api/card/cardlist/{uid}", this::cardList)
                .post("/api/card/addcard", this::addCard)
                .post("/api/card/delete", this::deleteCard)
                .get("/api/card/recharge/{uid}/{card_id}", this::rechargeInfo)
                .get("/api/card/notice", r -> catalogue.object("recharge_notice"))
                .get("/api/card/checktime", this::checkTime)
                .post("/api/card/postapplyrebate", this::topUp)
                .post("/api/card/postapplycard", this::topUpState)
                .get("/pay/{channel}/{order_no}", this::payPage)
                .get("/api/card/applylist/{uid}", this::topUpList)
                .post("/api/card/postreminder", this::remind)
                .get("/api/user/waitamount/{uid}", this::waitAmount)
                .post("/api/tool/cardScan", this::cardScan)
                .get("/api/user/getcardshop", r -> catalogue.object("card_shop"))
                .post("/api/user/saveappoint", this::applyCard)
                .post("/api/user/storeappoint", this::applyFreeCard)
                .post("/api/user/getoilgas", this::applyCardByPlate)
                .post("/api/user/checkappoint", r -> applied(r, type(r.param("type")), plate(r.user(), r.param("car_id"))))
                .post("/api/coupon/applycoupon", this::applyMaintenance)
                .post("/api/user/maint/checkapply", r -> applied(r, "maint", plate(r.user(), r.param("car_id"))))
                .get("/api/user/cardAppointList", this::applicationList);
    }

    // ---- admin calls ----

    /** The OCR service learns that this photo shows this card number (a test or operator says so). */
    public void recordCardImage(byte[] image, String cardNumber) {
        synchronized (server) {
            recognised.put(sha256(image), cardNumber);
        }
    }

    /** The payment provider confirms an H5 (Alipay/WeChat) top-up: the order is paid. */
    public void paymentArrived(String orderNo) {
        synchronized (server) {
            Order o = order(orderNo);
            if (o.paid) {
                return;
            }
            if (o.volume != null) {
                o.volume.used = true;
            }
            paid(o);
        }
    }

    /** The card company loads a paid top-up onto the card: preBalance moves to the balance. */
    public void cardLoaded(String orderNo) {
        synchronized (server) {
            Order o = order(orderNo);
            if (!o.paid || o.loaded) {
                throw ApiException.refuse("该订单不能圈存");
            }
            o.loaded = true;
            o.card.preBalance = o.card.preBalance.subtract(o.amount);
            o.card.balance = o.card.balance.add(o.amount);
            o.card.updated = now();
        }
    }

    /** Holidays: while on, a wallet top-up first shows the delay notice (checktime answers it). */
    public void delayTopUps(boolean on) {
        synchronized (server) {
            delayed = on;
        }
    }

    /** The number of the latest top-up order of this mobile's user, or null. */
    public String lastOrderNo(String mobile) {
        synchronized (server) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).card.user.mobile.equals(mobile)) {
                    return orders.get(i).no;
                }
            }
            return null;
        }
    }

    // ---- cards ----

    /** GET /api/card/cardlist/{uid} {page}: the signed-in user's cards. */
    private Object cardList(ApiRequest r) {
        User user = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (Card c : cards) {
            if (c.user == user) {
                list.add(cardVo(c));
            }
        }
        return Paging.page(list, r);
    }

    /** POST /api/card/addcard {card_num}: binds a card; oil or gas by its number. */
    private Object addCard(ApiRequest r) {
        User user = r.user();
        String number = r.require("card_num", "请输入油气卡卡号").replace(" ", "");
        for (Card c : cards) {
            if (c.number.equals(number)) {
                throw ApiException.refuse(c.user == user ? "您已绑定该卡" : "该卡已被其他用户绑定");
            }
        }
        int type = 2;
        for (JsonElement prefix : catalogue.array("oil_prefixes")) {
            if (number.startsWith(prefix.getAsString())) {
                type = 1;
            }
        }
        Card card = new Card(nextCardId++, user, number, type);
        cards.add(card);
        JsonObject vo = cardVo(card);
        vo.addProperty("msg", text("bind_msg"));
        return Result.ok(vo, "绑定成功");
    }

    /** POST /api/card/delete {bind_id}: unbinds one of the user's cards. */
    private Object deleteCard(ApiRequest r) {
        Card card = ownCard(r.user(), r.param("bind_id"));
        cards.remove(card);
        return Result.ok("解绑成功", "解绑成功");
    }

    /** GET /api/card/recharge/{uid}/{card_id}: the card, the wallet balance (amount) and usable coupons. */
    private Object rechargeInfo(ApiRequest r) {
        User user = r.user();
        JsonObject vo = cardVo(ownCard(user, r.param("card_id")));
        vo.addProperty("amount", user.balance);
        vo.add("coupons", server.coupons().usableVolumes(user));
        return vo;
    }

    /** GET /api/card/checktime: the delay notice (CardCheckTime) while top-ups are delayed. */
    private Object checkTime(ApiRequest r) {
        if (!delayed) {
            throw ApiException.refuse("即时到账");
        }
        return catalogue.object("delay_notice");
    }

    // ---- top-ups ----

    /**
     * POST /api/card/postapplyrebate {card_id, card_num, amount, channel, coupon_id}: baepay pays
     * amount less the coupon from the wallet at once (GasCardVo); alipay/wxpay make a pending
     * order and answer where to pay it (PayInfoVo).
     */
    private Object topUp(ApiRequest r) {
        User user = r.user();
        Card card = ownCard(user, r.param("card_id"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.require("amount", "请输入充值金额"));
        } catch (NumberFormatException e) {
            throw ApiException.refuse("请输入正确的金额");
        }
        if (amount.signum() <= 0) {
            throw ApiException.refuse("请输入正确的金额");
        }
        String couponId = r.param("coupon_id", null);
        Coupons.Volume volume = couponId == null ? null : server.coupons().usableVolume(user, couponId, amount);
        String channel = r.param("channel", "");
        Order order = new Order(orders.size() + 1, card, amount, volume, channel);
        if (channel.equals("baepay")) {
            if (user.balance.compareTo(order.actual()) < 0) {
                throw ApiException.refuse("钱包余额不足");
            }
            user.balance = user.balance.subtract(order.actual());
            if (volume != null) {
                volume.used = true;
            }
            orders.add(order);
            paid(order);
            return Result.ok(orderVo(order), "充值成功");
        }
        if (!channel.equals("alipay") && !channel.equals("wxpay")) {
            throw ApiException.refuse("不支持的支付方式");
        }
        orders.add(order);
        String pay = "http://" + r.header("Host") + "/pay/" + channel + "/" + order.no;
        JsonObject info = new JsonObject();
        info.addProperty("order_no", order.no);
        info.addProperty("payment", pay);
        info.addProperty("wxpay", pay);
        return info;
    }

    /** GET /pay/{channel}/{order_no}: the H5 payment page; the provider confirms through paymentArrived. */
    private Object payPage(ApiRequest r) {
        Order o = order(r.param("order_no"));
        String page = "<html><head><meta charset='utf-8'></head><body><h3>油气卡充值</h3><p>订单号 " + o.no
                + "</p><p>应付 ¥" + money(o.actual()) + "</p><p>" + (o.paid ? "已支付" : "请在" + r.param("channel") + "中完成支付")
                + "</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
    }

    /** POST /api/card/postapplycard {order_no}: polled; success once the order is paid. */
    private Object topUpState(ApiRequest r) {
        Order o = order(r.require("order_no", "订单不存在"));
        if (o.card.user != r.user()) {
            throw ApiException.refuse("订单不存在");
        }
        if (!o.paid) {
            throw ApiException.refuse("等待支付结果");
        }
        return orderVo(o);
    }

    /** GET /api/card/applylist/{uid} {page}: the user's paid top-ups, newest first; status 1 loaded. */
    private Object topUpList(ApiRequest r) {
        User user = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.card.user == user && o.paid) {
                list.add(orderVo(o));
            }
        }
        return Paging.page(list, r);
    }

    /** POST /api/card/postreminder {apply_id, body}: chases a top-up not yet on the card. */
    private Object remind(ApiRequest r) {
        User user = r.user();
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(r.param("apply_id")) && o.card.user == user && o.paid) {
                if (o.loaded) {
                    throw ApiException.refuse("该笔充值已到账");
                }
                o.reminders.add(r.param("body", ""));
                return Result.ok(orderVo(o), "催单已提交");
            }
        }
        throw ApiException.refuse("充值记录不存在");
    }

    /** GET /api/user/waitamount/{uid}: WaitAmout, the paid top-ups not yet on the cards. */
    private Object waitAmount(ApiRequest r) {
        User user = r.user();
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders) {
            if (o.card.user == user && o.paid && !o.loaded) {
                sum = sum.add(o.amount);
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("amount", money(sum));
        return vo;
    }

    // ---- recognition ----

    /** POST /api/tool/cardScan {url}: the card number in an uploaded photo (CardScanVo). */
    private Object cardScan(ApiRequest r) {
        byte[] image = server.uploads().bytes(r.require("url", "请上传图片"));
        if (image == null) {
            throw ApiException.refuse("图片不存在");
        }
        String number = recognised.get(sha256(image));
        if (number == null) {
            throw ApiException.refuse("未能识别卡号，请手动输入");
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("state", true);
        vo.addProperty("errCode", 0);
        vo.addProperty("message", number);
        return vo;
    }

    // ---- applications ----

    /**
     * POST /api/user/saveappoint {mobile, car_number, car_model, type ("1", "2" or "1,2"),
     * receive_type (1 pick up, 2 by post: name, address, id_card needed)}.
     */
    private Object applyCard(ApiRequest r) {
        User user = r.user();
        String car = r.require("car_number", "请填写车牌号");
        r.require("car_model", "请填写车辆型号");
        String receive = r.param("receive_type", "");
        if (!receive.equals("1") && !receive.equals("2")) {
            throw ApiException.refuse("请选择领取方式");
        }
        if (receive.equals("2")) {
            r.require("name", "请填写收货人");
            r.require("mobile", "请填写手机号码");
            r.require("address", "请填写详细地址");
            r.require("id_card", "请填写身份证号");
        }
        List<String> types = new ArrayList<>();
        for (String t : r.require("type", "请选择您要申请卡的类型").split(",")) {
            types.add(type(t.trim()));
        }
        for (String t : types) {
            if (find(user, t, null) != null) {
                throw ApiException.refuse("您已申请过" + label("types", t));
            }
        }
        for (String t : types) {
            applications.add(new Application(applications.size() + 1, user, t, receive, car));
        }
        return Result.ok(null, "申请成功");
    }

    /** POST /api/user/storeappoint {mobile, car_id, address_id, type}: a free card, sent by post. */
    private Object applyFreeCard(ApiRequest r) {
        User user = r.user();
        String type = type(r.param("type"));
        String car = plate(user, r.require("car_id", "请绑定车辆"));
        r.require("address_id", "请选择收货地址");
        return apply(user, type, "2", car);
    }

    /** POST /api/user/getoilgas {car_number, name, type, target, device_num}: a card by plate or frame no. */
    private Object applyCardByPlate(ApiRequest r) {
        User user = r.user();
        r.require("name", "请输入姓名");
        String car = r.require("car_number", "1".equals(r.param("target")) ? "请输入车牌号" : "请输入车架号");
        return apply(user, type(r.param("type")), "2", car);
    }

    /** POST /api/coupon/applycoupon {car_id}: a maintenance coupon for a bound car. */
    private Object applyMaintenance(ApiRequest r) {
        return apply(r.user(), "maint", "1", plate(r.user(), r.require("car_id", "请绑定车辆")));
    }

    /** checkappoint / maint/checkapply: success when this car already has such an application. */
    private Object applied(ApiRequest r, String type, String car) {
        if (find(r.user(), type, car) == null) {
            throw ApiException.refuse("可以申请");
        }
        return Result.ok(null, "该车辆已经申请");
    }

    /** GET /api/user/cardAppointList {page}: ApplyRecordVo, newest first. */
    private Object applicationList(ApiRequest r) {
        User user = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (int i = applications.size() - 1; i >= 0; i--) {
            Application a = applications.get(i);
            if (a.user == user) {
                JsonObject vo = new JsonObject();
                vo.addProperty("created_at", a.created);
                vo.addProperty("type", label("types", a.type));
                vo.addProperty("receive_type", label("receive_types", a.receiveType));
                vo.addProperty("state", "审核中");
                vo.addProperty("status", 0);
                vo.addProperty("remark", "车辆：" + a.car);
                list.add(vo);
            }
        }
        return Paging.page(list, r);
    }

    private Object apply(User user, String type, String receive, String car) {
        if (find(user, type, car) != null) {
            throw ApiException.refuse("该车辆已经申请");
        }
        applications.add(new Application(applications.size() + 1, user, type, receive, car));
        return Result.ok(null, "申请已提交，请等待审核");
    }

    /** The plate of the user's car with this id, which applications keep. */
    private String plate(User user, String carId) {
        return server.cars().carVo(user, carId).get("car_number").getAsString();
    }

    /** The user's application of this type (for this car, unless car is null), or null. */
    private Application find(User user, String type, String car) {
        for (Application a : applications) {
            if (a.user == user && a.type.equals(type) && (car == null || a.car.equals(car))) {
                return a;
            }
        }
        return null;
    }

    /** Card type "1" oil or "2" gas, or a refusal. */
    private static String type(String t) {
        if (!"1".equals(t) && !"2".equals(t)) {
            throw ApiException.refuse("请选择您要申请卡的类型");
        }
        return t;
    }

    // ---- helpers ----

    private void paid(Order o) {
        o.paid = true;
        o.card.preBalance = o.card.preBalance.add(o.amount);
        o.card.updated = now();
    }

    private Order order(String no) {
        for (Order o : orders) {
            if (o.no.equals(no)) {
                return o;
            }
        }
        throw ApiException.refuse("订单不存在");
    }

    private Card ownCard(User user, String id) {
        for (Card c : cards) {
            if (c.user == user && String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        throw ApiException.refuse("油气卡不存在");
    }

    private JsonObject cardVo(Card c) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", c.id);
        vo.addProperty("user_id", c.user.id);
        vo.addProperty("card_num", c.number);
        vo.addProperty("card_type", c.type);
        vo.addProperty("name", c.user.name);
        vo.addProperty("bind", 1);
        vo.addProperty("balance", c.balance);
        vo.addProperty("preBalance", c.preBalance);
        vo.addProperty("time", c.updated);
        vo.addProperty("notice", text("card_notice"));
        return vo;
    }

    /** A top-up as the app's GasCardVo: the card, the order and what the result screen shows. */
    private JsonObject orderVo(Order o) {
        JsonObject vo = cardVo(o.card);
        vo.addProperty("id", o.id);
        vo.addProperty("apply_no", o.no);
        vo.addProperty("amount", o.amount);
        vo.addProperty("discount", o.discount);
        vo.addProperty("actual", o.actual());
        vo.addProperty("rebatemoney", 0);
        vo.addProperty("status", o.loaded ? 1 : 0);
        vo.addProperty("time", o.created);
        vo.addProperty("msg", text("recharge_msg"));
        vo.addProperty("notice", text("recharge_result_notice"));
        vo.addProperty("video_url", text("video_url"));
        return vo;
    }

    private String text(String key) {
        return catalogue.object("texts").get(key).getAsString();
    }

    private String label(String group, String key) {
        return catalogue.object(group).get(key).getAsString();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return LocalDateTime.now().format(Coupons.TIME);
    }

    private static String sha256(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
            return new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
