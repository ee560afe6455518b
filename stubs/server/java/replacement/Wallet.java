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
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The wallet area (backend-api.md §2.11, §2.12): one ledger per user. The main account's
 * balance is {@link User#balance}; the other sub-accounts named in wallet.json keep theirs
 * here. Recharges (pending until {@link #paymentArrived}), payments ({@link #pay}) and
 * withdrawals ({@code drawCash}) change the balances and add an entry that the bills, the
 * account records and the payment records all read. Also the draw accounts for withdrawals,
 * the wallet (purse) password and the bank cards of the old wallet.
 */
public final class Wallet {

    /** The account whose balance is User.balance. */
    static final int MAIN = 1;
    static final String RECHARGE = "101";
    static final String PAYMENT = "102";
    static final String WITHDRAWAL = "106";

    /** One money movement. {@code out}: the app's flag 1 (spent), else 0 (received). */
    private static final class Entry {
        final int id;
        final User user;
        final int account;
        final boolean out;
        final BigDecimal amount;
        final String tradeCode;
        final String business;
        final String orderNo;
        final String channel;
        final Date time = new Date();
        /** For withdrawals: where the money goes and whether it has arrived. */
        String toAccount = "";
        String status = "";

        Entry(int id, User user, int account, boolean out, BigDecimal amount, String tradeCode,
              String business, String orderNo, String channel) {
            this.id = id;
            this.user = user;
            this.account = account;
            this.out = out;
            this.amount = amount;
            this.tradeCode = tradeCode;
            this.business = business;
            this.orderNo = orderNo;
            this.channel = channel;
        }
    }

    /** A recharge paid outside the app (Alipay/WeChat H5), waiting for the provider's word. */
    private static final class Recharge {
        final String orderNo;
        final User target;
        final int account;
        final BigDecimal amount;
        final String channel;
        final boolean forOther;

        Recharge(String orderNo, User target, int account, BigDecimal amount, String channel, boolean forOther) {
            this.orderNo = orderNo;
            this.target = target;
            this.account = account;
            this.amount = amount;
            this.channel = channel;
            this.forOther = forOther;
        }
    }

    /** What the wallet keeps per user besides User.balance. */
    private static final class Purse {
        final Map<Integer, BigDecimal> balances = new HashMap<>();
        int priority = MAIN;
        String passwordHash;
        /** Bound draw accounts by kind, "bank" and "alipay" (BankVo.BindAccount). */
        final Map<String, JsonObject> drawAccounts = new LinkedHashMap<>();
        final List<JsonObject> bankCards = new ArrayList<>();
    }

    private final BackendServer server;
    private final Catalogue data = Catalogue.load("replacement/wallet.json");
    private final Map<Integer, JsonObject> kinds = new LinkedHashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private final Map<User, Purse> purses = new HashMap<>();
    private final Map<String, Recharge> pending = new HashMap<>();
    private final TreeSet<Integer> withdrawWeekdays = new TreeSet<>();
    private int nextId = 1;

    Wallet(BackendServer server) {
        this.server = server;
        for (JsonObject kind : data.objects("accounts")) {
            kinds.put(kind.get("code").getAsInt(), kind);
        }
        for (JsonElement day : data.array("withdrawWeekdays")) {
            withdrawWeekdays.add(day.getAsInt());
        }
    }

    void register(Routes routes) {
        routes.get("/api/user/wallet", this::myWallet)
                .get("/api/user/mobile/{mobile}", this::userByMobile)
                .post("/api/user/balance", this::recharge)
                .get("/api/user/balance", this::payRecords)
                .get("/api/user/balancedetail/{id}", this::payRecord)
                .get("/api/bank", r -> Paging.page(purse(r.user()).bankCards, r))
                .post("/api/bank", this::addBankCard)
                .delete("/api/bank/{id}", this::deleteBankCard)
                .get("/api/user/bankInfo", r -> Paging.all(data.objects("banks")))
                .get("/api/accountAlterTypeList", r -> Paging.all(data.objects("tradeTypes")))
                .get("/api/accountTypeList", this::accountTypes)
                .get("/api/user/commonBalance", this::commonBalance)
                .get("/api/user/purseAccount", r -> Paging.all(categories(r.user())))
                .get("/api/querySubaccounts", r -> Paging.all(categories(r.user())))
                .get("/api/user/setPrioritylevel", this::setPriority)
                .get("/api/user/purseAccountRecord", this::accountRecords)
                .get("/api/queryTradeDate", this::tradeMonths)
                .get("/api/queryTradeRecord", this::bills)
                .get("/api/queryBillDetails", this::billDetail)
                .get("/api/user/epurseBindingAccount", this::drawAccounts)
                .post("/api/user/setPurseDrawAccount", this::bindDrawAccount)
                .post("/api/user/pursePasswordSet", this::setPursePassword)
                .post("/api/user/drawCash", this::drawCash)
                .get("/api/driver/withdraw/checkTxDay", this::checkWithdrawDay);
    }

    // ---- for other areas (a payment from the wallet) and admin calls ----

    /**
     * Pays {@code amount} from the user's wallet for {@code business}: from the default
     * (priority) account when it holds enough, else from the main account. Refuses when neither
     * does. Returns the ledger entry's id. Other areas call it under the server's lock.
     */
    public int pay(User user, BigDecimal amount, String business, String orderNo) {
        int account = purse(user).priority;
        if (balance(user, account).compareTo(amount) < 0) {
            account = MAIN;
        }
        if (amount.signum() <= 0 || balance(user, account).compareTo(amount) < 0) {
            throw ApiException.refuse("余额不足");
        }
        change(user, account, amount.negate());
        return add(user, account, true, amount, PAYMENT, business, orderNo, "余额").id;
    }

    /** Admin: the payment provider reports that the recharge {@code orderNo} was paid. */
    public void paymentArrived(String orderNo) {
        synchronized (server) {
            Recharge r = pending.remove(orderNo);
            if (r == null) {
                throw new IllegalArgumentException("no pending recharge " + orderNo);
            }
            change(r.target, r.account, r.amount);
            add(r.target, r.account, false, r.amount, RECHARGE, r.forOther ? "好友代充" : "账户充值",
                    r.orderNo, "wxpay".equals(r.channel) ? "微信支付" : "支付宝");
        }
    }

    /** Admin: the operator sets on which weekdays (1 Monday ... 7 Sunday) drivers may withdraw. */
    public void setWithdrawWeekdays(Integer... days) {
        synchronized (server) {
            withdrawWeekdays.clear();
            for (Integer d : days) {
                withdrawWeekdays.add(d);
            }
        }
    }

    // ---- wallet and recharge (§2.11) ----

    /** GET /api/user/wallet: MyWalletVo. */
    private Object myWallet(ApiRequest r) {
        User user = r.user();
        JsonObject vo = new JsonObject();
        vo.addProperty("wallet", money(user.balance));
        vo.addProperty("balance", user.balance);
        vo.addProperty("bank_count", purse(user).bankCards.size());
        vo.addProperty("bank_amount", 0);
        vo.addProperty("insurance", 0);
        vo.addProperty("coupon_record", 0);
        return vo;
    }

    /** GET /api/user/mobile/{mobile}: the user to recharge for. */
    private Object userByMobile(ApiRequest r) {
        r.user();
        User other = server.accounts().byMobile(r.param("mobile"));
        if (other == null) {
            throw ApiException.refuse("该手机号未注册");
        }
        return other.toVo();
    }

    /**
     * POST /api/user/balance {amount, channel, user_id?, account_type}: a pending recharge for
     * me or for user_id; account_type 1 is the account with code 27. Returns PayInfoVo with the
     * provider's H5 page.
     */
    private Object recharge(ApiRequest r) {
        User payer = r.user();
        BigDecimal amount = amount(r.param("amount"));
        String channel = r.param("channel", "");
        if (!channel.equals("alipay") && !channel.equals("wxpay")) {
            throw ApiException.refuse("请选择支付方式");
        }
        User target = payer;
        if (!r.param("user_id", "").isEmpty()) {
            target = server.accounts().byId(r.intParam("user_id", -1));
            if (target == null) {
                throw ApiException.refuse("充值账号不存在");
            }
        }
        int account = r.intParam("account_type", 0) == 1 ? 27 : MAIN;
        String orderNo = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        pending.put(orderNo, new Recharge(orderNo, target, account, amount, channel, target != payer));
        String page = data.object("payPages").get(channel).getAsString() + "?order_no=" + orderNo
                + "&amount=" + money(amount);
        JsonObject vo = new JsonObject();
        vo.addProperty("order_no", orderNo);
        vo.addProperty(channel.equals("alipay") ? "payment" : "wxpay", page);
        return vo;
    }

    /** GET /api/user/balance {page, action}: the main account's entries, 1 recharge, 2 spending. */
    private Object payRecords(ApiRequest r) {
        User user = r.user();
        String action = r.param("action", "");
        List<JsonObject> list = new ArrayList<>();
        for (Entry e : mine(user)) {
            if (e.account == MAIN && (action.isEmpty() || action.equals(e.out ? "2" : "1"))) {
                list.add(payRecord(e));
            }
        }
        return Paging.page(list, r);
    }

    /** GET /api/user/balancedetail/{id}: one PayRecordVo. */
    private Object payRecord(ApiRequest r) {
        return payRecord(entry(r.user(), r.param("id")));
    }

    /** POST /api/bank {number, name, idcard_number, mobile}: a bank card of the old wallet. */
    private Object addBankCard(ApiRequest r) {
        Purse purse = purse(r.user());
        String number = r.require("number", "请输入银行卡号").replace(" ", "");
        for (JsonObject card : purse.bankCards) {
            if (card.get("number").getAsString().equals(number)) {
                throw ApiException.refuse("该银行卡已绑定");
            }
        }
        r.require("mobile", "请输入手机号");
        JsonObject bin = null;
        for (JsonObject b : data.objects("cardBins")) {
            if (number.startsWith(b.get("prefix").getAsString())) {
                bin = b;
            }
        }
        if (bin == null) {
            throw ApiException.refuse("暂不支持该银行卡");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", nextId++);
        card.addProperty("bank_name", bin.get("bank").getAsString());
        card.addProperty("bank_type", bin.get("type").getAsString());
        card.addProperty("icon", bin.get("icon").getAsString());
        card.addProperty("color", bin.get("color").getAsString());
        card.addProperty("name", r.require("name", "请输入持卡人姓名"));
        card.addProperty("number", number);
        card.addProperty("idcard_number", r.require("idcard_number", "请输入身份证号"));
        card.addProperty("mobile", r.param("mobile"));
        purse.bankCards.add(card);
        return Result.ok(card, "绑定成功");
    }

    /** DELETE /api/bank/{id}. */
    private Object deleteBankCard(ApiRequest r) {
        List<JsonObject> cards = purse(r.user()).bankCards;
        for (JsonObject card : cards) {
            if (card.get("id").getAsString().equals(r.param("id"))) {
                cards.remove(card);
                return Result.ok(card, "删除成功");
            }
        }
        throw ApiException.refuse("银行卡不存在");
    }

    // ---- e-purse (§2.12) ----

    /** GET /api/accountTypeList: the account filter of the bills, "0" for all. */
    private Object accountTypes(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        list.add(tag(0, "全部账户"));
        for (JsonObject kind : kinds.values()) {
            list.add(tag(kind.get("code").getAsInt(), kind.get("name").getAsString()));
        }
        return Paging.all(list);
    }

    /** GET /api/user/commonBalance: EpurseAccount, the total and every sub-account. */
    private Object commonBalance(ApiRequest r) {
        User user = r.user();
        BigDecimal total = BigDecimal.ZERO;
        for (int code : kinds.keySet()) {
            total = total.add(balance(user, code));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("cuepAmount", money(total));
        vo.addProperty("cuepForzenAmount", money(processing(user)));
        vo.add("list", BackendServer.GSON.toJsonTree(categories(user)));
        return vo;
    }

    /** GET /api/user/setPrioritylevel {fristAccountType}: the account payments come from first. */
    private Object setPriority(ApiRequest r) {
        User user = r.user();
        JsonObject kind = kinds.get(r.intParam("fristAccountType", -1));
        if (kind == null || !kind.get("priority").getAsBoolean()) {
            throw ApiException.refuse("该账户不能设为默认账户");
        }
        purse(user).priority = kind.get("code").getAsInt();
        return Result.ok(null, "已设为默认账户");
    }

    /** GET /api/user/purseAccountRecord {accountType, page}: one account's entries. */
    private Object accountRecords(ApiRequest r) {
        User user = r.user();
        int account = r.intParam("accountType", -1);
        List<JsonObject> list = new ArrayList<>();
        for (Entry e : mine(user)) {
            if (e.account == account) {
                JsonObject o = new JsonObject();
                o.addProperty("id", e.id);
                o.addProperty("userId", user.id);
                o.addProperty("account", kinds.get(e.account).get("name").getAsString());
                o.addProperty("accountType", kinds.get(e.account).get("name").getAsString());
                o.addProperty("flag", e.out ? 1 : 0);
                o.addProperty("amount", e.amount);
                o.addProperty("time", time(e.time));
                o.addProperty("type", tradeName(e.tradeCode));
                list.add(o);
            }
        }
        return Paging.page(list, r);
    }

    /** GET /api/queryTradeDate: the months with entries, newest first, this month always. */
    private Object tradeMonths(ApiRequest r) {
        TreeSet<String> months = new TreeSet<>();
        months.add(month(new Date()));
        for (Entry e : mine(r.user())) {
            months.add(month(e.time));
        }
        return Paging.all(new ArrayList<>(months.descendingSet()));
    }

    /** GET /api/queryTradeRecord {accountCode, tradeCode, month, page}: BillVo with totals. */
    private Object bills(ApiRequest r) {
        User user = r.user();
        int account = r.intParam("accountCode", 0);
        String trade = r.param("tradeCode", "");
        String month = r.param("month", "");
        List<JsonObject> list = new ArrayList<>();
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal spent = BigDecimal.ZERO;
        for (Entry e : mine(user)) {
            if ((account == 0 || e.account == account) && (trade.isEmpty() || trade.equals(e.tradeCode))
                    && (month.isEmpty() || month.equals(month(e.time)))) {
                list.add(bill(e));
                income = e.out ? income : income.add(e.amount);
                spent = e.out ? spent.add(e.amount) : spent;
            }
        }
        Paging.Page page = Paging.page(list, r);
        JsonObject vo = BackendServer.GSON.toJsonTree(page).getAsJsonObject();
        vo.addProperty("incomeAmount", income);
        vo.addProperty("expendAmount", spent);
        vo.addProperty("total", list.size());
        return vo;
    }

    /** GET /api/queryBillDetails {id, flag}: TransactionDetailVo. */
    private Object billDetail(ApiRequest r) {
        Entry e = entry(r.user(), r.param("id"));
        JsonObject vo = new JsonObject();
        vo.addProperty("amount", money(e.amount));
        vo.addProperty("actualAmount", e.amount);
        vo.addProperty("tradeType", tradeName(e.tradeCode));
        vo.addProperty("showFlag", RECHARGE.equals(e.tradeCode) ? "Y" : "N");
        vo.addProperty("typeCode", Integer.parseInt(e.tradeCode));
        vo.addProperty("tradeTime", time(e.time));
        vo.addProperty("tradeNo", e.orderNo);
        vo.addProperty("accountType", kinds.get(e.account).get("name").getAsString());
        vo.addProperty("business", e.business);
        vo.addProperty("rebate", "0%");
        vo.addProperty("rebateAmount", "0.00");
        vo.addProperty("arriveAmount", money(e.amount));
        vo.addProperty("incomeType", e.channel);
        vo.addProperty("originalAmount", e.amount);
        vo.addProperty("preferenRatio", 1);
        vo.addProperty("preferenAmount", 0);
        vo.addProperty("preferentialForms", "无");
        vo.addProperty("arriveAccount", e.toAccount);
        vo.addProperty("status", e.status);
        return vo;
    }

    /** GET /api/user/epurseBindingAccount: BankVo, the bound draw accounts and their flags. */
    private Object drawAccounts(ApiRequest r) {
        Purse purse = purse(r.user());
        JsonObject vo = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject account : purse.drawAccounts.values()) {
            list.add(account);
        }
        vo.add("list", list);
        vo.addProperty("bankData", purse.drawAccounts.containsKey("bank") ? 1 : 0);
        vo.addProperty("aliData", purse.drawAccounts.containsKey("alipay") ? 1 : 0);
        return vo;
    }

    /**
     * POST /api/user/setPurseDrawAccount: bindFlag "bank" {bankAccount, bankName (the bank's
     * ccbaId), userTrueName, branch, city} or "alipay" {alipayAccount, alipayUsername}. One
     * account of each kind; binding again replaces it.
     */
    private Object bindDrawAccount(ApiRequest r) {
        Purse purse = purse(r.user());
        String flag = r.param("bindFlag", "");
        JsonObject a = new JsonObject();
        if (flag.equals("bank")) {
            String number = r.require("bankAccount", "请输入银行卡号").replace(" ", "");
            JsonObject bank = null;
            for (JsonObject b : data.objects("banks")) {
                bank = b.get("ccbaId").getAsString().equals(r.param("bankName", "")) ? b : bank;
            }
            if (bank == null || bank.get("ccbaId").getAsString().isEmpty()) {
                throw ApiException.refuse("请选择银行");
            }
            a.addProperty("account", number);
            a.addProperty("bankId", bank.get("ccbaId").getAsString());
            a.addProperty("bankName", bank.get("ccbaName").getAsString());
            a.addProperty("headOffice", bank.get("ccbaName").getAsString());
            a.addProperty("branch", r.require("branch", "请输入开户支行"));
            a.addProperty("userName", r.require("userTrueName", "请输入持卡人姓名"));
            a.addProperty("city", r.require("city", "请输入开户城市"));
            a.addProperty("accountType", bank.get("ccbaName").getAsString() + "储蓄卡");
        } else if (flag.equals("alipay")) {
            a.addProperty("account", r.require("alipayAccount", "请输入支付宝账户"));
            a.addProperty("userName", r.require("alipayUsername", "请输入支付宝账户真实姓名"));
            a.addProperty("accountType", "支付宝");
        } else {
            throw ApiException.refuse("请选择账户类型");
        }
        a.addProperty("accountTypeCode", flag);
        purse.drawAccounts.put(flag, a);
        return Result.ok(null, "绑定成功");
    }

    /**
     * POST /api/user/pursePasswordSet {mobile, code, password, setFlag}: sets the wallet
     * password with an SMS code sent to the user's own mobile; "set" only while none is set.
     */
    private Object setPursePassword(ApiRequest r) {
        User user = r.user();
        Purse purse = purse(user);
        if (!user.mobile.equals(r.param("mobile"))) {
            throw ApiException.refuse("请输入本账号绑定的手机号");
        }
        String code = r.require("code", "请输入验证码");
        if (!code.equals(server.accounts().lastCode(user.mobile))) {
            throw ApiException.refuse("验证码错误");
        }
        String password = r.require("password", "请输入密码");
        if ("set".equals(r.param("setFlag")) && purse.passwordHash != null) {
            throw ApiException.refuse("钱包密码已设置");
        }
        purse.passwordHash = hash(user, password);
        return Result.ok(null, "钱包密码设置成功");
    }

    /**
     * POST /api/user/drawCash {drawAccountType, drawAmount, drawType, passCode, transName,
     * toAccount, branch, headOffice}: error_code 200 while no wallet password is set; else
     * checks the password, the account, the bound draw account and the balance, then debits it.
     */
    private Object drawCash(ApiRequest r) {
        User user = r.user();
        Purse purse = purse(user);
        if (purse.passwordHash == null) {
            throw new ApiException(200, "请先设置钱包密码");
        }
        if (!hash(user, r.param("passCode", "")).equals(purse.passwordHash)) {
            throw ApiException.refuse("钱包密码错误");
        }
        int account = r.intParam("drawAccountType", -1);
        JsonObject kind = kinds.get(account);
        if (kind == null || !kind.get("present").getAsBoolean()) {
            throw ApiException.refuse("该账户不支持提现");
        }
        JsonObject to = purse.drawAccounts.get(r.param("drawType", ""));
        if (to == null || !to.get("account").getAsString().equals(r.param("toAccount"))) {
            throw ApiException.refuse("请选择提现账户");
        }
        BigDecimal amount = amount(r.param("drawAmount"));
        if (amount.compareTo(new BigDecimal(data.object("limits").get("minWithdraw").getAsString())) < 0) {
            throw ApiException.refuse("提现金额不能低于" + data.object("limits").get("minWithdraw").getAsString() + "元");
        }
        if (balance(user, account).compareTo(amount) < 0) {
            throw ApiException.refuse("可提现余额不足");
        }
        change(user, account, amount.negate());
        Entry e = add(user, account, true, amount, WITHDRAWAL, "提现到" + to.get("accountType").getAsString(),
                "W" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId, to.get("accountType").getAsString());
        e.toAccount = to.get("accountType").getAsString() + " " + to.get("account").getAsString();
        e.status = "处理中";
        return Result.ok(null, "提现申请已提交，请等待到账");
    }

    /** GET /api/driver/withdraw/checkTxDay: CheckTXDay.DataBean, todayState 1 on a withdrawal day. */
    private Object checkWithdrawDay(ApiRequest r) {
        r.user();
        int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        JsonObject vo = new JsonObject();
        vo.addProperty("todayState", withdrawWeekdays.contains(weekday) ? 1 : 0);
        return vo;
    }

    // ---- ledger ----

    private Purse purse(User user) {
        Purse purse = purses.get(user);
        if (purse == null) {
            purse = new Purse();
            purses.put(user, purse);
        }
        return purse;
    }

    private BigDecimal balance(User user, int account) {
        if (account == MAIN) {
            return user.balance;
        }
        BigDecimal b = purse(user).balances.get(account);
        return b == null ? BigDecimal.ZERO : b;
    }

    private void change(User user, int account, BigDecimal delta) {
        if (account == MAIN) {
            user.balance = user.balance.add(delta);
        } else {
            purse(user).balances.put(account, balance(user, account).add(delta));
        }
    }

    private Entry add(User user, int account, boolean out, BigDecimal amount, String tradeCode,
                      String business, String orderNo, String channel) {
        Entry e = new Entry(nextId++, user, account, out, amount, tradeCode, business, orderNo, channel);
        entries.add(e);
        return e;
    }

    /** The user's entries, newest first. */
    private List<Entry> mine(User user) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : entries) {
            if (e.user == user) {
                list.add(0, e);
            }
        }
        return list;
    }

    private Entry entry(User user, String id) {
        for (Entry e : entries) {
            if (e.user == user && String.valueOf(e.id).equals(id)) {
                return e;
            }
        }
        throw ApiException.refuse("交易记录不存在");
    }

    /** Withdrawals not yet paid out. */
    private BigDecimal processing(User user) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Entry e : mine(user)) {
            sum = "处理中".equals(e.status) ? sum.add(e.amount) : sum;
        }
        return sum;
    }

    /** The sub-accounts as EpurseAccountCategory, in the data file's order. */
    private List<JsonObject> categories(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject kind : kinds.values()) {
            int code = kind.get("code").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("accountTypeCode", code);
            o.addProperty("accountName", kind.get("name").getAsString());
            o.addProperty("accountType", kind.get("name").getAsString());
            o.addProperty("account", user.mobile);
            o.addProperty("isCharge", kind.get("charge").getAsBoolean() ? "Y" : "N");
            o.addProperty("isPresent", kind.get("present").getAsBoolean() ? "Y" : "N");
            o.addProperty("isDefaultAccount", purse(user).priority == code ? "Y" : "N");
            o.addProperty("amount", money(balance(user, code)));
            o.addProperty("cuepAmount", balance(user, code));
            o.addProperty("cuepForzenAmount", 0);
            o.addProperty("imageUrl", kind.get("image").getAsString());
            list.add(o);
        }
        return list;
    }

    private JsonObject payRecord(Entry e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("name", tradeName(e.tradeCode));
        o.addProperty("action", e.out ? 2 : 1);
        o.addProperty("channel", e.channel);
        o.addProperty("amount", e.amount);
        o.addProperty("desc", e.business);
        o.addProperty("order_no", e.orderNo);
        o.addProperty("created_at", time(e.time));
        o.add("detail", o.deepCopy());
        return o;
    }

    private JsonObject bill(Entry e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("userId", e.user.id);
        o.addProperty("account", e.account);
        o.addProperty("accountType", kinds.get(e.account).get("name").getAsString());
        o.addProperty("flag", e.out ? 1 : 0);
        o.addProperty("amount", e.amount);
        o.addProperty("time", time(e.time));
        o.addProperty("cueoTime", time(e.time));
        o.addProperty("type", tradeName(e.tradeCode));
        o.addProperty("orderSn", e.orderNo);
        o.addProperty("business", e.business);
        o.addProperty("imageUrl", "");
        return o;
    }

    private String tradeName(String tradeCode) {
        for (JsonObject t : data.objects("tradeTypes")) {
            if (t.get("tradeCode").getAsString().equals(tradeCode)) {
                return t.get("name").getAsString();
            }
        }
        return tradeCode;
    }

    private static JsonObject tag(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** A positive amount in yuan, or a refusal. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text == null ? "" : text.replace("¥", "").trim());
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw ApiException.refuse("请输入正确的金额");
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static String month(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    /** The wallet password, kept hashed with the user's id and mobile as salt. */
    private static String hash(User user, String password) {
        return User.hash((user.id + ":" + user.mobile + ":").getBytes(Charset.forName("UTF-8")), password);
    }
}
