/*
 * Shows a payment QR code image for one of two pay types and lets the user save that image to
 * device storage. initData reads payType and payInfo from the launching intent. For type 1 or 2 it
 * recolors the background and button, fills the tip text and loads the matching image URL into
 * iv_code. A click on btn_save_pic starts a worker thread that loads the same URL as a Bitmap and
 * passes it to saveImageToLocal, which writes a JPEG, asks the media scanner to index it and posts
 * toasts back to the UI thread. Each pay type is written at most once per activity instance,
 * guarded by its own flag.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.PayInfoVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.FileOperator;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值支付-支付二维码界面
 */
public class PayCodeActivity extends XActivity {
    @Override
    public IPresent newP() {
        // No presenter backs this screen, so all of its work happens in the activity itself.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_qcode;
    }

    /**
     * Read from the int extra under key "0". Any value other than 1 or 2 leaves the inflated
     * layout unchanged, loads no image and makes the save button do nothing.
     */
    private int payType; // 0：默认 1：支付宝 2：微信
    /**
     * Holds both image URLs; only the one matching payType is shown and saved.
     */
    private PayInfoVo payInfo; // 支付二维码

    @BindView(R.id.ll_main_bg) LinearLayout ll_main_bg;
    @BindView(R.id.iv_code) ImageView iv_code;
    @BindView(R.id.btn_save_pic) Button btn_save_pic;
    @BindView(R.id.tv_save_tips) TextView tv_save_tips;
    private String wechat_pay_bg_color = "#3eaf36";
    private String ali_pay_bg_color = "#14b6f6";

    @Override
    public void initData(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("支付").back();
        payType = Router.getIntentInt(activity, "0");
        payInfo = (PayInfoVo) Router.getIntentSerializable(activity, "1");
        // One hex color tints both the background and the button text, so each pay type gets a
        // single accent color.
        if (payType == 1) {//支付宝
            ll_main_bg.setBackgroundColor(Color.parseColor(ali_pay_bg_color));
            btn_save_pic.setTextColor(Color.parseColor(ali_pay_bg_color));
            tv_save_tips.setText(String.format(activity.getString(R.string.pay_code_save_pic), "支付宝"));
            SimpleUtil.imageLoader(iv_code, payInfo.pay_img_alipay);
        } else if (payType == 2) {//微信
            ll_main_bg.setBackgroundColor(Color.parseColor(wechat_pay_bg_color));
            btn_save_pic.setTextColor(Color.parseColor(wechat_pay_bg_color));
            tv_save_tips.setText(String.format(activity.getString(R.string.pay_code_save_pic), "微信"));
            SimpleUtil.imageLoader(iv_code, payInfo.pay_img_wechatpay);
        }
    }

    @OnClick(R.id.btn_save_pic)
    void savePic(View view) {
        // Stops the click before any worker thread reads fields of missing intent data.
        if (payInfo == null) {
            return;
        }
        if (payType == 1) {//支付宝
            // Loading a bitmap blocks, so it runs off the main thread, and saveImageToLocal
            // therefore executes on this worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImageToLocal(SimpleUtil.glideLoadBitmap(payInfo.pay_img_alipay));
                }
            }).start();
        } else if (payType == 2) {//微信
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImageToLocal(SimpleUtil.glideLoadBitmap(payInfo.pay_img_wechatpay));
                }
            }).start();
        }
    }

    /**
     * Set before the file is written, so a later click for the same type only shows a toast and
     * writes nothing new. These flags last only as long as this activity instance.
     */
    private boolean isAliPaySaved = false;
    private boolean isWPaySaved = false;
    public void saveImageToLocal(Bitmap bmp) {
        // 首先保存图片
        String storePath = FileOperator.getPath(activity) + File.separator + "chexihuan" + File.separator;
        final File appDir = new File(storePath);
        // mkdirs creates the "chexihuan" folder and any missing parent folders on the first save.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        String fileName = "";
        if (payType == 1) {//支付宝
            if (isAliPaySaved) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.toastShort(activity, "已保存到相册");
                    }
                });
                return;
            }
            // The millisecond timestamp prefix keeps file names from separate activity instances
            // from colliding.
            fileName = System.currentTimeMillis() + "alipay.jpg";
            isAliPaySaved = true;
        } else {
            if (isWPaySaved) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.toastShort(activity, "已保存到本地");
                    }
                });
                return;
            }
            fileName = System.currentTimeMillis() + "wechatpay.jpg";
            isWPaySaved = true;
        }
        File file = new File(appDir, fileName);
        SimpleUtil.saveBmpToFile(bmp, file);
        // 最后通知图库更新
        Uri uri = Uri.fromFile(file);
        // Tells the media scanner about the new file so gallery apps list it without a full
        // rescan.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // Toasts must be posted to the UI thread because this method is reached from the worker
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtil.toastShort(activity, "保存到--" + appDir + "--成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
