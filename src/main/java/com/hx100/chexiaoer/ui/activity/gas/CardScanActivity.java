/*
 * Opens the camera on each resume, keeps a copy of the latest preview frame, and on the take
 * button turns that frame into a JPEG in the cache directory. The preview callback and takePicture
 * share lastFrame, frameWidth and frameHeight under the activity's lock, so a frame's bytes and
 * its size are read together. The file's Uri and path go to CardModifyActivity inside a "bundle"
 * extra. FLAG_ACTIVITY_FORWARD_RESULT passes any result it sets back to whoever started this
 * screen, which then finishes.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;

import butterknife.OnClick;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 扫描卡号: photographs the gas card from the camera preview ({@link Camera}). The photo is
 * saved as a JPEG and handed on to CardModifyActivity (bundle{uri, path}), which uploads it, has
 * the card number read from it and gives that number back to AddGasCardActivity.
 */
public class CardScanActivity extends XActivity {
    /**
     * Latest preview frame in NV21, null until the first frame arrives; the width and height below
     * belong to that same frame.
     */
    private byte[] lastFrame;
    private int frameWidth;
    private int frameHeight;
    private Camera camera;

    private final Camera.PreviewCallback preview = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] nv21, Camera camera) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            synchronized (CardScanActivity.this) {
                // 相机会复用缓冲区，保留一份拷贝
                lastFrame = nv21.clone();
                frameWidth = size.width;
                frameHeight = size.height;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_scan;
    }

    @Override
    public IPresent newP() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(activity).setTitle("扫描卡号").back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopened on every resume because onPause releases the camera.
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
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    /**
     * 拍照：保存当前画面并返回图片路径
     */
    @OnClick(R.id.btn_take)
    void takePicture() {
        byte[] frame;
        int width;
        int height;
        // Only the references are copied under the lock; the array is never written afterwards,
        // because the callback stores a fresh clone each time.
        synchronized (this) {
            frame = lastFrame;
            width = frameWidth;
            height = frameHeight;
        }
        // Guards against no frame yet or a short buffer, e.g. a 1280x720 frame needs at least
        // 921600 luminance bytes.
        if (frame == null || width <= 0 || height <= 0 || frame.length < width * height) {
            UiUtil.toastShort(activity, "相机未就绪，请稍候");
            return;
        }
        // The millisecond timestamp gives each shot its own file name.
        File file = new File(getCacheDir(), "card_scan_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(nv21ToArgb(frame, width, height), width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            UiUtil.toastShort(activity, "图片保存失败");
            return;
        } finally {
            // Recycled on success and on failure alike, once its pixels have been written or the
            // write has failed.
            bitmap.recycle();
        }
        // 下一步核对照片、上传识别卡号，其结果经它交回新增油气卡页
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", Uri.fromFile(file));
        bundle.putString("path", file.getAbsolutePath());
        // With FORWARD_RESULT the next screen's result goes to this screen's caller, since this
        // screen finishes right away.
        startActivity(new Intent(activity, CardModifyActivity.class).putExtra("bundle", bundle)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }

    /**
     * Converts an NV21 frame to ARGB pixels (BT.601). A frame with the luminance plane only comes
     * out grey.
     */
    private static int[] nv21ToArgb(byte[] nv21, int width, int height) {
        // NV21 holds width*height luminance bytes, followed by interleaved V,U pairs at half the
        // resolution in each direction.
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int row = 0; row < height; row++) {
            // One chroma row serves two image rows: rows 0 and 1 both start at frameSize, rows 2
            // and 3 at frameSize + width.
            int uv = frameSize + (row >> 1) * width;
            int u = 0;
            int v = 0;
            for (int col = 0; col < width; col++) {
                int y = Math.max((nv21[row * width + col] & 0xff) - 16, 0);
                // Each V,U pair covers two columns, so it is read on even columns and reused on
                // odd ones; a buffer without chroma leaves u and v at 0, giving grey.
                if ((col & 1) == 0 && uv + 1 < nv21.length) {
                    v = (nv21[uv++] & 0xff) - 128;
                    u = (nv21[uv++] & 0xff) - 128;
                }
                // Fixed-point BT.601 with coefficients scaled by 1024: 1192 ≈ 1.164, 1634 ≈ 1.596,
                // 833 ≈ 0.813, 400 ≈ 0.391 and 2066 ≈ 2.018.
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // Each clamped channel has 18 bits, and the shifts move its top 8 bits (10–17)
                // into place: red << 6 to 16–23, green >> 2 to 8–15, blue >> 10 to 0–7.
                argb[row * width + col] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return argb;
    }

    private static int clamp(int value) {
        // 262143 is 2^18 - 1, the 18-bit ceiling; e.g. y = 255 - 16 = 239 gives 1192 * 239 =
        // 284888, which is clamped to 262143 and comes out as full intensity.
        return Math.min(Math.max(value, 0), 262143);
    }
}
