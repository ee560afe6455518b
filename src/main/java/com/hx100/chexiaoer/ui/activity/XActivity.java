/*
 * Base activity for the app's MVP screens: it creates a presenter through newP on first use and
 * attaches itself as that presenter's view. It implements the view callbacks by hiding one lazily
 * created progress dialog and, when a subclass has set stateViewManager, switching it between
 * content and empty states. Push events from EventBus arrive on the main thread and, when
 * SimpleUtil.isMainActivityTop accepts this activity's class name, raise a dialog that can open
 * the message screen. onDestroy detaches the presenter, dismisses the dialog and clears Glide's
 * memory cache.
 */
package com.hx100.chexiaoer.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hx100.baselib.base.BaseActivity;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.model.PushVo;
import com.hx100.chexiaoer.model.VersionVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.mvp.v.IBaseView;
import com.hx100.chexiaoer.ui.activity.user.MessageActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CustomProgress;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class XActivity<P extends IPresent> extends BaseActivity implements IBaseView<P> {
    /**
     * Presenter owned by this activity, created by getP and released in onDestroy.
     */
    private P p;
    protected CustomProgress progressDialog;
    protected StateViewManager stateViewManager;//状态管理

    private LocationManager lm;

    /**
     * Lazy creation: if newP returns null, getP returns null and tries newP again on the next
     * call.
     */
    protected P getP() {
        if (p == null) {
            p = this.newP();
            if (p != null) p.attachV(this);
        }
        return p;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching before p is dropped stops the presenter from calling back into a destroyed
        // activity.
        if (getP() != null) getP().detachV();
        // flag is a static field shared by every XStateController, so it is reset here for the
        // whole process.
        XStateController.flag = false;
        p = null;
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }
        if (stateViewManager != null) stateViewManager = null;

        // 回收释放内存
        Glide.get(this).clearMemory();
        System.gc();
    }

    public void version_check(VersionVo versionVo) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEmpty() {
        onHideLoading();
        if (null != stateViewManager)
            stateViewManager.showEmpty();
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg) {
        onHideLoading();
        // Error code -1001 gets a fixed no-network toast. Any other code shows the message passed
        // in, which may be null.
        if (errorCode == -1001) {
            UiUtil.toastShort(getApplicationContext(), "无网络，请检查网络设置!");
        } else {
            UiUtil.toastShort(getApplicationContext(), errorMsg);
        }
    }

    @Override
    public void onLoadData(Object data) {
        onHideLoading();
        if (null != stateViewManager)
            stateViewManager.showContent();
    }

    @Override
    public void onLoadEnd() {
        onHideLoading();
    }

    /**
     * 展示进度条
     */
    @Override
    public void onShowLoading(String message) {
        // The dialog is created once per activity and reused. activity comes from BaseActivity.
        if (progressDialog == null) {
            progressDialog = new CustomProgress(activity);
        }
        if (null == message) {
            message = "加载中...";
        }
        // If the dialog is already showing, the new message is ignored and the old text stays.
        if (!progressDialog.isShowing()) {
            progressDialog.setShowMsg(message);
            progressDialog.show();
        }

    }

    /**
     * 隐藏进度条
     */
    @Override
    public void onHideLoading() {
        // Does nothing when no dialog was ever shown, so callbacks can call it before or without
        // onShowLoading.
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            //关闭Progress
            progressDialog.dismiss();
        }

    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void onLoadMoreData(int pageIndex, List dataList) {

    }

    @Override
    public void onLoadRefreshData(int pageIndex, List dataList) {
        onHideLoading();
        if (null != stateViewManager)
            stateViewManager.showContent();
    }

    /**
     * 推送接收后在首页提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageRec(final PushVo pushVo) {
        // Returns early unless SimpleUtil.isMainActivityTop accepts this activity's class name, so
        // no dialog is raised in that case.
        if (!SimpleUtil.isMainActivityTop(this.getLocalClassName())) {
            Log.d("MIPUSH_RECEIVE", "MiPush=================type" + "haha");
            return;
        }
        Log.d("MIPUSH_RECEIVE", "MiPush===================type");
        String type = pushVo.type;
        // The condition shows the dialog for every type except "10". "1" shows it, "10" skips it,
        // and any other value, null included, shows it, because TextUtils.equals(null, "10") is
        // false.
        if (TextUtils.equals("1", type) || !TextUtils.equals("10", type)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(pushVo.description)
                    .setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Router.newIntent(activity)
                                    .to(MessageActivity.class)
                                    .launch();
                            // After the message screen is launched, the current screen finishes
                            // when its class name contains MessageActivity's simple name.
                            if (getClass().getName().contains(MessageActivity.class.getSimpleName())){
                                finish();
                            }
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.create();
            // With cancel turned off, only the two buttons close the dialog. Back and outside taps
            // do not.
            builder.setCancelable(false);
            builder.show();
        } else if (TextUtils.equals("10", type)) {
            String description = pushVo.description;
        }
    }

    /**
     * 释放Bitmap资源
     *
     * @param iv
     * @param mLl
     */
    public void releaseImageViewResouce(ImageView iv, ViewGroup mLl) {
        if (iv == null) {
            return;
        }

        // Only BitmapDrawable is handled. For any other drawable, nothing is recycled and the view
        // stays in its parent.
        Drawable drawable = iv.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bm = bd.getBitmap();
            if (bm != null && !bm.isRecycled()) {
                // Drawing a recycled bitmap throws, so the view is removed from mLl next to keep
                // it from being drawn again.
                bm.recycle();
            }
            if (mLl != null && iv != null)
                mLl.removeView(iv);
        }
    }

    /**
     * 释放Bitmap资源
     *
     * @param iv
     * @param mLl
     */
    public void releaseTextViewResouce(View iv, ViewGroup mLl) {
        if (iv == null) {
            return;
        }

        // Same steps as releaseImageViewResouce, but for the view's background.
        Drawable drawable = iv.getBackground();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bm = bd.getBitmap();
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
            if (mLl != null && iv != null)
                mLl.removeView(iv);
        }
    }

    @Override
    public void finish() {
        //关闭软键盘
        AppUtils.hideKeyboard(activity);
        // The keyboard is hidden before super.finish, while the window is still attached.
        super.finish();
    }
}
