/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The account area: SMS codes, vouchers, registration, login, sessions and password reset
 * (backend-api.md §2.1). Users and sessions live in memory. An SMS code "sent" is printed to
 * stdout and kept for {@link BackendServer#smsCode}.
 */
public final class Accounts {

    private static final long CODE_TTL = TimeUnit.MINUTES.toMillis(5);
    private static final long VOUCHER_TTL = TimeUnit.MINUTES.toMillis(10);
    private static final long TOKEN_TTL = TimeUnit.DAYS.toMillis(30);
    /** The app should refresh the token after this (meta.refresh_expire_time). */
    private static final long TOKEN_REFRESH = TimeUnit.DAYS.toMillis(7);

    /** A code or voucher issued to a mobile, valid until {@code expires} (ms). */
    private static final class Ticket {
        final String mobile;
        final String value;
        final long expires;

        Ticket(String mobile, String value, long ttl) {
            this.mobile = mobile;
            this.value = value;
            this.expires = System.currentTimeMillis() + ttl;
        }

        boolean valid() {
            return System.currentTimeMillis() < expires;
        }
    }

    private static final class Session {
        final User user;
        final long expires;
        final long refreshAt;

        Session(User user, long now) {
            this.user = user;
            this.expires = now + TOKEN_TTL;
            this.refreshAt = now + TOKEN_REFRESH;
        }
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** The code awaiting use, per mobile. */
    private final Map<String, Ticket> codes = new HashMap<>();
    /** The last code sent, per mobile, used or not (for the admin call). */
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Ticket> vouchers = new HashMap<>();

    Accounts(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.post("/api/user/code", this::sendCode)
                .post("/api/user/code/check", this::checkCode)
                .post("/api/user/register", this::registerUser)
                .post("/api/user/login", this::login)
                .get("/api/check_login", this::checkLogin)
                .post("/api/user/password/forgot", this::forgotPassword)
                .get("/api/user/company", r -> Paging.all(server.catalogue().objects("company")));
    }

    // ---- for other areas and admin calls ----

    /** The user a token belongs to, or null when missing, unknown or expired. */
    public User userForToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expires <= System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s == null ? null : s.user;
    }

    public User byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    public User byId(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    void expireCode(String mobile) {
        Ticket t = codes.get(mobile);
        if (t != null) {
            codes.put(mobile, new Ticket(mobile, t.value, -1));
        }
    }

    User create(String mobile, String password) {
        if (byMobile.containsKey(mobile)) {
            throw ApiException.refuse("该手机号已注册");
        }
        User user = new User(users.size() + 1, mobile, password);
        users.add(user);
        byMobile.put(mobile, user);
        return user;
    }

    /** A new session for the user, as the app's LoginVo: user fields plus meta. */
    public JsonObject loginVo(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        Session session = new Session(user, now);
        sessions.put(token, session);
        JsonObject meta = new JsonObject();
        meta.addProperty("token", token);
        meta.addProperty("expire_time", String.valueOf(session.expires / 1000));
        meta.addProperty("refresh_expire_time", String.valueOf(session.refreshAt / 1000));
        JsonObject vo = user.toVo();
        vo.add("meta", meta);
        return vo;
    }

    // ---- endpoints ----

    /** POST /api/user/code {mobile, check_register}: "sends" a 4-digit code (SimpleResVo). */
    private Object sendCode(ApiRequest r) {
        String mobile = mobile(r);
        if ("1".equals(r.param("check_register")) && byMobile.containsKey(mobile)) {
            throw ApiException.refuse("该手机号已注册");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, new Ticket(mobile, code, CODE_TTL));
        lastCodes.put(mobile, code);
        System.out.println("[replacement] SMS to " + mobile + ": 验证码 " + code);
        JsonObject res = new JsonObject();
        res.addProperty("result", 1);
        res.addProperty("message", "验证码已发送");
        return Result.ok(res, "验证码已发送");
    }

    /** POST /api/user/code/check {mobile, code}: uses the code, returns CodeVo with a voucher. */
    private Object checkCode(ApiRequest r) {
        String mobile = mobile(r);
        useCode(mobile, r.require("code", "请输入验证码"));
        String voucher = UUID.randomUUID().toString().replace("-", "");
        vouchers.put(voucher, new Ticket(mobile, voucher, VOUCHER_TTL));
        JsonObject vo = new JsonObject();
        vo.addProperty("result", 1);
        vo.addProperty("code", 0);
        vo.addProperty("voucher", voucher);
        return vo;
    }

    /**
     * POST /api/user/register: either {mobile, code, password, password_confirmation, area,
     * device, invited_code} or {mobile, voucher, password, password_confirmation, company_id}.
     */
    private Object registerUser(ApiRequest r) {
        String mobile = mobile(r);
        if (byMobile.containsKey(mobile)) {
            throw ApiException.refuse("该手机号已注册");
        }
        String password = password(r);
        String companyId = r.param("company_id", "");
        if (!companyId.isEmpty() && server.catalogue().find("company", companyId) == null) {
            throw ApiException.refuse("请选择身份");
        }
        String voucher = r.param("voucher", null);
        if (voucher != null) {
            useVoucher(mobile, voucher);
        } else {
            useCode(mobile, r.require("code", "请输入验证码"));
        }
        User user = create(mobile, password);
        user.company_id = companyId;
        user.area = r.param("area", "");
        user.device = r.param("device", "");
        user.invited_code = r.param("invited_code", "");
        return Result.ok(loginVo(user), "注册成功");
    }

    /** POST /api/user/login {mobile, password, area, device, lng, lat}. */
    private Object login(ApiRequest r) {
        String mobile = mobile(r);
        String password = r.require("password", "请输入密码");
        User user = byMobile.get(mobile);
        if (user == null) {
            throw ApiException.refuse("该手机号未注册");
        }
        if (!user.checkPassword(password)) {
            throw ApiException.refuse("密码错误");
        }
        if (!r.param("area", "").isEmpty()) {
            user.area = r.param("area");
        }
        return Result.ok(loginVo(user), "登录成功");
    }

    /** GET /api/check_login: LoginStates, login_state 1 with a live token, else 0. */
    private Object checkLogin(ApiRequest r) {
        JsonObject states = new JsonObject();
        states.addProperty("login_state", r.userOrNull() != null ? 1 : 0);
        return states;
    }

    /** POST /api/user/password/forgot {mobile, password, password_confirmation, voucher}. */
    private Object forgotPassword(ApiRequest r) {
        String mobile = mobile(r);
        String password = password(r);
        User user = byMobile.get(mobile);
        if (user == null) {
            throw ApiException.refuse("该手机号未注册");
        }
        useVoucher(mobile, r.require("voucher", "请先验证手机号"));
        user.setPassword(password);
        // Sessions made with the old password end.
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().user == user) {
                it.remove();
            }
        }
        return Result.ok(loginVo(user), "密码已重置");
    }

    // ---- checks ----

    private static String mobile(ApiRequest r) {
        return r.require("mobile", "请输入手机号");
    }

    private static String password(ApiRequest r) {
        String password = r.require("password", "请输入密码");
        if (!password.equals(r.param("password_confirmation"))) {
            throw ApiException.refuse("两次输入的密码不一致");
        }
        return password;
    }

    /** Uses up the mobile's pending code, or refuses. */
    private void useCode(String mobile, String code) {
        Ticket t = codes.get(mobile);
        if (t == null || !t.valid()) {
            throw ApiException.refuse("验证码已过期，请重新获取");
        }
        if (!t.value.equals(code)) {
            throw ApiException.refuse("验证码错误");
        }
        codes.remove(mobile);
    }

    /** Uses up a voucher issued to this mobile, or refuses. */
    void useVoucher(String mobile, String voucher) {
        Ticket t = vouchers.get(voucher);
        if (t == null || !t.valid() || !t.mobile.equals(mobile)) {
            throw ApiException.refuse("验证已失效，请重新获取验证码");
        }
        vouchers.remove(voucher);
    }
}
