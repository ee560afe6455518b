package com.hx100.chexiaoer.net;

import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.SimpleResVo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Registers and logs in through the app's own APIService against the replacement backend:
 * an SMS code, registration with it, a login that succeeds and one with a wrong password.
 */
public class AccountApiTest extends ServerTestBase {

    private static final String MOBILE = "13912345678";
    private static final String PASSWORD = "secret123";

    @Test
    public void registerThenLogin() {
        APIService api = Api.getApiService();

        Api.ApiParams params = new Api.ApiParams();
        params.put("mobile", MOBILE);
        params.put("check_register", "1");
        ResultVo<SimpleResVo> sent = api.getCode(Api.bindPostApiParams(null, params)).blockingFirst();
        assertEquals(sent.message, 0, sent.error_code);
        String code = server.smsCode(MOBILE);
        assertNotNull(code);

        params = new Api.ApiParams();
        params.put("mobile", MOBILE);
        params.put("code", code);
        params.put("password", PASSWORD);
        params.put("password_confirmation", PASSWORD);
        params.put("area", "杭州");
        params.put("device", "android");
        params.put("invited_code", "");
        ResultVo<LoginVo> registered = api.setRegisterPwd(Api.bindPostApiParams(null, params)).blockingFirst();
        assertEquals(registered.message, 0, registered.error_code);
        assertEquals(MOBILE, registered.data.mobile);

        ResultVo<LoginVo> login = api.login(Api.bindPostApiParams(null, login(PASSWORD))).blockingFirst();
        assertEquals(login.message, 0, login.error_code);
        assertEquals(registered.data.id, login.data.id);
        assertFalse(login.data.meta.token.isEmpty());

        ResultVo<LoginVo> refused = api.login(Api.bindPostApiParams(null, login("wrong-password"))).blockingFirst();
        assertNotEquals(0, refused.error_code);
        assertFalse(refused.message.isEmpty());
    }

    private static Api.ApiParams login(String password) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("mobile", MOBILE);
        params.put("password", password);
        params.put("device", "android");
        return params;
    }
}
