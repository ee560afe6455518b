/*
 * Runs real-name verification two ways: the ID-photo form followed by the VIP application, and the
 * face module's capture screen. Pictures are supplied by answering each screen's gallery request
 * with a generated file. The face capture reads its picture through the "chexiaoer.face" system
 * property, which takeFace sets and clearFace removes after each test. Each test then checks the
 * screen the app opens next and what the server stored, down to the uploaded bytes.
 */
package com.hx100.chexiaoer.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.arcsoft.arcfacedemo.activity.RegisterAndRecognizeActivity;
import com.google.gson.JsonObject;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.FaceRecognitionActivity;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.user.AuthenticationSuccessActivity;
import com.hx100.chexiaoer.ui.activity.user.CertificationActivity;
import com.hx100.chexiaoer.ui.activity.user.CertificationResultActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification with ID photos, the VIP application, face registration. */
public class VerificationTest extends AccountTestBase {

    @After
    public void clearFace() {
        // Removed after each test so a later capture never reads this test's photo.
        System.clearProperty("chexiaoer.face");
    }

    @Test
    public void realNameWithIdPhotosThenVip() throws Exception {
        login(MOBILE, PASSWORD);
        CertificationActivity form = start(CertificationActivity.class, null);
        pick(form, R.id.iv_upload_front, picture("front", Color.BLUE));
        pick(form, R.id.iv_upload_back, picture("back", Color.GREEN));
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_idcard_num, ID_NUMBER);
        click(form, R.id.tv_submit);
        // Submitting sends the form before the result screen starts, hence the settle.
        settle(300);

        Intent result = shadowOf(form).getNextStartedActivity();
        assertEquals(CertificationResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets code 1 under BUNDLE_KEY; the -1 default makes a missing extra
        // fail.
        assertEquals(1, result.getIntExtra(CertificationResultActivity.BUNDLE_KEY, -1));
        JsonObject record = server.profiles().certification(MOBILE);
        assertEquals("张三", record.get("cuauTrueName").getAsString());
        // The back image field holds an upload key that must resolve to stored bytes.
        assertNotNull(server.uploads().bytes(record.get("cuauBackImage").getAsString()));

        MainTabActivity main = meTab();
        click(main, R.id.rl_applyidentity);
        // Submitting the application popup sends the VIP request; the server then holds state 0
        // and the me page shows the review label.
        click(popup().getContentView().findViewById(R.id.btn_submit));
        settle(500);
        assertEquals(0, server.user(MOBILE).state);
        assertEquals("VIP审核中", ((TextView) main.findViewById(R.id.tv_identify)).getText().toString());
    }

    @Test
    public void faceRegisteredThroughTheFaceModule() throws Exception {
        login(MOBILE, PASSWORD);
        MainTabActivity main = meTab();
        // The failure message lists every text the me page shows.
        assertTrue(texts(main).toString(), texts(main).contains("完成实名认证，享受更多服务"));
        click(main, R.id.rl_certification);
        FaceRecognitionActivity face = next(main, FaceRecognitionActivity.class);
        File photo = picture("face", Color.ORANGE);
        takeFace(face, photo);
        type(face, R.id.ed_face_name, "张三");
        type(face, R.id.ed_face_idnumber, ID_NUMBER);
        click(face, R.id.bt_face_takephoto);
        settle(500);

        Intent success = shadowOf(face).getNextStartedActivity();
        assertEquals(AuthenticationSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen receives "1" as a string extra, not an int.
        assertEquals("1", success.getStringExtra("result"));
        String stored = server.profiles().certification(MOBILE).get("face").getAsString();
        // The face stored on the server must be byte for byte the photo the capture screen was
        // given.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.uploads().bytes(stored));
    }

    /** Clicks a picture slot and answers the gallery the screen opens with the file. */
    static void pick(Activity screen, int slot, File file) {
        click(screen, slot);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Picking starts an upload; one second of settling lets it complete before the next field
        // is used.
        settle(1000);
    }

    /**
     * Starts the face capture as the screen does once its face library is in place (a device
     * library the face plugin brings) and hands its answer back; the camera's picture is photo.
     */
    static void takeFace(FaceRecognitionActivity face, File photo) {
        // Marking the library as present lets the start button go straight to the capture screen
        // instead of first fetching the library.
        face.soIsDownload = true;
        System.setProperty("chexiaoer.face", photo.getPath());
        click(face, R.id.face_button_start);
        ShadowActivity.IntentForResult capture = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(RegisterAndRecognizeActivity.class.getName(), capture.intent.getComponent().getClassName());
        // The capture screen's result is read right after create and copied back to the face
        // screen, as the system would deliver it.
        Activity camera = Robolectric.buildActivity(RegisterAndRecognizeActivity.class, capture.intent).create().get();
        shadowOf(face).receiveResult(capture.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        settle(300);
    }
}
