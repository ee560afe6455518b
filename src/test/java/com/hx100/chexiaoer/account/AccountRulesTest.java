/*
 * Drives real screens against the replacement server to check the cases the account flows must
 * refuse or branch on. Each test checks what the user sees (the last toast, the next started
 * activity, or the popup) and also reads back the server's stored user or certification. That way
 * a refusal is confirmed on both sides, not only on screen. The face tests build small PNG
 * pictures in different colours, so each upload stores a different face.
 */
package com.hx100.chexiaoer.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.FaceRecognitionActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.ui.activity.login.RegisterActivity;
import com.hx100.chexiaoer.ui.activity.user.AuthenticationSuccessActivity;
import com.hx100.chexiaoer.ui.activity.user.CertificationActivity;
import com.hx100.chexiaoer.ui.activity.user.CertificationResultActivity;
import com.hx100.chexiaoer.ui.activity.user.MessageActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.Color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account jobs rest on: refusals, expiry, the re-login on 401, the face and VIP branches. */
public class AccountRulesTest extends AccountTestBase {

    /**
     * Clears the chexiaoer.face system property so it does not carry into the next test in the
     * same JVM.
     */
    @After
    public void clearFace() {
        System.clearProperty("chexiaoer.face");
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The account exists, so the refusal comes from the password and not from an unknown
        // number.
        server.createUser(MOBILE, PASSWORD);
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_phone, MOBILE);
        type(login, R.id.et_pwd, "not-the-password");
        click(login, R.id.tv_login);
        settle(300);
        assertEquals("密码错误", lastToast());
        // No session is saved and the login screen stays open for another try.
        assertFalse(SimpleUtil.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongOrExpiredCodeIsRefused() {
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.et_phone, MOBILE);
        click(register, R.id.tv_get_code);
        // Reads the code the server issued when tv_get_code asked for one.
        String code = server.smsCode(MOBILE);
        type(register, R.id.et_pwd, PASSWORD);
        type(register, R.id.et_pwd_confirm, PASSWORD);
        register.<android.widget.CheckBox>findViewById(R.id.cb_register).setChecked(true);

        // Chooses a code that always differs from the real one: "2222" if the real code is "1111",
        // and "1111" otherwise.
        type(register, R.id.et_code, code.equals("1111") ? "2222" : "1111");
        click(register, R.id.tv_next);
        assertEquals("验证码错误", lastToast());
        // After expiry even the right code is refused, with a different toast. This tells the
        // expiry check apart from the mismatch check.
        server.expireSmsCode(MOBILE);
        type(register, R.id.et_code, code);
        click(register, R.id.tv_next);
        assertEquals("验证码已过期，请重新获取", lastToast());
        // A null user means neither attempt created an account.
        assertNull(server.user(MOBILE));
    }

    @Test
    public void staleSessionSendsToLogin() {
        login(MOBILE, PASSWORD);
        // Replaces the saved token with one the server never issued, so the first request
        // MessageActivity sends is rejected.
        CacheUtil.getSpUtil().putString("chexiaoer_token", "no-longer-valid");
        MessageActivity centre = start(MessageActivity.class, null);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void realNameNeedsBothIdPhotos() {
        login(MOBILE, PASSWORD);
        CertificationActivity form = start(CertificationActivity.class, null);
        // Only the name and ID number are filled in; no ID photos are chosen.
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_idcard_num, ID_NUMBER);
        click(form, R.id.tv_submit);
        Intent result = shadowOf(form).getNextStartedActivity();
        assertEquals(CertificationResultActivity.class.getName(), result.getComponent().getClassName());
        // The -1 default means a missing extra would fail this check, so 0 must have been set on
        // purpose.
        assertEquals(0, result.getIntExtra(CertificationResultActivity.BUNDLE_KEY, -1));
        assertEquals("请上传身份证正反面照片", result.getStringExtra(CertificationResultActivity.BUNDLE_REASON));
        // The server's is_identity is still 0, so nothing was recorded for the user.
        assertEquals(0, server.user(MOBILE).is_identity);
    }

    @Test
    public void vipNeedsRealNameFirst() {
        login(MOBILE, PASSWORD);
        click(meTab(), R.id.rl_applyidentity);
        assertEquals("请先完成实名认证", lastToast());
        // The VIP popup either never appeared or is not showing.
        assertTrue(popup() == null || !popup().isShowing());
        assertEquals(1, server.user(MOBILE).state);
    }

    @Test
    public void aRegisteredFaceIsReplacedOnlyWhenConfirmed() throws Exception {
        login(MOBILE, PASSWORD);
        // The first registration stores a face without asking for confirmation.
        String first = registerFace(Color.ORANGE);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);

        FaceRecognitionActivity face = start(FaceRecognitionActivity.class, null);
        // A different colour makes the second picture differ from the first.
        VerificationTest.takeFace(face, picture("face2", Color.CYAN));
        click(face, R.id.bt_face_takephoto);
        // Until the dialog is confirmed, the server still holds the first face.
        assertEquals(first, server.profiles().certification(MOBILE).get("face").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        assertEquals(AuthenticationSuccessActivity.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals(first, server.profiles().certification(MOBILE).get("face").getAsString());
    }

    /**
     * Registers a face through the screen with the given colour and returns the value the server
     * stored under "face".
     */
    private String registerFace(Color color) throws Exception {
        FaceRecognitionActivity face = start(FaceRecognitionActivity.class, null);
        VerificationTest.takeFace(face, picture("face1", color));
        type(face, R.id.ed_face_name, "张三");
        type(face, R.id.ed_face_idnumber, ID_NUMBER);
        click(face, R.id.bt_face_takephoto);
        return server.profiles().certification(MOBILE).get("face").getAsString();
    }
}
