/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * What the web pages sell and bill (backend-api.md §2.7, commodity and bill pay): goods orders
 * placed by the mall pages and paid on the payment providers' H5 pages
 * ({@code POST /api/commodity/postapply}, then {@code /api/commodity/selectOrderNo} once the user
 * is back), and bills that the bill pages issue and the user pays from the wallet
 * ({@code POST /api/payment/baepay}). A provider confirming a payment and a bill being issued are
 * admin calls.
 */
public final class Mall {

    /** The providers' H5 cashier pages the app opens for an order. */
    private static final String ALIPAY_H5 = "https://mclient.alipay.example/h5pay?order_no=";
    private static final String WECHAT_H5 = "https://wx.tenpay.example/h5pay?order_no=";

    private static final class Order {
        final String orderNo;
        final User user;
        final String title;
        final BigDecimal amount;
        boolean paid;

        Order(String orderNo, User user, String title, BigDecimal amount) {
            this.orderNo = orderNo;
            this.user = user;
            this.title = title;
            this.amount = amount;
        }
    }

    private static final class Bill {
        final String sn;
        final User user;
        final BigDecimal amount;
        boolean paid;

        Bill(String sn, User user, BigDecimal amount) {
            this.sn = sn;
            this.user = user;
            this.amount = amount;
        }
    }

    private final BackendServer server;
    private final Catalogue catalogue = Catalogue.load("replacement/mall.json");
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Bill> bills = new HashMap<>();
    private int sequence;

    Mall(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.post("/api/commodity/postapply", this::order)
                .post("/api/commodity/selectOrderNo", this::orderState)
                .post("/api/payment/baepay", this::payBill);
    }

    // ---- admin calls ----

    /** A payment provider confirms that the order was paid. */
    public void confirmPayment(String orderNo) {
        synchronized (server) {
            Order order = orders.get(orderNo);
            if (order == null) {
                throw new IllegalArgumentException("no such order: " + orderNo);
            }
            order.paid = true;
        }
    }

    /** A bill page issues the user a bill (e.g. a fine) of this amount; returns its number. */
    public String issueBill(String mobile, String amount) {
        synchronized (server) {
            User user = server.accounts().byMobile(mobile);
            if (user == null) {
                throw new IllegalArgumentException("no such user: " + mobile);
            }
            Bill bill = new Bill("B" + (100000 + ++sequence), user, new BigDecimal(amount));
            bills.put(bill.sn, bill);
            return bill.sn;
        }
    }

    /** Whether the order or bill with this number has been paid. */
    public boolean isPaid(String number) {
        synchronized (server) {
            Order order = orders.get(number);
            Bill bill = bills.get(number);
            return order != null ? order.paid : bill != null && bill.paid;
        }
    }

    // ---- endpoints ----

    /**
     * POST /api/commodity/postapply {channel, spec_id, num, about_at, admin_id, user_id}: the
     * order, with the cashier pages (PayInfoVo); no data when there is nothing to pay.
     */
    private Object order(ApiRequest r) {
        User user = r.user();
        JsonObject spec = null;
        for (JsonObject g : catalogue.objects("goods")) {
            if (g.get("spec_id").getAsString().equals(r.param("spec_id"))) {
                spec = g;
            }
        }
        if (spec == null) {
            throw ApiException.refuse("商品不存在");
        }
        int num = r.intParam("num", 0);
        if (num < 1) {
            throw ApiException.refuse("请选择购买数量");
        }
        BigDecimal amount = spec.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(num));
        Order order = new Order("G" + (100000 + ++sequence), user, spec.get("title").getAsString(), amount);
        orders.put(order.orderNo, order);
        if (amount.signum() == 0) {
            order.paid = true;
            return Result.ok(null, "下单成功");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("order_no", order.orderNo);
        pay.addProperty("payment", ALIPAY_H5 + order.orderNo);
        pay.addProperty("wxpay", WECHAT_H5 + order.orderNo);
        return pay;
    }

    /** POST /api/commodity/selectOrderNo {order_no}: the order's state, with a message to show. */
    private Object orderState(ApiRequest r) {
        User user = r.user();
        Order order = orders.get(r.param("order_no", ""));
        if (order == null || order.user != user) {
            throw ApiException.refuse("订单不存在");
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("apply_no", order.orderNo);
        vo.addProperty("name", order.title);
        vo.addProperty("amount", order.amount);
        vo.addProperty("status", order.paid ? 1 : 0);
        vo.addProperty("msg", order.paid ? "支付成功" : "订单未支付");
        return vo;
    }

    /** POST /api/payment/baepay {sn}: pays the bill from the wallet. */
    private Object payBill(ApiRequest r) {
        User user = r.user();
        Bill bill = bills.get(r.param("sn", ""));
        if (bill == null || bill.user != user) {
            throw ApiException.refuse("账单不存在");
        }
        if (bill.paid) {
            throw ApiException.refuse("账单已支付");
        }
        if (user.balance.compareTo(bill.amount) < 0) {
            throw ApiException.refuse("余额不足");
        }
        user.balance = user.balance.subtract(bill.amount);
        bill.paid = true;
        return Result.ok(bill.sn, "缴费成功");
    }
}
