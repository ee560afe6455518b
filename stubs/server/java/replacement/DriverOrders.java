/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The driver-orders area (backend-api.md §2.15 and §4): a driver's work state, passenger orders
 * offered to the online drivers, the atomic grab, the trip's states (accepted 2, driver at the
 * pick-up 3, driving 4, at the destination 5, bill issued and unpaid 6, paid 7; 0 waiting for a
 * driver, 1 cancelled), cancelling under the cancel rules, bills, payment, payment reminders, the
 * trip history, and the driver websocket at {@code /websocket/<user_id>}.
 * <p>
 * The socket pushes 900 (a new order) to online drivers, 3001 (an order cancelled) to its driver,
 * 1001 (a track batch stored) and 200 (the live fare, from the distance the stored track covers)
 * while driving; every other message it receives is answered with code 100, which keeps the
 * app's 21-second watchdog quiet. The rules (fares, charter packages, cancel rules) are in
 * replacement/driver_orders.json. Passengers are outside the app: placing, cancelling and paying
 * an order are admin calls.
 */
public final class DriverOrders {

    public static final int WAITING = 0;
    public static final int CANCELLED = 1;
    public static final int ACCEPTED = 2;
    public static final int AT_PICKUP = 3;
    public static final int DRIVING = 4;
    public static final int AT_DESTINATION = 5;
    public static final int UNPAID = 6;
    public static final int PAID = 7;

    public static final int APPOINTMENT = 1;
    public static final int REAL_TIME = 2;
    public static final int CHARTER = 3;

    /** Socket codes sent to the app. */
    private static final int NEW_ORDER = 900;
    private static final int ORDER_CANCELLED = 3001;
    private static final int TRACK_STORED = 1001;
    private static final int LIVE_FARE = 200;
    private static final int RECEIVED = 100;
    /** Town speed for the estimated arrival at the pick-up, km/h. */
    private static final double KMH = 30;

    /** A user's driver side: work state, position, earnings and socket. */
    private static final class Driver {
        final User user;
        int workState;
        long onlineSince;
        long onlineSeconds;
        Double lat;
        Double lng;
        BigDecimal income = BigDecimal.ZERO;
        WebSocket socket;
        /** The last operTypes received over the socket, oldest first. */
        final List<String> received = new ArrayList<>();

        Driver(User user) {
            this.user = user;
        }

        /** Taking orders (only a certified driver can start). */
        boolean online() {
            return workState == 1;
        }

        long onlineTime(long now) {
            return onlineSeconds + (workState == 1 ? (now - onlineSince) / 1000 : 0);
        }
    }

    /** One passenger order and its trip. Times are epoch seconds. */
    private static final class Order {
        int id;
        int type;
        String passengerMobile;
        int userId;
        Driver driver;
        int state = WAITING;
        String startAddress;
        double startLat;
        double startLng;
        String destinationAddress = "";
        double destinationLat;
        double destinationLng;
        long createdAt;
        long bookingTime;
        long acceptedAt;
        long driverArriveTime;
        long startOffTime;
        long endTime;
        JsonObject charter;
        int pressState;
        int cancelType;
        int dutyParty;
        int dutyState;
        String dutyInfo = "";
        BigDecimal roadPrice = BigDecimal.ZERO;
        BigDecimal otherPrice = BigDecimal.ZERO;
        BigDecimal payAmount;
        String incomeState = "";
        int onlinePay = 1;
        int offlinePay = 1;
        /** Declared by its driver for a passenger met offline. */
        boolean declared;
        /** Track points while driving: {time, lat, lng}, in time order. */
        final List<double[]> track = new ArrayList<>();
        /** serialNo of every correctionBias batch stored. */
        final Set<String> batches = new HashSet<>();
        /** The bill frozen at the destination. */
        List<JsonObject> bill;
    }

    private final BackendServer server;
    private final Catalogue rules = Catalogue.load("replacement/driver_orders.json");
    private final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();

    DriverOrders(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.post("/api/driver/set_work_state", this::setWorkState)
                .get("/api/driver/order/wait_receives", this::waitReceives)
                .post("/api/driver/order/receive", this::receive)
                .get("/api/driver/order/today_booking_list", this::todayBookings)
                .get("/api/driver/order/detail", r -> detail(own(r)))
                .get("/api/driver/order/pre_cancel", this::preCancel)
                .post("/api/driver/order/cancel", this::cancel)
                .get("/api/driver/cancel_rule", r -> field("url", rules.object("cancel").get("rule_url")))
                .post("/api/driver/order/driver_arrive", this::driverArrive)
                .post("/api/driver/order/user_arrive", this::userArrive)
                .post("/api/driver/order/end", this::end)
                .get("/api/driver/order/pre_bill", r -> bill(own(r, AT_DESTINATION)))
                .post("/api/driver/order/create_bill", r -> collect(r, true))
                .post("/api/driver/order/pay/offline", r -> collect(r, false))
                .get("/api/driver/order/bill", this::schedule)
                .post("/api/driver/order/press/money", this::pressMoney)
                .get("/api/driver/rule/press_money", r -> field("rule", rules.array("press_money")))
                .get("/api/driver/order/list", this::list)
                .get("/websocket/{uid}", this::socket);
    }

    // ---- admin calls: what passengers and the operator do ----

    /**
     * A passenger places an appointment (type 1, booked for {@code bookingTime}, epoch seconds) or
     * real-time (type 2) order; it is pushed (900) to the online drivers. Returns its id.
     */
    public int placeOrder(String passengerMobile, int type, String from, double fromLat, double fromLng,
                          String to, double toLat, double toLng, long bookingTime) {
        synchronized (server) {
            Order o = newOrder(passengerMobile, type, from, fromLat, fromLng, bookingTime);
            o.destinationAddress = to;
            o.destinationLat = toLat;
            o.destinationLng = toLng;
            offer(o);
            return o.id;
        }
    }

    /** A passenger books a time-based charter on package {@code pack} of the rules; pushed as 900. */
    public int placeCharter(String passengerMobile, String from, double fromLat, double fromLng, int pack,
                            long bookingTime) {
        synchronized (server) {
            Order o = newOrder(passengerMobile, CHARTER, from, fromLat, fromLng, bookingTime);
            o.charter = rules.objects("charter").get(pack);
            o.destinationLat = fromLat;
            o.destinationLng = fromLng;
            offer(o);
            return o.id;
        }
    }

    /**
     * The passenger cancels. After the free waiting time at the pick-up the passenger is at fault.
     * Its driver, or while nobody took it every online driver, hears 3001.
     */
    public void cancelByPassenger(int orderId) {
        synchronized (server) {
            Order o = order(orderId);
            if (o.state > AT_PICKUP || o.state == CANCELLED) {
                throw ApiException.refuse("订单不能取消");
            }
            boolean late = o.state == AT_PICKUP && waitedMinutes(o, now()) > fare("free_wait_minutes").intValue();
            o.state = CANCELLED;
            o.cancelType = 1;
            o.dutyParty = late ? 1 : 0;
            o.dutyState = late ? 1 : 0;
            o.dutyInfo = late ? "乘客超时未上车后取消，乘客有责" : "乘客取消订单，司机无责";
            JsonObject push = code(ORDER_CANCELLED);
            push.addProperty("orderId", o.id);
            if (o.driver != null) {
                send(o.driver, push);
            } else {
                for (Driver d : drivers.values()) {
                    if (d.online()) {
                        send(d, push);
                    }
                }
            }
        }
    }

    /** The passenger pays an issued bill online: the order is paid and the driver earns it. */
    public void passengerPays(int orderId) {
        synchronized (server) {
            Order o = order(orderId);
            if (o.state != UNPAID) {
                throw ApiException.refuse("订单不是待支付状态");
            }
            paid(o, "乘客已在线支付");
        }
    }

    /** The order as the app's OrderDetailVo, plus travel_distance (km of the stored track). */
    public JsonObject orderDetail(int orderId) {
        synchronized (server) {
            return detail(order(orderId));
        }
    }

    /** The last 100 operTypes the driver with this mobile sent over the socket, oldest first. */
    public List<String> socketMessages(String mobile) {
        synchronized (server) {
            return new ArrayList<>(driver(server.accounts().byMobile(mobile)).received);
        }
    }

    /** Whether the driver with this mobile has a socket open. */
    public boolean connected(String mobile) {
        synchronized (server) {
            return driver(server.accounts().byMobile(mobile)).socket != null;
        }
    }

    /**
     * The driver declares an order for a passenger met offline (DriverProfiles checks the form):
     * a real-time order the driver has taken at once.
     */
    void declare(User user, String tel, String from, double fromLat, double fromLng, String to, double toLat,
                 double toLng) {
        Order o = newOrder(tel, REAL_TIME, from, fromLat, fromLng, 0);
        o.destinationAddress = to;
        o.destinationLat = toLat;
        o.destinationLng = toLng;
        o.driver = driver(user);
        o.state = ACCEPTED;
        o.acceptedAt = now();
        o.declared = true;
    }

    // ---- work state ----

    /**
     * Adds this area's DriverInfoVo fields: the work state, online time, poll interval, the order
     * to resume (a trip under way), the trip counts and the income.
     */
    void addWork(User user, JsonObject vo) {
        Driver d = driver(user);
        int orderNum = 0;
        int paid = 0;
        int unpaid = 0;
        Order current = null;
        for (Order o : orders) {
            if (o.driver != d || o.state == CANCELLED) {
                continue;
            }
            orderNum++;
            paid += o.state == PAID ? 1 : 0;
            unpaid += o.state == UNPAID ? 1 : 0;
            if (underWay(o)) {
                current = o;
            }
        }
        vo.addProperty("order_id", current == null ? 0 : current.id);
        vo.addProperty("order_num", orderNum);
        vo.addProperty("income", money(d.income));
        vo.addProperty("online_time", d.onlineTime(System.currentTimeMillis()));
        vo.addProperty("round_second", rules.object("console").get("round_second").getAsInt());
        vo.addProperty("work_state", d.workState);
        vo.addProperty("paid_order_num", paid);
        vo.addProperty("wait_pay_num", unpaid);
    }

    /** POST /api/driver/set_work_state {state 1|0}: starts or stops taking orders. */
    private Object setWorkState(ApiRequest r) {
        Driver d = driver(r.user());
        int state = r.intParam("state", -1);
        if (state != 0 && state != 1) {
            throw ApiException.refuse("参数错误");
        }
        if (!server.driverProfiles().certified(d.user)) {
            throw ApiException.refuse("请先完成司机认证");
        }
        long now = System.currentTimeMillis();
        if (state == 1 && d.workState != 1) {
            d.onlineSince = now;
        } else if (state == 0 && d.workState == 1) {
            d.onlineSeconds = d.onlineTime(now);
        }
        d.workState = state;
        return Result.ok(null, state == 1 ? "已开始接单" : "已收工");
    }

    // ---- offers and grabbing ----

    /** GET /api/driver/order/wait_receives {lat, lng}: the orders nobody took yet, as SocketVo. */
    private Object waitReceives(ApiRequest r) {
        Driver d = driver(r.user());
        locate(d, r.param("lat"), r.param("lng"));
        JsonArray list = new JsonArray();
        if (d.online()) {
            for (Order o : orders) {
                if (o.state == WAITING) {
                    list.add(offerVo(o, d));
                }
            }
        }
        return list;
    }

    /**
     * POST /api/driver/order/receive {oid, lat, lng}: the grab. Only one driver gets an order: the
     * others hear 1 (taken); a cancelled order answers 2; a driver with a trip under way 3.
     */
    private Object receive(ApiRequest r) {
        Driver d = driver(r.user());
        if (!d.online()) {
            throw new ApiException(4, "请先开始接单");
        }
        Order o = find(r.intParam("oid", 0));
        if (o == null || o.state == CANCELLED) {
            throw new ApiException(2, "订单已取消");
        }
        if (o.driver != null) {
            if (o.driver == d) {
                return Result.ok(null, "您已抢到该订单");
            }
            throw new ApiException(1, "订单已被抢");
        }
        if (o.type == REAL_TIME && busy(d)) {
            throw new ApiException(3, "您有未完成的订单");
        }
        locate(d, r.param("lat"), r.param("lng"));
        o.driver = d;
        o.state = ACCEPTED;
        o.acceptedAt = now();
        return Result.ok(null, "抢单成功");
    }

    /** GET /api/driver/order/today_booking_list: taken appointments and charters due by tonight. */
    private Object todayBookings(ApiRequest r) {
        Driver d = driver(r.user());
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 59);
        List<Order> due = new ArrayList<>();
        for (Order o : orders) {
            if (o.driver == d && o.type != REAL_TIME && o.state == ACCEPTED
                    && o.bookingTime <= endOfDay.getTimeInMillis() / 1000) {
                due.add(o);
            }
        }
        Collections.sort(due, (a, b) -> Long.compare(a.bookingTime, b.bookingTime));
        JsonArray list = new JsonArray();
        for (Order o : due) {
            JsonObject vo = new JsonObject();
            vo.addProperty("id", o.id);
            vo.addProperty("type", o.type);
            vo.addProperty("meal_title", o.charter == null ? "" : o.charter.get("title").getAsString());
            vo.addProperty("booking_time", time("HH:mm", o.bookingTime));
            vo.addProperty("push_time", time("yyyy-MM-dd HH:mm", o.createdAt));
            list.add(vo);
        }
        return list;
    }

    // ---- cancelling ----

    /** GET /api/driver/order/pre_cancel {oid}: ResponsVo {tip[], duty_state 1 at fault}. */
    private Object preCancel(ApiRequest r) {
        Order o = cancellable(r);
        boolean duty = driverAtFault(o);
        JsonObject vo = new JsonObject();
        vo.add("tip", rules.object("cancel").get(duty ? "tips_duty" : "tips_free"));
        vo.addProperty("duty_state", duty ? 1 : 0);
        return vo;
    }

    /** POST /api/driver/order/cancel {oid, lat, lng}: the driver cancels before the passenger boards. */
    private Object cancel(ApiRequest r) {
        Order o = cancellable(r);
        boolean duty = driverAtFault(o);
        o.state = CANCELLED;
        o.cancelType = 2;
        o.dutyParty = duty ? 2 : 0;
        o.dutyState = duty ? 1 : 0;
        o.dutyInfo = duty ? "司机取消订单，司机有责" : "司机取消订单，司机无责";
        return Result.ok(null, "取消成功");
    }

    private Order cancellable(ApiRequest r) {
        Order o = own(r);
        if (o.state != ACCEPTED && o.state != AT_PICKUP) {
            throw ApiException.refuse(o.state == CANCELLED ? "订单已取消" : "行程已开始，不能取消");
        }
        return o;
    }

    /**
     * The cancel rules: free within the first minutes after taking an order (for a booking, until
     * shortly before its time), and free once the passenger is late at the pick-up.
     */
    private boolean driverAtFault(Order o) {
        JsonObject rule = rules.object("cancel");
        long now = now();
        if (o.state == AT_PICKUP && waitedMinutes(o, now) > fare("free_wait_minutes").intValue()) {
            return false;
        }
        if (o.type != REAL_TIME) {
            return o.bookingTime - now < rule.get("appointment_free_hours_before").getAsLong() * 3600;
        }
        return now - o.acceptedAt > rule.get("free_minutes_after_accept").getAsLong() * 60;
    }

    // ---- the trip ----

    /** POST /api/driver/order/driver_arrive {oid, lat, lng}: 2 → 3. */
    private Object driverArrive(ApiRequest r) {
        Order o = own(r);
        step(o, ACCEPTED);
        o.state = AT_PICKUP;
        o.driverArriveTime = now();
        locate(o.driver, r.param("lat"), r.param("lng"));
        return Result.ok(null, "已到达上车点");
    }

    /** POST /api/driver/order/user_arrive {oid, lat, lng}: 3 → 4; the track starts here. */
    private Object userArrive(ApiRequest r) {
        Order o = own(r);
        step(o, AT_PICKUP);
        o.state = DRIVING;
        o.startOffTime = now();
        Double lat = number(r.param("lat"));
        Double lng = number(r.param("lng"));
        boolean fix = lat != null && lng != null && (lat != 0 || lng != 0);
        addPoint(o, o.startOffTime, fix ? lat : o.startLat, fix ? lng : o.startLng);
        return Result.ok(null, "行程开始");
    }

    /** POST /api/driver/order/end {oid, lat, lng}: 4 → 5; the meter stops and the bill is made. */
    private Object end(ApiRequest r) {
        Order o = own(r);
        step(o, DRIVING);
        o.endTime = now();
        Double lat = number(r.param("lat"));
        Double lng = number(r.param("lng"));
        if (lat != null && lng != null && (lat != 0 || lng != 0)) {
            addPoint(o, o.endTime, lat, lng);
        }
        o.state = AT_DESTINATION;
        o.bill = fareItems(o, o.endTime);
        return Result.ok(null, "已到达目的地");
    }

    /**
     * POST create_bill (online) or pay/offline {oid, lat, lng, road_price, other_price}: 5 → 6
     * awaiting the passenger's payment (reminders allowed), or 5 → 7 collected by the driver.
     */
    private Object collect(ApiRequest r, boolean online) {
        Order o = own(r, AT_DESTINATION);
        if (o.state != AT_DESTINATION) {
            throw ApiException.refuse("订单已发起收款");
        }
        if (online && o.onlinePay != 1) {
            throw ApiException.refuse("本单只能线下收款");
        }
        o.roadPrice = fee(r.param("road_price"));
        o.otherPrice = fee(r.param("other_price"));
        o.payAmount = total(o.bill).add(o.roadPrice).add(o.otherPrice);
        if (online) {
            o.state = UNPAID;
            o.pressState = 1;
            return Result.ok(null, "已发起收款，等待乘客支付");
        }
        paid(o, "已线下收款");
        return Result.ok(null, "收款完成");
    }

    /** GET /api/driver/order/bill {oid}: ScheduleVo, the fee detail of a finished trip. */
    private Object schedule(ApiRequest r) {
        Order o = own(r, AT_DESTINATION);
        JsonArray bills = new JsonArray();
        for (JsonObject item : o.bill) {
            JsonObject b = item.deepCopy();
            b.addProperty("money", money(item.get("money").getAsBigDecimal()));
            b.addProperty("value", b.get("money").getAsString() + "元");
            bills.add(b);
        }
        bills.add(item("路桥费", money(o.roadPrice) + "元", o.roadPrice));
        bills.add(item("其他费用", money(o.otherPrice) + "元", o.otherPrice));
        BigDecimal amount = o.payAmount != null ? o.payAmount : total(o.bill);
        JsonObject vo = new JsonObject();
        vo.addProperty("pay_amount", money(amount));
        vo.add("bills", bills);
        vo.addProperty("discount", "0.00");
        vo.addProperty("wait_time", waitedMinutes(o, o.startOffTime));
        return vo;
    }

    /** POST /api/driver/order/press/money {oid}: one SMS reminder per unpaid order. */
    private Object pressMoney(ApiRequest r) {
        Order o = own(r);
        if (o.state != UNPAID) {
            throw ApiException.refuse("该订单无需催款");
        }
        if (o.pressState != 1) {
            throw ApiException.refuse("已经催过款了");
        }
        o.pressState = 2;
        System.out.println("[replacement] SMS to " + o.passengerMobile + ": 请支付代驾订单" + o.id + "的车费"
                + money(o.payAmount) + "元");
        return Result.ok(null, "已短信提醒乘客付款");
    }

    /** GET /api/driver/order/list {state all|wait_pay|end, page, limit}: the driver's trips. */
    private Object list(ApiRequest r) {
        Driver d = driver(r.user());
        String state = r.param("state", "all");
        List<JsonObject> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.driver != d || state.equals("wait_pay") && o.state != UNPAID
                    || state.equals("end") && o.state != PAID) {
                continue;
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("id", o.id);
            vo.addProperty("total_amount", o.payAmount == null ? "0.00" : money(o.payAmount));
            vo.addProperty("duty_party", o.dutyParty);
            vo.addProperty("destination_address", o.destinationAddress);
            vo.addProperty("cancel_type", o.cancelType);
            vo.addProperty("state", o.state);
            vo.addProperty("duty_info", o.dutyInfo);
            vo.addProperty("duty_state", o.dutyState);
            vo.addProperty("created_at", time("yyyy-MM-dd HH:mm", o.createdAt));
            vo.addProperty("start_address", o.startAddress);
            list.add(vo);
        }
        return Paging.page(list, r);
    }

    // ---- the socket ----

    /** GET /websocket/{uid}: upgrades to the driver socket; the user id is its only identity. */
    private Object socket(ApiRequest r) {
        int uid;
        try {
            uid = Integer.parseInt(r.param("uid"));
        } catch (NumberFormatException e) {
            uid = 0;
        }
        User user = server.accounts().byId(uid);
        if (user == null) {
            return new MockResponse().setResponseCode(404);
        }
        final Driver d = driver(user);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                synchronized (server) {
                    d.socket = socket;
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                synchronized (server) {
                    try {
                        onText(d, text);
                    } catch (RuntimeException e) {
                        System.out.println("[replacement] bad socket message from driver " + d.user.id + ": " + text);
                        JsonObject error = code(400);
                        error.addProperty("returnMsg", String.valueOf(e.getMessage()));
                        socket.send(error.toString());
                    }
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
                closed(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                closed(socket);
            }

            private void closed(WebSocket socket) {
                synchronized (server) {
                    if (d.socket == socket) {
                        d.socket = null;
                    }
                }
            }
        });
    }

    /** One message from a driver's app: {userType, operType, ...}. */
    private void onText(Driver d, String text) {
        JsonObject msg = new JsonParser().parse(text).getAsJsonObject();
        String oper = msg.get("operType").getAsString();
        d.received.add(oper);
        if (d.received.size() > 100) {
            d.received.remove(0);
        }
        if (msg.has("lat") && msg.has("lng")) {
            locate(d, string(msg, "lat"), string(msg, "lng"));
        } else if (msg.has("immediateLat") && msg.has("immediateLng")) {
            locate(d, string(msg, "immediateLat"), string(msg, "immediateLng"));
        }
        Order o = msg.has("orderId") ? find(msg.get("orderId").getAsInt()) : null;
        if (o != null && o.driver != d) {
            o = null;
        }
        if (oper.equals("correctionBias")) {
            String serialNo = msg.get("serialNo").getAsString();
            if (o != null && o.state == DRIVING && o.batches.add(serialNo)) {
                for (JsonElement e : msg.getAsJsonArray("locationList")) {
                    JsonObject p = e.getAsJsonObject();
                    addPoint(o, p.get("time").getAsLong(), p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                }
            }
            JsonObject ack = code(TRACK_STORED);
            ack.addProperty("serialNo", serialNo);
            send(d, ack);
        } else {
            JsonObject ack = code(RECEIVED);
            ack.addProperty("returnMsg", oper);
            send(d, ack);
        }
        if (o != null && o.state == DRIVING && (oper.equals("correctionBias") || oper.equals("headDestinate"))) {
            long now = now();
            JsonObject fare = code(LIVE_FARE);
            fare.addProperty("orderId", o.id);
            fare.addProperty("travelDistance", round(distanceKm(o), 2));
            fare.addProperty("travelAmount", total(fareItems(o, now)));
            fare.addProperty("travelTime", (now - o.startOffTime) / 60);
            send(d, fare);
        }
    }

    private static void send(Driver d, JsonObject message) {
        if (d.socket != null) {
            d.socket.send(message.toString());
        }
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    // ---- orders ----

    private Order newOrder(String passengerMobile, int type, String from, double lat, double lng, long bookingTime) {
        Order o = new Order();
        o.id = orders.size() + 1;
        o.type = type;
        o.passengerMobile = passengerMobile;
        User passenger = server.accounts().byMobile(passengerMobile);
        o.userId = passenger == null ? 0 : passenger.id;
        o.startAddress = from;
        o.startLat = lat;
        o.startLng = lng;
        o.createdAt = now();
        o.bookingTime = type == REAL_TIME ? o.createdAt : bookingTime;
        orders.add(o);
        return o;
    }

    /** Pushes a new order to every online driver with a socket. */
    private void offer(Order o) {
        for (Driver d : drivers.values()) {
            if (d.online() && d.socket != null) {
                JsonObject vo = offerVo(o, d);
                vo.addProperty("code", NEW_ORDER);
                send(d, vo);
            }
        }
    }

    /** The order as SocketVo, seen from driver d. */
    private JsonObject offerVo(Order o, Driver d) {
        JsonObject vo = new JsonObject();
        vo.addProperty("orderId", o.id);
        vo.addProperty("type", o.type);
        vo.addProperty("startAddress", o.startAddress);
        vo.addProperty("destinationAddress", o.destinationAddress);
        vo.addProperty("startLat", o.startLat);
        vo.addProperty("startLng", o.startLng);
        vo.addProperty("destinationLat", o.destinationLat);
        vo.addProperty("destinationLng", o.destinationLng);
        vo.addProperty("orderDistance", d.lat == null ? 0 : Math.round(metres(d.lat, d.lng, o.startLat, o.startLng)));
        vo.addProperty("bookingTime", o.bookingTime);
        vo.addProperty("contactTel", o.passengerMobile);
        String kind;
        if (o.type == CHARTER) {
            kind = "包时单";
            vo.addProperty("meal_title", o.charter.get("title").getAsString());
            vo.addProperty("estimatedCost", "套餐价¥" + money(o.charter.get("price").getAsBigDecimal()));
        } else {
            kind = o.type == APPOINTMENT ? "预约单" : "实时单";
            double km = metres(o.startLat, o.startLng, o.destinationLat, o.destinationLng) / 1000;
            vo.addProperty("estimateDistance", Math.round(km * 1000));
            vo.addProperty("estimatedCost", "预估¥" + money(distanceFare(km)));
        }
        vo.addProperty("voicebroadcast", kind + "，从" + o.startAddress
                + (o.destinationAddress.isEmpty() ? "出发" : "到" + o.destinationAddress));
        return vo;
    }

    /** The order as OrderDetailVo. */
    private JsonObject detail(Order o) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", o.id);
        vo.addProperty("user_id", o.userId);
        vo.addProperty("type", o.type);
        vo.addProperty("driver_id", o.driver == null ? 0 : o.driver.user.id);
        vo.addProperty("start_lng", String.valueOf(o.startLng));
        vo.addProperty("start_lat", String.valueOf(o.startLat));
        vo.addProperty("start_address", o.startAddress);
        vo.addProperty("destination_lng", String.valueOf(o.destinationLng));
        vo.addProperty("destination_lat", String.valueOf(o.destinationLat));
        vo.addProperty("destination_address", o.destinationAddress);
        vo.addProperty("state", o.state);
        vo.addProperty("estimated_arrival_time", estimatedArrival(o));
        vo.addProperty("free_wait_time", fare("free_wait_minutes").intValue() * 60);
        vo.addProperty("driver_arrive_time", o.driverArriveTime);
        vo.addProperty("user_mobile", o.passengerMobile);
        vo.addProperty("press_state", o.pressState);
        vo.addProperty("cancel_type", o.cancelType);
        vo.addProperty("duty_party", o.dutyParty);
        vo.addProperty("duty_state", o.dutyState);
        vo.addProperty("duty_info", o.dutyInfo);
        vo.addProperty("pay_amount", o.payAmount != null ? o.payAmount.doubleValue()
                : o.bill != null ? total(o.bill).doubleValue() : 0);
        vo.addProperty("start_off_time", o.startOffTime);
        if (o.charter != null) {
            JsonObject charter = new JsonObject();
            charter.add("title", o.charter.get("title"));
            charter.add("timelong", o.charter.get("timelong"));
            charter.add("price", o.charter.get("price"));
            vo.add("chartered_info", charter);
        }
        vo.addProperty("booking_time", time("MM-dd HH:mm", o.bookingTime));
        vo.addProperty("driver_create", o.declared ? "1" : "0");
        vo.addProperty("income_state", o.incomeState);
        vo.addProperty("online_pay", o.onlinePay);
        vo.addProperty("offline_pay", o.offlinePay);
        vo.addProperty("travel_distance", round(distanceKm(o), 2));
        return vo;
    }

    private String estimatedArrival(Order o) {
        if (o.acceptedAt == 0) {
            return "";
        }
        Driver d = o.driver;
        double km = d.lat == null ? 0 : metres(d.lat, d.lng, o.startLat, o.startLng) / 1000;
        return time("HH:mm", o.acceptedAt + (long) (km / KMH * 3600) + 60);
    }

    /** QueryBillVo list: the bill items with money as numbers. */
    private Object bill(Order o) {
        JsonArray list = new JsonArray();
        for (JsonObject item : o.bill) {
            list.add(item.deepCopy());
        }
        return list;
    }

    private void paid(Order o, String how) {
        o.state = PAID;
        o.pressState = 0;
        o.incomeState = how + " ¥" + money(o.payAmount);
        o.driver.income = o.driver.income.add(o.payAmount);
        server.driverWithdrawals().credit(o.driver.user, o.payAmount);
    }

    // ---- fares ----

    /** The fare items of the trip so far (or as frozen at its end): {title, value, money}. */
    private List<JsonObject> fareItems(Order o, long at) {
        List<JsonObject> items = new ArrayList<>();
        if (o.type == CHARTER) {
            BigDecimal price = o.charter.get("price").getAsBigDecimal();
            int hours = o.charter.get("timelong").getAsInt();
            items.add(item(o.charter.get("title").getAsString(), hours + "小时", price));
            long over = Math.max(0, at - o.startOffTime - hours * 3600L);
            long overHours = (over + 3599) / 3600;
            items.add(item("超时费", overHours + "小时",
                    o.charter.get("over_hour_price").getAsBigDecimal().multiply(BigDecimal.valueOf(overHours))));
            return items;
        }
        double km = distanceKm(o);
        int startKm = fare("start_km").intValue();
        items.add(item("起步价", "含" + startKm + "公里", fare("start_price")));
        items.add(item("里程费", round(km, 2) + "公里", distanceFare(km).subtract(fare("start_price"))));
        int waited = waitedMinutes(o, o.startOffTime);
        int charged = Math.max(0, waited - fare("free_wait_minutes").intValue());
        items.add(item("等候费", waited + "分钟", fare("wait_per_minute").multiply(BigDecimal.valueOf(charged))));
        return items;
    }

    /** Start price plus the kilometres beyond the start distance. */
    private BigDecimal distanceFare(double km) {
        double extra = Math.max(0, km - fare("start_km").doubleValue());
        return fare("start_price").add(fare("per_km").multiply(BigDecimal.valueOf(extra)))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal fare(String name) {
        return rules.object("fare").get(name).getAsBigDecimal();
    }

    private static JsonObject item(String title, String value, BigDecimal money) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        o.addProperty("money", money.setScale(2, RoundingMode.HALF_UP));
        return o;
    }

    private static BigDecimal total(List<JsonObject> items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject item : items) {
            sum = sum.add(item.get("money").getAsBigDecimal());
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal fee(String value) {
        Double v = number(value);
        if (v == null || v < 0) {
            throw ApiException.refuse("请输入正确的费用");
        }
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    /** Minutes the driver waited at the pick-up, until {@code until} (or now, before boarding). */
    private static int waitedMinutes(Order o, long until) {
        if (o.driverArriveTime == 0) {
            return 0;
        }
        long end = until > 0 ? until : now();
        return (int) (Math.max(0, end - o.driverArriveTime) / 60);
    }

    // ---- track ----

    private static void addPoint(Order o, long time, double lat, double lng) {
        int at = o.track.size();
        while (at > 0 && o.track.get(at - 1)[0] > time) {
            at--;
        }
        o.track.add(at, new double[]{time, lat, lng});
    }

    private static double distanceKm(Order o) {
        double m = 0;
        for (int i = 1; i < o.track.size(); i++) {
            double[] a = o.track.get(i - 1);
            double[] b = o.track.get(i);
            m += metres(a[1], a[2], b[1], b[2]);
        }
        return m / 1000;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- lookups and helpers ----

    private Driver driver(User user) {
        if (user == null) {
            throw ApiException.refuse("用户不存在");
        }
        Driver d = drivers.get(user.id);
        if (d == null) {
            d = new Driver(user);
            drivers.put(user.id, d);
        }
        return d;
    }

    private Order find(int id) {
        return id >= 1 && id <= orders.size() ? orders.get(id - 1) : null;
    }

    private Order order(int id) {
        Order o = find(id);
        if (o == null) {
            throw ApiException.refuse("订单不存在");
        }
        return o;
    }

    /** The request's order {oid}, which must be the signed-in driver's. */
    private Order own(ApiRequest r) {
        Driver d = driver(r.user());
        Order o = find(r.intParam("oid", 0));
        if (o == null || o.driver != d) {
            throw ApiException.refuse("订单不存在");
        }
        return o;
    }

    /** As {@link #own(ApiRequest)}, for an order that has reached at least {@code state}. */
    private Order own(ApiRequest r, int state) {
        Order o = own(r);
        if (o.state < state) {
            throw ApiException.refuse("行程尚未结束");
        }
        return o;
    }

    /** Refuses a trip step taken from another state than the one it follows. */
    private static void step(Order o, int from) {
        if (o.state == CANCELLED) {
            throw ApiException.refuse("订单已取消");
        }
        if (o.state != from) {
            throw ApiException.refuse("订单状态已变化，请刷新");
        }
    }

    /** Whether the driver has a trip under way. */
    private boolean busy(Driver d) {
        for (Order o : orders) {
            if (o.driver == d && underWay(o)) {
                return true;
            }
        }
        return false;
    }

    /** A trip taken and not yet collected (a taken booking that has not started is not one). */
    private static boolean underWay(Order o) {
        return o.state >= ACCEPTED && o.state <= AT_DESTINATION && !(o.state == ACCEPTED && o.type != REAL_TIME);
    }

    private static void locate(Driver d, String lat, String lng) {
        Double la = number(lat);
        Double ln = number(lng);
        if (la != null && ln != null && (la != 0 || ln != 0)) {
            d.lat = la;
            d.lng = ln;
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Double number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }
}
