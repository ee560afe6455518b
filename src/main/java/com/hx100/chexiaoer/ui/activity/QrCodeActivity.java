/*
 * Opens the camera on each resume, runs every preview frame through a zxing reader set to QR codes
 * only, and acts once on the first text it finds. The preview callback calls decode, sets the
 * decoded flag after the first hit and posts the text to onDecoded on the UI thread. initData sets
 * the reader's hints before the camera can start, and onPause releases the camera. Web links open
 * BrowserActivity, "ma:#" links open a plugin, and other text is shown in a dialog; each path ends
 * by finishing the activity.
 */
package com.hx100.chexiaoer.ui.activity;

import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.utils.PluginUtils;
import com.hx100.chexiaoer.widget.TitleBar;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫: reads QR codes from the camera preview ({@link Camera}) with zxing and acts on the
 * text itself (its callers ask for no result): a web link opens in BrowserActivity, a plugin link
 * ("ma:#...") opens the plugin, anything else is shown.
 */
public class QrCodeActivity extends XActivity {
    /**
     * One reader serves every frame: initData sets its hints once, and decode, which is
     * synchronized, resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /** Set by the first decoded frame; later frames are ignored. */
    private volatile boolean decoded;
    /**
     * Non-null only between onResume and onPause.
     */
    private Camera camera;

    private final Camera.PreviewCallback preview = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] nv21, Camera camera) {
            // Early exit, so frames that arrive after a hit skip the costly decode.
            if (decoded) {
                return;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            final String text = decode(nv21, size.width, size.height);
            // The flag is checked again because it can change while this frame is being decoded.
            if (text == null || decoded) {
                return;
            }
            decoded = true;
            // onDecoded shows a dialog and starts activities, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDecoded(text);
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public IPresent newP() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(activity).setTitle("扫一扫").back();
        // QR codes only, text read as UTF-8, and TRY_HARDER trades time per frame for more
        // successful reads.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() takes the first back-facing camera; it is reopened on every resume because
        // onPause releases it.
        camera = Camera.open();
        try {
            // 预览须有输出目标，相机才送出画面
            camera.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(preview);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        // The callback is cleared first, so no frame is handed over once the camera is stopped and
        // released.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    /**
     * The QR code's text in one NV21 frame (its luminance plane is read), or null when the frame
     * holds none.
     */
    private synchronized String decode(byte[] nv21, int width, int height) {
        // Rejects a missing or short buffer: the luminance plane alone needs width*height bytes,
        // e.g. a 640x480 frame needs at least 307200.
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return null;
        }
        try {
            // The crop is the whole frame (left 0, top 0, full width and height), and false means
            // it is not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height,
                    0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // A frame with no readable code throws ReaderException; both that and a bad argument
            // are reported as null, meaning no code.
            return null;
        } finally {
            // reset runs on every path, so nothing from one frame carries into the next.
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Router.newIntent(activity).putString("0", text).to(BrowserActivity.class).launch();
            finish();
        } else if (text.startsWith("ma:#")) {
            new PluginUtils().goToPlugin(text, activity);
            finish();
        } else {
            // The dialog can't be cancelled, so the activity finishes only when OK is pressed; no
            // other frame is handled meanwhile because decoded stays true.
            new AlertDialog.Builder(activity)
                    .setTitle("扫描结果")
                    .setMessage(text)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }
}
