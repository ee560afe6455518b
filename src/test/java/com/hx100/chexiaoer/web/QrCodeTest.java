/*
 * Drives the scanner by pushing hand-built NV21 preview frames through the shadow camera's preview
 * callback. frame renders a text as a QR code into the luma plane, and feed reads the activity's
 * camera field by reflection and invokes the callback. The tests then check what the scanner did:
 * it starts the app browser for a link, the plugin loader for a plugin code, nothing for a frame
 * without a code, and an alert for other text.
 */
package com.hx100.chexiaoer.web;

import android.hardware.Camera;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.QrCodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import tech.caldania.easy.mp.activity.MPLoadActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a QR code from the camera preview (QrCodeActivity, the shadow camera's frames). */
public class QrCodeTest extends WebTestBase {

    /** The shadow camera's preview size. */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @Test
    public void scannedLinkOpensInTheBrowser() throws Exception {
        MainTabActivity main = start(MainTabActivity.class, null);
        click(main.findViewById(R.id.ic_home_scan));
        QrCodeActivity scanner = next(main, QrCodeActivity.class);
        String link = "https://html.carweb.example/wechat/#/activity?id=7";
        feed(scanner, frame(link));
        settle(200);
        BrowserActivity browser = next(scanner, BrowserActivity.class);
        assertEquals(link, web(browser).getLastLoadedUrl());
        // Handing the link to the browser also finishes the scanner.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void pluginCodesOpenThePlugin_otherTextIsShown() throws Exception {
        QrCodeActivity scanner = start(QrCodeActivity.class, null);
        // Same size as a real frame (640*480*3/2 = 460800 bytes), but every byte has one value and
        // there is no code, so nothing may start.
        byte[] empty = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(empty, (byte) 200);
        feed(scanner, empty);
        settle(200);
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // A code in the plugin form ma:#name#page starts the plugin loader, with the name as
        // PLUGIN_NAME.
        feed(scanner, frame("ma:#xycTest#sj_home.html"));
        settle(200);
        assertEquals("xycTest", shadowOf(scanner).getNextStartedActivity().getStringExtra(MPLoadActivity.PLUGIN_NAME));

        // A fresh scanner, since the last one has just handed off to the plugin loader.
        scanner = start(QrCodeActivity.class, null);
        feed(scanner, frame("CX-2026-0001"));
        settle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("CX-2026-0001", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Plain text only shows the dialog, and the scanner stays open.
        assertFalse(scanner.isFinishing());
    }

    /** Hands a frame to the scanner's camera, which passes it to the preview callback. */
    private static void feed(QrCodeActivity scanner, byte[] nv21) {
        // camera is the activity's own field, read by reflection. The shadow then calls whatever
        // preview callback the screen set on it.
        shadowOf((Camera) ReflectionHelpers.getField(scanner, "camera")).invokePreviewCallback(nv21);
    }

    /** A camera preview frame (NV21) showing the QR code of the text. */
    private static byte[] frame(String text) throws Exception {
        // ZXing scales the code up by a whole factor and centres it, quiet zone included, in a
        // 640x480 matrix, so each true bit is one dark pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, WIDTH, HEIGHT);
        // NV21 is a full-size luma plane followed by interleaved chroma for a quarter of the
        // pixels, hence W*H*3/2 bytes. A chroma byte of 128 means no colour, which leaves a
        // grey-scale picture.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // Only the luma plane (the first WIDTH*HEIGHT bytes) is written: 0 for dark
                // modules, 255 for the rest. For example, pixel x=10, y=2 is byte 2*640+10 = 1290.
                nv21[y * WIDTH + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
