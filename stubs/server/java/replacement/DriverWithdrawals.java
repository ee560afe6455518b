/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The driver's earnings account (backend-api.md §2.17): earnings credited from finished orders,
 * withdrawals to Alipay ({@code apply_ali}) or to the certified bank card ({@code apply}) under
 * the pay password and the rules of replacement/driver_withdrawals.json, the last Alipay account
 * used, and the records with their progress.
 * <p>
 * A withdrawal takes its amount off the balance at once and starts as status "0" (applied). The
 * payment provider is outside the app, so its steps are admin calls: {@link #advance} moves a
 * record to "1" (handed to Alipay or the bank) and then "10000" (paid); {@link #fail} sets "2"
 * and gives the amount back.
 */
public final class DriverWithdrawals {

    private static final String APPLIED = "0";
    private static final String TRANSFERRING = "1";
    private static final String PAID = "10000";
    private static final String FAILED = "2";

    /** Earnings credited at a time (ms). */
    private static final class Credit {
        final BigDecimal amount;
        final long at;

        Credit(BigDecimal amount, long at) {
            this.amount = amount;
            this.at = at;
        }
    }

    /** One withdrawal. */
    private static final class Withdrawal {
        int id;
        User user;
        BigDecimal amount;
        /** "ali" or "union". */
        String mode;
        String status = APPLIED;
        long appliedAt;
        long paidAt;
        String name;
        String account;
        String bankName;
        String msg = "";
    }

    /** A driver's account. */
    private static final class Account {
        final List<Credit> credits = new ArrayList<>();
        String aliName;
        String aliAccount;
    }

    private final BackendServer server;
    private final Catalogue data = Catalogue.load("replacement/driver_withdrawals.json");
    private final Map<Integer, Account> accounts = new HashMap<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();

    DriverWithdrawals(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.get("/api/driver/withdraw/account", this::account)
                .get("/api/driver/withdraw/latestAliAccount", this::lastAlipayAccount)
                .post("/api/driver/withdraw/apply_ali", r -> withdraw(r, true))
                .post("/api/driver/withdraw/apply", r -> withdraw(r, false))
                .get("/api/driver/withdraw/list", this::list)
                .get("/api/driver/withdraw/detail", r -> detail(own(r)))
                .get("/api/driver/withdraw/rule", r -> rules())
                .get("/api/mini/config/billingRuleUrl", r -> {
                    JsonObject vo = new JsonObject();
                    vo.add("url", data.object("account").get("billing_rule_url"));
                    return vo;
                });
    }

    // ---- for other areas (under the server's lock) ----

    /** Credits the driver's earnings from an order, withdrawable after the settling time. */
    public void credit(User user, BigDecimal amount) {
        account(user).credits.add(new Credit(amount, System.currentTimeMillis()));
    }

    // ---- admin calls: what outside actors do ----

    /** Credits earnings settled {@code hoursAgo} hours ago (0: now), as the orders' settlement does. */
    public void creditEarnings(String mobile, String amount, int hoursAgo) {
        synchronized (server) {
            account(server.accounts().byMobile(mobile)).credits.add(new Credit(new BigDecimal(amount),
                    System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hoursAgo)));
        }
    }

    /** The payment provider takes the withdrawal on ("0" to "1"), then pays it out ("1" to "10000"). */
    public void advance(int id) {
        synchronized (server) {
            Withdrawal w = find(id);
            if (w.status.equals(APPLIED)) {
                w.status = TRANSFERRING;
            } else if (w.status.equals(TRANSFERRING)) {
                w.status = PAID;
                w.paidAt = System.currentTimeMillis();
            } else {
                throw new IllegalStateException("withdrawal " + id + " is settled: " + w.status);
            }
        }
    }

    /** The payment provider refuses the withdrawal: status "2", the amount goes back to the balance. */
    public void fail(int id, String reason) {
        synchronized (server) {
            Withdrawal w = find(id);
            if (w.status.equals(PAID) || w.status.equals(FAILED)) {
                throw new IllegalStateException("withdrawal " + id + " is settled: " + w.status);
            }
            w.status = FAILED;
            w.msg = reason;
        }
    }

    /** The ids of the driver's withdrawals, newest first. */
    public List<Integer> withdrawalIds(String mobile) {
        synchronized (server) {
            List<Integer> ids = new ArrayList<>();
            for (Withdrawal w : mine(server.accounts().byMobile(mobile))) {
                ids.add(w.id);
            }
            return ids;
        }
    }

    // ---- balances ----

    /** Everything credited, less what is withdrawn or on its way (failed ones count back). */
    private BigDecimal balance(User user, boolean settledOnly) {
        long settled = System.currentTimeMillis()
                - TimeUnit.HOURS.toMillis(rules().get("settle_hours").getAsInt());
        BigDecimal sum = BigDecimal.ZERO;
        for (Credit c : account(user).credits) {
            if (!settledOnly || c.at <= settled) {
                sum = sum.add(c.amount);
            }
        }
        for (Withdrawal w : withdrawals) {
            if (w.user == user && !w.status.equals(FAILED)) {
                sum = sum.subtract(w.amount);
            }
        }
        return sum.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    /** GET /api/driver/withdraw/account: AccountMessigeVo. */
    private Object account(ApiRequest r) {
        User user = r.user();
        JsonObject vo = new JsonObject();
        vo.addProperty("currentBalance", balance(user, false));
        vo.addProperty("withdrawalBalance", balance(user, true));
        vo.add("note", data.object("account").get("note"));
        return vo;
    }

    /** GET /api/driver/withdraw/latestAliAccount: LastAccountVo.Data, status 1 with the last Alipay payee. */
    private Object lastAlipayAccount(ApiRequest r) {
        Account a = account(r.user());
        JsonObject vo = new JsonObject();
        vo.addProperty("status", a.aliAccount == null ? 0 : 1);
        if (a.aliAccount != null) {
            vo.addProperty("name", a.aliName);
            vo.addProperty("account", a.aliAccount);
        }
        return vo;
    }

    /**
     * POST apply_ali {amount, password, name, account} or apply {amount, password} (to the
     * certified bank card): IDVo {id, tips}. Checks the pay password, the payee, the amount
     * against the withdrawable balance and the daily limits.
     */
    private Object withdraw(ApiRequest r, boolean alipay) {
        User user = r.user();
        if (!user.hasPayPassword()) {
            throw ApiException.refuse("请先设置支付密码");
        }
        if (!user.checkPayPassword(r.param("password"))) {
            throw ApiException.refuse("支付密码错误，请重试");
        }
        DriverProfiles profiles = server.driverProfiles();
        Withdrawal w = new Withdrawal();
        if (alipay) {
            w.name = r.require("name", "请输入正确的名称");
            w.account = r.require("account", "请输入正确的支付宝账户名称");
            w.bankName = "支付宝";
        } else {
            if (profiles.certificationState(user, "bank") != DriverProfiles.PASSED) {
                throw ApiException.refuse("请先完成银行卡认证");
            }
            w.name = profiles.certificationField(user, "bank", "name");
            w.account = profiles.certificationField(user, "bank", "card_number");
            w.bankName = profiles.certificationField(user, "bank", "bank_name");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.require("amount", "请输入正确的金额"));
        } catch (NumberFormatException e) {
            throw ApiException.refuse("请输入正确的金额");
        }
        JsonObject rules = rules();
        BigDecimal min = new BigDecimal(rules.get("min_amount").getAsString());
        if (amount.compareTo(min) < 0) {
            throw ApiException.refuse("提现金额最低" + min + "元");
        }
        if (amount.compareTo(balance(user, true)) > 0) {
            throw ApiException.refuse("超出可提现金额");
        }
        String today = day(System.currentTimeMillis());
        int times = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (Withdrawal other : mine(user)) {
            if (day(other.appliedAt).equals(today) && !other.status.equals(FAILED)) {
                times++;
                sum = sum.add(other.amount);
            }
        }
        if (times >= rules.get("timesLimit").getAsInt()) {
            throw ApiException.refuse("今日提现次数已用完");
        }
        if (sum.add(amount).compareTo(rules.get("dailyWithdrawalLimit").getAsBigDecimal()) > 0) {
            throw ApiException.refuse("超出每日提现限额" + rules.get("dailyWithdrawalLimit").getAsString()
                    + "元");
        }
        w.id = withdrawals.size() + 1;
        w.user = user;
        w.amount = amount;
        w.mode = alipay ? "ali" : "union";
        w.appliedAt = System.currentTimeMillis();
        withdrawals.add(w);
        if (alipay) {
            Account a = account(user);
            a.aliName = w.name;
            a.aliAccount = w.account;
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("id", String.valueOf(w.id));
        vo.add("tips", data.array("tips"));
        return Result.ok(vo, "提现申请已提交");
    }

    // ---- records ----

    /**
     * GET /api/driver/withdraw/list {start, end (yyyy-MM-dd, inclusive), page, limit}:
     * ListVo<WithdrawalCenterVo>, newest first.
     */
    private Object list(ApiRequest r) {
        String start = r.param("start", "");
        String end = r.param("end", "");
        List<JsonObject> list = new ArrayList<>();
        for (Withdrawal w : mine(r.user())) {
            String day = day(w.appliedAt);
            boolean from = start.isEmpty() || day.compareTo(start) >= 0;
            if (from && (end.isEmpty() || day.compareTo(end) <= 0)) {
                JsonObject vo = new JsonObject();
                vo.addProperty("recordId", w.id);
                vo.addProperty("amount", w.amount);
                vo.addProperty("status", w.status);
                vo.addProperty("time", time(w.appliedAt, "yyyy-MM-dd HH:mm"));
                vo.addProperty("drawalMode", w.mode);
                vo.addProperty("msg", w.msg);
                list.add(vo);
            }
        }
        return Paging.page(list, r);
    }

    /** GET /api/driver/withdraw/detail {id}: WithdrawalDetaiIdVo (also read as WithdrawalDetailVo). */
    private static JsonObject detail(Withdrawal w) {
        JsonObject vo = new JsonObject();
        vo.addProperty("recordId", w.id);
        vo.addProperty("amount", w.amount);
        vo.addProperty("drawalsDate", day(w.appliedAt));
        vo.addProperty("drawalsTime", time(w.appliedAt, "HH:mm:ss"));
        vo.addProperty("playTime", w.paidAt == 0 ? "" : time(w.paidAt, "yyyy-MM-dd HH:mm:ss"));
        vo.addProperty("receiptTime", w.paidAt == 0 ? "" : time(w.paidAt, "yyyy-MM-dd HH:mm:ss"));
        vo.addProperty("status", w.status);
        vo.addProperty("userName", w.name);
        vo.addProperty("bankName", w.bankName);
        vo.addProperty("bankAccount", w.account);
        vo.addProperty("drawalMode", w.mode);
        vo.addProperty("msg", w.msg);
        return vo;
    }

    private Withdrawal own(ApiRequest r) {
        User user = r.user();
        int id = r.intParam("id", 0);
        for (Withdrawal w : withdrawals) {
            if (w.id == id && w.user == user) {
                return w;
            }
        }
        throw ApiException.refuse("提现记录不存在");
    }

    /** The user's withdrawals, newest first. */
    private List<Withdrawal> mine(User user) {
        List<Withdrawal> list = new ArrayList<>();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            if (withdrawals.get(i).user == user) {
                list.add(withdrawals.get(i));
            }
        }
        return list;
    }

    // ---- helpers ----

    /** GET /api/driver/withdraw/rule: CalculatedRulesVo (plus the settling time and minimum it applies). */
    private JsonObject rules() {
        return data.object("rules");
    }

    private Account account(User user) {
        Account a = accounts.get(user.id);
        if (a == null) {
            a = new Account();
            accounts.put(user.id, a);
        }
        return a;
    }

    private Withdrawal find(int id) {
        for (Withdrawal w : withdrawals) {
            if (w.id == id) {
                return w;
            }
        }
        throw new IllegalArgumentException("no withdrawal " + id);
    }

    private static String day(long ms) {
        return time(ms, "yyyy-MM-dd");
    }

    private static String time(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(ms));
    }
}
