/*
 * Runs the login, logout, registration and password-reset flows through the app's own screens
 * against the replacement server. After each flow it checks the server's stored user, the values
 * the app cached, and the screen started next. Logging in adds the user id as a MiPush alias, and
 * logging out clears it. Registration sends the city cached when the app starts. The voucher path
 * stores the role_id extra as the user's company_id. Resetting a password leaves the user logged
 * in.
 */
package com.hx100.chexiaoer.account;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CodeVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.WelcomeActivity;
import com.hx100.chexiaoer.ui.activity.login.ForgetPwdActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.ui.activity.login.RegisterActivity;
import com.hx100.chexiaoer.ui.activity.login.RegisterSetPwdActivity;
import com.hx100.chexiaoer.ui.activity.login.SetNewPwdActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import replacement.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in and out, register (with the code, or a voucher and a password), reset a password. */
public class LoginRegisterTest extends AccountTestBase {

    /**
     * Removes the fake location and the city property set by the registration test, so they do not
     * leak into later tests.
     */
    @After
    public void clearPosition() {
        AMapLocationClient.clearTestPosition();
        System.clearProperty("chexiaoer.city");
    }

    @Test
    public void logInThenOut() {
        // createUser returns the server's User, whose id the cached value and the alias are
        // compared with.
        User user = server.createUser(MOBILE, PASSWORD);
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_phone, MOBILE);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.tv_login);
        settle(500);
        assertTrue(login.isFinishing());
        // The id is cached as text, so user.id + "" puts it in the same form. For example, id 7 is
        // compared as "7".
        assertEquals(user.id + "", cached("chexiaoer_user_id"));
        assertTrue(MiPushClient.getAllAlias(login).contains(user.id + ""));

        // The bottom row's text shows the login state: the logout label while logged in, and the
        // login label after.
        MainTabActivity main = meTab();
        TextView bottom = main.findViewById(R.id.rl_bottom);
        assertEquals("退出登录", bottom.getText().toString());
        click(bottom);
        assertEquals("确定退出登录吗？", ((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确定", ((TextView) popup().getContentView().findViewById(R.id.btn_submit)).getText().toString());
        // Confirming the popup logs out: the session is cleared, the row changes back, and the
        // MiPush aliases are removed.
        click(popup().getContentView().findViewById(R.id.btn_submit));
        assertFalse(SimpleUtil.isLogin());
        assertEquals("登录", bottom.getText().toString());
        assertTrue(MiPushClient.getAllAlias(main).isEmpty());
    }

    @Test
    public void registerWithSmsCodeInTheLocatedCity() {
        // the start locates the phone; registration sends the city it cached
        AMapLocationClient.setTestPosition(30.27, 120.15);
        System.setProperty("chexiaoer.city", "杭州市");
        start(WelcomeActivity.class, null);
        assertEquals("杭州市", cached("city"));

        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_right);
        // next asserts that tv_right started RegisterActivity, then opens it with that intent.
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone, MOBILE);
        click(register, R.id.tv_get_code);
        type(register, R.id.et_code, server.smsCode(MOBILE));
        type(register, R.id.et_pwd, PASSWORD);
        type(register, R.id.et_pwd_confirm, PASSWORD);
        ((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);
        click(register, R.id.tv_next);
        settle(500);

        User user = server.user(MOBILE);
        // The server stored the cached city as the user's area.
        assertEquals("杭州市", user.area);
        assertTrue(user.checkPassword(PASSWORD));
        assertEquals(user.id + "", cached("chexiaoer_user_id"));
        next(register, MainTabActivity.class);
    }

    @Test
    public void setPasswordWithVoucher() {
        // the intent RegisterActivity.checkCodeRes builds once the code is checked
        Api.ApiParams params = new Api.ApiParams();
        params.put("mobile", MOBILE);
        params.put("check_register", "1");
        Api.getApiService().getCode(Api.bindPostApiParams(null, params)).blockingFirst();
        params.put("code", server.smsCode(MOBILE));
        ResultVo<CodeVo> checked = Api.getApiService().checkCode(Api.bindPostApiParams(null, params)).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterSetPwdActivity.class)
                .putExtra("role_id", "2").putExtra("voucher", checked.data.voucher).putExtra("mobile", MOBILE);

        RegisterSetPwdActivity setPwd = start(RegisterSetPwdActivity.class, intent);
        type(setPwd, R.id.et_pwd, PASSWORD);
        click(setPwd, R.id.tv_complete);
        settle(500);
        assertEquals("2", server.user(MOBILE).company_id);
        next(setPwd, MainTabActivity.class);
    }

    @Test
    public void resetForgottenPassword() {
        server.createUser(MOBILE, "old-secret");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.et_phone, MOBILE);
        click(forget, R.id.tv_get_code);
        type(forget, R.id.et_code, server.smsCode(MOBILE));
        click(forget, R.id.tv_next);
        settle(300);

        SetNewPwdActivity setNew = next(forget, SetNewPwdActivity.class);
        type(setNew, R.id.et_pwd, PASSWORD);
        type(setNew, R.id.et_pwd_re, PASSWORD);
        click(setNew, R.id.tv_complete);
        settle(500);
        assertTrue(server.user(MOBILE).checkPassword(PASSWORD));
        // A finished reset leaves the user logged in, and the app moves on to the main screen.
        assertTrue(SimpleUtil.isLogin());
        next(setNew, MainTabActivity.class);
    }
}
