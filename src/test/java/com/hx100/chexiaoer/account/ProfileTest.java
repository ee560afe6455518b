/*
 * Drives the profile screen through its own UI against the test server: the avatar through a
 * gallery pick, then the nickname and password editors. Each change is checked on the server's
 * user record, and where the screen shows it, on screen too. The avatar test answers the gallery
 * request itself and waits for the upload, so the stored avatar URL, the uploaded bytes and the
 * locally cached value must all agree with the picked file.
 */
package com.hx100.chexiaoer.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.user.MyUserInfoActivity;
import com.hx100.chexiaoer.ui.activity.user.UpdateNickNameActivity;
import com.hx100.chexiaoer.ui.activity.user.UpdatePwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen's avatar (through the OSS client), nickname and password. */
public class ProfileTest extends AccountTestBase {

    @Test
    public void avatarGoesThroughOss() throws Exception {
        login(MOBILE, PASSWORD);
        MyUserInfoActivity info = start(MyUserInfoActivity.class, null);
        // Tapping the avatar asks for content with a result; the test takes that pending request
        // and replies with a file URI, as a gallery would.
        click(info, R.id.tv_avatar);
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picked = picture("avatar", Color.RED);
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload runs asynchronously, so two seconds of settling let it finish before the
        // server is read.
        settle(2000);

        String avatar = server.user(MOBILE).avatar;
        // The avatar must be a URL under the server's /oss/ path, and the bytes stored there must
        // equal the picked file byte for byte.
        assertTrue(avatar, avatar.startsWith(server.url() + "/oss/"));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), server.uploads().bytes(avatar));
        assertEquals(avatar, cached("chexiaoer_user_avatar"));
    }

    @Test
    public void nicknameAndPassword() {
        login(MOBILE, PASSWORD);
        MyUserInfoActivity info = start(MyUserInfoActivity.class, null);
        click(info, R.id.rl_edit_nickname);
        UpdateNickNameActivity nickname = next(info, UpdateNickNameActivity.class);
        type(nickname, R.id.et_nickname, "小车");
        click(nickname, R.id.tv_right);
        assertEquals("小车", server.user(MOBILE).name);
        // The info screen is still alive under the editor, so its nickname label shows the new
        // name without being reopened.
        assertEquals("小车", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());

        click(info, R.id.rl_edit_pwd);
        UpdatePwdActivity pwd = next(info, UpdatePwdActivity.class);
        type(pwd, R.id.et_old_pwd, PASSWORD);
        type(pwd, R.id.et_new_pwd, "new-secret");
        type(pwd, R.id.et_confirm_pwd, "new-secret");
        click(pwd, R.id.btn_submit);
        // The password counts as changed only if the server accepts the new one; the editor must
        // then be closing itself.
        assertTrue(server.user(MOBILE).checkPassword("new-secret"));
        assertTrue(pwd.isFinishing());
    }
}
