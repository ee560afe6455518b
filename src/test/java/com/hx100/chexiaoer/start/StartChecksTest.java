/*
 * Starts MainTabActivity, and once WelcomeActivity, after setting up server state: a login, a
 * running charter, a published version or a cached ad. Start-up work is asynchronous, so each test
 * polls with waitFor until its effect shows: a started service, a cleared login, a popup, a dialog
 * or a file on disk. notices collects the HomeNoticeDialogs shown so far. shows searches a
 * dialog's view tree for a text. Robolectric's shadow records keep what earlier starts in the same
 * test produced, so counts are compared across starts.
 */
package com.hx100.chexiaoer.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ServerTestBase;
import com.hx100.chexiaoer.service.suspension.service.FloatWindowService;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.WelcomeActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.dialog.DownloadDialog;
import com.hx100.chexiaoer.widget.dialog.HomeNoticeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start-up checks MainTabActivity makes through PActivityMainTab against the replacement
 * server: the login state, the forced update and its download, the notice, the splash ad.
 */
public class StartChecksTest extends ServerTestBase {

    /**
     * A live login stays and resumes the user's running charter order; a token the server no
     * longer knows (expired) logs the user out.
     */
    @Test
    public void expiredLoginLogsOut() {
        login("13800000001", "secret1");
        // The charter is started for the same phone that just logged in. The returned id is what
        // FloatWindowService must receive as "oid".
        int charterId = server.charters().startCharter("13800000001", System.currentTimeMillis());
        // Overlay drawing is reported as allowed before start, so the value is in place during
        // start-up.
        ShadowSettings.setCanDrawOverlays(true);
        MainTabActivity main = start(MainTabActivity.class, null);
        // Peeking leaves the service intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(main).peekNextStartedService() != null);
        Intent charter = shadowOf(main).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), charter.getComponent().getClassName());
        assertEquals(String.valueOf(charterId), charter.getStringExtra("oid"));
        assertTrue(SimpleUtil.isLogin());

        // The stored token is replaced with one the server does not know. The second start must
        // then end with SimpleUtil.isLogin() false.
        CacheUtil.getSpUtil().putString("chexiaoer_token", "0a1b2c3d");
        start(MainTabActivity.class, null);
        waitFor(() -> !SimpleUtil.isLogin());
    }

    /** A forced update: no cancel, the download shows its progress dialog and the file arrives. */
    @Test
    public void forcedUpdateDownloadsThePackage() throws Exception {
        // The server offers version 4.5.0 and marks it forced.
        server.home().publish("4.5.0", true);
        MainTabActivity main = start(MainTabActivity.class, null);
        // The update prompt is a PopupWindow, found through the application shadow's latest popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow update = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(update.isShowing());
        // On a forced update the cancel button is GONE, so the user cannot skip it.
        assertEquals(View.GONE, update.getContentView().findViewById(R.id.btn_cancle).getVisibility());

        click(update.getContentView().findViewById(R.id.btn_submit));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog must be a DownloadDialog that is still among the shown dialogs.
        assertTrue(progress instanceof DownloadDialog && ShadowDialog.getShownDialogs().contains(progress));
        byte[] apk = server.home().apk();
        // The download is expected at this path under external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "retrofit/b1/car_like.apk");
        // The wait is over when the file reaches the package's full length and the progress dialog
        // has closed. Only then are the bytes compared.
        waitFor(() -> file.length() == apk.length && !progress.isShowing());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(main).getNextStartedActivity();
        // After the download, an activity is started with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The server's notice is shown to a user once, not again at the next start. */
    @Test
    public void noticeShownOnce() {
        login("13800000002", "secret2");
        start(MainTabActivity.class, null);
        // Exactly one HomeNoticeDialog must appear after the first start for this user.
        waitFor(() -> notices().size() == 1);
        assertTrue(shows(notices().get(0).getWindow().getDecorView(), "春节期间服务安排"));

        start(MainTabActivity.class, null);
        // The second start gets 1500 ms. Shown dialogs from the first start stay recorded, so a
        // repeat notice would raise the count to 2.
        settle(1500);
        assertEquals(1, notices().size());
    }

    /** The splash ad MainTabActivity caches is shown by WelcomeActivity at the next start. */
    @Test
    public void splashAdShownAtNextStart() {
        start(MainTabActivity.class, null);
        // MainTabActivity is expected to cache the ad image under advPath. The test waits for the
        // file before WelcomeActivity starts.
        waitFor(() -> new File(MainTabActivity.advPath, "splash_aircon.png").isFile());

        Activity welcome = start(WelcomeActivity.class, null);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tv_go_to_mainactivity).getVisibility());
        // WelcomeActivity must not move on at once. Only after the main looper idles for three
        // seconds is MainTabActivity started.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Filters Robolectric's shown dialogs, which include dialogs from earlier starts in the same
     * test, down to HomeNoticeDialogs.
     */
    private static List<Dialog> notices() {
        List<Dialog> notices = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HomeNoticeDialog) {
                notices.add(dialog);
            }
        }
        return notices;
    }

    /**
     * Depth first: a TextView matches when its text equals the given string as a CharSequence, and
     * otherwise each child of a ViewGroup is searched. A leaf that is not a TextView returns
     * false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the looper run until the condition holds (at most ten seconds). */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 100 rounds of settle(100). The condition is evaluated once more for the assertion,
        // so a late success still passes.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
