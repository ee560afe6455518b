/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonArray;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Service orders at stores, their payment and invoices (backend-api.md §2.5, §2.7). An order is
 * booked (10); the store serves the car and bills the services ({@link #serve}: unpaid, 2); it is
 * paid from the user's balance ({@link User#balance}, debited here) or through Alipay / WeChat,
 * which a payment provider confirms ({@link #confirmPayment}): to review (40); the review makes
 * it done (50). Only a booked order can be cancelled (60). A paid order can get one invoice.
 * <p>
 * The car a booking names comes from the car area ({@link Cars}).
 */
public final class Orders {

    public static final int BOOKED = 10;
    public static final int UNPAID = 2;
    public static final int TO_REVIEW = 40;
    public static final int DONE = 50;
    public static final int CANCELLED = 60;
    /** How long a billed order may be paid. */
    static final long PAY_WINDOW = TimeUnit.MINUTES.toMillis(30);

    /** One service order. */
    public static final class Order {
        public final int id;
        public final String sn;
        public final User user;
        public final JsonObject store;
        public final int categoryId;
        public final JsonObject car;
        public final String subscribeAt;
        public final Date created = new Date();
        public int status = BOOKED;
        /** The billed services (StoreServiceVo with quantity) and their total, in yuan. */
        public final List<JsonObject> items = new ArrayList<>();
        public BigDecimal amount = BigDecimal.ZERO;
        public long billedAt;
        /** How it was paid (baepay, alipay, wxpay), once paid. */
        public String channel;
        public int evaluated;
        /** The invoice applied for, a copy of the InvoiceVo; null before. */
        public JsonObject invoice;

        Order(int id, User user, JsonObject store, int categoryId, JsonObject car, String subscribeAt) {
            this.id = id;
            this.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(created) + String.format("%04d", id);
            this.user = user;
            this.store = store;
            this.categoryId = categoryId;
            this.car = car;
            this.subscribeAt = subscribeAt;
        }
    }

    /** A payment through Alipay or WeChat waiting for the provider. */
    private static final class Payment {
        final String no;
        final String channel;
        final Order order;

        Payment(String no, String channel, Order order) {
            this.no = no;
            this.channel = channel;
            this.order = order;
        }
    }

    private final BackendServer server;
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Payment> payments = new HashMap<>();
    /** Invoices (InvoiceVo plus user_id) in the order they were added. */
    private final List<JsonObject> invoices = new ArrayList<>();
    private int nextInvoice = 1;

    Orders(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.post("/api/store/order/create", this::create)
                .get("/api/user/order/lists", this::list)
                .get("/api/user/order/detail", r -> vo(mine(r, r.intParam("order_id", 0))))
                .get("/api/user/order/{order_id}", r -> vo(mine(r, r.intParam("order_id", 0))))
                .get("/api/user/order/cancel/{order_id}/{uid}", this::cancel)
                .get("/api/store/ordering", this::ordering)
                .post("/api/store/order/pay", this::pay)
                .get("/pay/{channel}/{no}", this::payPage)
                .get("/pay/qrcode/{channel}/{no}", this::payCode)
                .post("/api/store/comment/{order_id}", this::review)
                .get("/api/invoice", r -> Paging.page(invoicesOf(r.user()), r))
                .post("/api/invoice", this::addInvoice)
                .put("/api/invoice/{id}", this::updateInvoice)
                .delete("/api/invoice/{id}", this::deleteInvoice)
                .post("/api/user/order/invoice", this::applyInvoice);
    }

    // ---- admin calls: what the store and the payment providers do ----

    /** The order with this id, or null. */
    public Order order(int id) {
        synchronized (server) {
            return find(id);
        }
    }

    /**
     * The store has served a booked order and bills the given services of its catalogue: the
     * order waits for payment.
     */
    public void serve(int orderId, int... serviceIds) {
        synchronized (server) {
            Order order = find(orderId);
            if (order == null || order.status != BOOKED || serviceIds.length == 0) {
                throw new IllegalStateException("order " + orderId + " is not booked");
            }
            for (int id : serviceIds) {
                JsonObject service = server.stores().service(order.store, id);
                if (service == null) {
                    throw new IllegalArgumentException("store has no service " + id);
                }
                service.addProperty("quantity", 1);
                order.items.add(service);
                order.amount = order.amount.add(service.get("price").getAsBigDecimal());
            }
            order.status = UNPAID;
            order.billedAt = System.currentTimeMillis();
        }
    }

    /** The payment provider confirms a payment of {@code store/order/pay}: the order is paid. */
    public void confirmPayment(String paymentNo) {
        synchronized (server) {
            Payment p = payments.remove(paymentNo);
            if (p == null || p.order.status != UNPAID) {
                throw new IllegalStateException("no pending payment " + paymentNo);
            }
            p.order.status = TO_REVIEW;
            p.order.channel = p.channel;
        }
    }

    // ---- orders ----

    /** POST /api/store/order/create {car_id, shop_id, category_id, subscribe_at}: books. */
    private Object create(ApiRequest r) {
        User user = r.user();
        JsonObject car = server.cars().carVo(user, r.param("car_id", "0"));
        if (car == null) {
            throw ApiException.refuse("请选择车辆信息");
        }
        JsonObject store = server.stores().store(r.intParam("shop_id", 0));
        if (store == null) {
            throw ApiException.refuse("门店不存在");
        }
        String at = r.require("subscribe_at", "请选择上门时间");
        Order order = new Order(orders.size() + 1, user, store, r.intParam("category_id", 0), car, at);
        orders.add(order);
        return Result.ok(null, "预约成功");
    }

    /**
     * GET /api/user/order/lists {status, page}: the user's orders, newest first. Status 10 is
     * the current ones (booked and awaiting payment), 40 those to review, 0 the history (done
     * and cancelled).
     */
    private Object list(ApiRequest r) {
        User user = r.user();
        int status = r.intParam("status", 0);
        List<Integer> wanted = status == BOOKED ? Arrays.asList(BOOKED, UNPAID)
                : status == 0 ? Arrays.asList(DONE, CANCELLED) : Arrays.asList(status);
        List<JsonObject> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user == user && wanted.contains(o.status)) {
                list.add(vo(o));
            }
        }
        return Paging.page(list, r);
    }

    /** GET /api/user/order/cancel/{order_id}/{uid}: a booked order is cancelled. */
    private Object cancel(ApiRequest r) {
        Order order = mine(r, r.intParam("order_id", 0));
        if (order.status != BOOKED) {
            throw ApiException.refuse("订单当前状态不能取消");
        }
        order.status = CANCELLED;
        return Result.ok(null, "订单已取消");
    }

    // ---- payment ----

    /** GET /api/store/ordering {order_id}: what to pay, the balance, and the seconds left. */
    private Object ordering(ApiRequest r) {
        Order order = payable(r);
        JsonObject vo = new JsonObject();
        vo.addProperty("pay_amount", order.amount.doubleValue());
        vo.addProperty("baepay_amount", order.user.balance.setScale(2, RoundingMode.HALF_UP).doubleValue());
        vo.addProperty("is_baepay", order.user.balance.compareTo(order.amount) >= 0 ? 1 : 0);
        vo.addProperty("expire_time", (order.billedAt + PAY_WINDOW - System.currentTimeMillis()) / 1000);
        return vo;
    }

    /**
     * POST /api/store/order/pay {order_id, channel}: "baepay" debits the balance and pays the
     * order at once; "alipay" and "wxpay" start a payment the provider confirms later, answering
     * its H5 link and QR code (PayInfoVo).
     */
    private Object pay(ApiRequest r) {
        Order order = payable(r);
        String channel = r.param("channel", "");
        JsonObject vo = new JsonObject();
        vo.addProperty("order_no", order.sn);
        if (channel.equals("baepay")) {
            if (order.user.balance.compareTo(order.amount) < 0) {
                throw ApiException.refuse("余额不足");
            }
            order.user.balance = order.user.balance.subtract(order.amount);
            order.status = TO_REVIEW;
            order.channel = channel;
            return Result.ok(vo, "支付成功");
        }
        if (!channel.equals("alipay") && !channel.equals("wxpay")) {
            throw ApiException.refuse("请选择支付方式");
        }
        String no = "P" + order.sn + (payments.size() + 1);
        payments.put(no, new Payment(no, channel, order));
        vo.addProperty("order_no", no);
        vo.addProperty(channel.equals("alipay") ? "payment" : "wxpay", server.url() + "/pay/" + channel + "/" + no);
        vo.addProperty(channel.equals("alipay") ? "pay_img_alipay" : "pay_img_wechatpay",
                server.url() + "/pay/qrcode/" + channel + "/" + no);
        return vo;
    }

    /** The provider's H5 page of a payment: what is paid and whether it is still open. */
    private Object payPage(ApiRequest r) {
        Payment p = payments.get(r.param("no"));
        String body = p == null ? "<p>支付已完成或不存在</p>" : "<h3>" + ("alipay".equals(p.channel) ? "支付宝" : "微信")
                + "支付</h3><p>" + p.order.store.get("title").getAsString() + "</p><p>￥" + p.order.amount + "</p>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + body + "</body></html>");
    }

    /** The QR code of a payment's H5 link, as a PNG. */
    private Object payCode(ApiRequest r) throws WriterException, IOException {
        return qrPng(server.url() + "/pay/" + r.param("channel") + "/" + r.param("no"));
    }

    /** A 300 px QR code PNG of the text. */
    static MockResponse qrPng(String text) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
    }

    // ---- review ----

    /**
     * POST /api/store/comment/{order_id} {star, content, image (upload ids, comma separated)}:
     * the review of a paid order; it goes to the store's reviews and the order is done.
     */
    private Object review(ApiRequest r) {
        Order order = mine(r, r.intParam("order_id", 0));
        if (order.status != TO_REVIEW || order.evaluated != 0) {
            throw ApiException.refuse("该订单不能评价");
        }
        float stars = Float.parseFloat(r.param("star", "0").matches("\\d+(\\.\\d+)?") ? r.param("star") : "0");
        if (stars < 1 || stars > 5) {
            throw ApiException.refuse("请为服务评分");
        }
        List<String> pics = new ArrayList<>();
        for (String id : r.param("image", "").split(",")) {
            if (!id.trim().isEmpty()) {
                String url = server.uploads().url(order.user, id);
                if (url == null) {
                    throw ApiException.refuse("图片上传失败，请重试");
                }
                pics.add(url);
            }
        }
        server.stores().addComment(order.store.get("id").getAsInt(), order.user, stars, r.param("content", "").trim(), pics);
        order.evaluated = 1;
        order.status = DONE;
        return Result.ok(null, "评价成功");
    }

    // ---- invoices ----

    /** POST /api/invoice {type 1 company / 2 person, title, tax_no (company)}: InvoiceVo. */
    private Object addInvoice(ApiRequest r) {
        JsonObject invoice = new JsonObject();
        invoice.addProperty("user_id", r.user().id);
        fillInvoice(invoice, r);
        invoice.addProperty("id", nextInvoice++);
        invoice.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        invoices.add(invoice);
        return Result.ok(invoice, "添加成功");
    }

    /** PUT /api/invoice/{id} {type, title, tax_no}: InvoiceVo. */
    private Object updateInvoice(ApiRequest r) {
        JsonObject invoice = invoice(r.user(), r.intParam("id", 0));
        fillInvoice(invoice, r);
        return Result.ok(invoice, "修改成功");
    }

    /** DELETE /api/invoice/{id}. Orders keep their copy of it. */
    private Object deleteInvoice(ApiRequest r) {
        JsonObject invoice = invoice(r.user(), r.intParam("id", 0));
        invoices.remove(invoice);
        return Result.ok(invoice, "删除成功");
    }

    /** POST /api/user/order/invoice {order_id, invoice_id}: a paid order is invoiced once. */
    private Object applyInvoice(ApiRequest r) {
        Order order = mine(r, r.intParam("order_id", 0));
        if (order.status != TO_REVIEW && order.status != DONE) {
            throw ApiException.refuse("订单未支付，不能开票");
        }
        if (order.invoice != null) {
            throw ApiException.refuse("该订单已申请开票");
        }
        order.invoice = invoice(order.user, r.intParam("invoice_id", 0)).deepCopy();
        return Result.ok(null, "申请开票成功");
    }

    private void fillInvoice(JsonObject invoice, ApiRequest r) {
        String type = r.param("type", "");
        if (!type.equals("1") && !type.equals("2")) {
            throw ApiException.refuse("请选择发票类型");
        }
        String title = r.require("title", "请填写发票抬头");
        String taxNo = type.equals("1") ? r.require("tax_no", "请填写税号").toUpperCase() : "";
        invoice.addProperty("type", Integer.parseInt(type));
        invoice.addProperty("title", title);
        invoice.addProperty("tax_no", taxNo);
    }

    private JsonObject invoice(User user, int id) {
        for (JsonObject i : invoicesOf(user)) {
            if (i.get("id").getAsInt() == id) {
                return i;
            }
        }
        throw ApiException.refuse("请选择发票");
    }

    private List<JsonObject> invoicesOf(User user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject i : invoices) {
            if (i.get("user_id").getAsInt() == user.id) {
                mine.add(i);
            }
        }
        return mine;
    }

    // ---- helpers ----

    private Order find(int id) {
        return id < 1 || id > orders.size() ? null : orders.get(id - 1);
    }

    /** The signed-in user's order named by the request, or a refusal. */
    private Order mine(ApiRequest r, int id) {
        User user = r.user();
        Order order = find(id);
        if (order == null || order.user != user) {
            throw ApiException.refuse("订单不存在");
        }
        return order;
    }

    /** The user's order of the request, which must await payment within its time. */
    private Order payable(ApiRequest r) {
        Order order = mine(r, r.intParam("order_id", 0));
        if (order.status != UNPAID) {
            throw ApiException.refuse("该订单无需支付");
        }
        if (System.currentTimeMillis() > order.billedAt + PAY_WINDOW) {
            throw ApiException.refuse("订单超时!请重新下单");
        }
        return order;
    }

    /** The app's OrderVo. */
    private JsonObject vo(Order o) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", o.id);
        vo.addProperty("order_sn", o.sn);
        vo.addProperty("order_no", o.sn);
        vo.addProperty("status", o.status);
        vo.addProperty("order_state", o.status == BOOKED ? "待服务" : o.status == UNPAID ? "待支付"
                : o.status == TO_REVIEW ? "待评价" : o.status == DONE ? "已完成" : "已取消");
        vo.addProperty("shop_id", o.store.get("id").getAsInt());
        vo.add("shop_name", o.store.get("title"));
        vo.add("shop_address", o.store.get("address"));
        vo.add("shop_phone", o.store.get("mobile"));
        vo.add("shop_lat", o.store.get("latitude"));
        vo.add("shop_lng", o.store.get("longitude"));
        vo.addProperty("service_type", server.stores().categoryName(o.categoryId));
        vo.add("car_number", o.car.get("car_number"));
        vo.addProperty("service_car", (o.car.get("car_model").getAsString() + " " + o.car.get("car_number").getAsString()).trim());
        vo.addProperty("subscribe_at", o.subscribeAt);
        vo.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(o.created));
        vo.addProperty("amount", o.amount.doubleValue());
        vo.addProperty("pay_amount", o.amount.doubleValue());
        vo.addProperty("discount_amount", 0);
        JsonArray items = new JsonArray();
        for (JsonObject s : o.items) {
            JsonObject item = new JsonObject();
            item.add("name", s.get("name"));
            item.add("amount", s.get("price"));
            item.add("quantity", s.get("quantity"));
            item.add("total_amount", s.get("price"));
            items.add(item);
        }
        vo.add("service_list", items);
        vo.addProperty("is_evaluated", o.evaluated);
        vo.addProperty("is_invoiced", o.invoice == null ? 0 : 1);
        vo.addProperty("remark", o.status == CANCELLED ? "用户取消" : "");
        return vo;
    }
}
