/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

/**
 * The pay password (backend-api.md §2.10), one per user, kept hashed on {@link User}: set once,
 * changed with the old one, recovered with a voucher from an SMS code (Accounts), checked before
 * the wallet pays (gas card top-ups, withdrawals). Six digits.
 */
public final class PayPasswords {

    private final BackendServer server;

    PayPasswords(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.post("/api/user/setpaypwd", this::set)
                .post("/api/user/updatepaypwd", this::update)
                .post("/api/user/resetpaypwd", this::reset)
                .get("/api/card/checksettedpwd/{uid}", this::isSet)
                .post("/api/card/checkpaypwd", this::check);
    }

    /** POST /api/user/setpaypwd {password, password_confirmation}: the first pay password. */
    private Object set(ApiRequest r) {
        User user = r.user();
        if (user.hasPayPassword()) {
            throw ApiException.refuse("已设置支付密码，请修改或找回");
        }
        user.setPayPassword(newPassword(r));
        return Result.ok(null, "支付密码设置成功");
    }

    /** POST /api/user/updatepaypwd {old_password, password, password_confirmation}. */
    private Object update(ApiRequest r) {
        User user = r.user();
        if (!user.hasPayPassword()) {
            throw ApiException.refuse("尚未设置支付密码");
        }
        if (!user.checkPayPassword(r.param("old_password"))) {
            throw ApiException.refuse("原支付密码错误");
        }
        user.setPayPassword(newPassword(r));
        return Result.ok(null, "支付密码修改成功");
    }

    /** POST /api/user/resetpaypwd {mobile, voucher, password, password_confirmation}. */
    private Object reset(ApiRequest r) {
        User user = r.user();
        String mobile = r.require("mobile", "请输入手机号");
        if (!mobile.equals(user.mobile)) {
            throw ApiException.refuse("请使用绑定的手机号找回");
        }
        String password = newPassword(r);
        server.accounts().useVoucher(mobile, r.require("voucher", "请先验证手机号"));
        user.setPayPassword(password);
        return Result.ok(null, "支付密码已重置");
    }

    /** GET /api/card/checksettedpwd/{uid}: success when the signed-in user has a pay password. */
    private Object isSet(ApiRequest r) {
        if (!r.user().hasPayPassword()) {
            throw ApiException.refuse("未设置支付密码");
        }
        return Result.ok(null, "已设置支付密码");
    }

    /** POST /api/card/checkpaypwd {password}: success when it is the user's pay password. */
    private Object check(ApiRequest r) {
        if (!r.user().checkPayPassword(r.param("password"))) {
            throw ApiException.refuse("支付密码错误");
        }
        return Result.ok(null, "验证成功");
    }

    private static String newPassword(ApiRequest r) {
        String password = r.require("password", "请输入支付密码");
        if (!password.equals(r.param("password_confirmation"))) {
            throw ApiException.refuse("两次输入的密码不一致");
        }
        return password;
    }
}
