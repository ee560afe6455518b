package com.hx100.chexiaoer.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.arcfacedemo.util.SharedPreferencesHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.mvp.p.Pwelcome;
import com.hx100.chexiaoer.utils.GaodeUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

import java.io.File;

/**
 * 启动页: shows the splash ad that MainTabActivity cached on an earlier run (the ad's JSON under
 * {@link MainTabActivity#ADV_JSON}, its image in {@link MainTabActivity#advPath}), counts down on
 * the skip button and then opens MainTabActivity. Without a cached ad it goes on at once. It also
 * starts the location that fills the cached city, latitude and longitude.
 */
public class WelcomeActivity extends XActivity<Pwelcome> {
    /** 广告展示秒数 */
    private static final int AD_SECONDS = 3;

    ImageView iv_welcome;
    RelativeLayout rl_content;
    TextView tv_go_to_mainactivity;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseIndexVo adVo;
    private int secondsLeft = AD_SECONDS;
    private boolean gone;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                goToMain();
            } else {
                showSecondsLeft();
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public Pwelcome newP() {
        return new Pwelcome();
    }

    @Override
    protected void initImmersionBarDefault() {
        // 启动页全屏展示，状态栏透明
        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //开始定位，缓存城市和经纬度
        new GaodeUtil(getApplicationContext()).initLocation();

        File image = cachedAdImage();
        if (image == null) {
            goToMain();
            return;
        }
        Glide.with(activity).load(image).into(iv_welcome);
        tv_go_to_mainactivity.setVisibility(View.VISIBLE);
        showSecondsLeft();
        handler.postDelayed(countDown, 1000);
    }

    /**
     * The cached ad's image file, or null when no ad was cached or its image is not downloaded
     * yet. MainTabActivity names the file after the last path segment of the ad's thumb.
     */
    private File cachedAdImage() {
        String json = SharedPreferencesHelper.getString(MainTabActivity.ADV_JSON, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            adVo = new Gson().fromJson(json, BaseIndexVo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
        if (adVo == null || TextUtils.isEmpty(adVo.thumb)) {
            return null;
        }
        File image = new File(MainTabActivity.advPath, new File(adVo.thumb).getName());
        return image.isFile() ? image : null;
    }

    private void showSecondsLeft() {
        tv_go_to_mainactivity.setText("跳过 " + secondsLeft);
    }

    /**
     * 点击广告：进入首页后按广告类型跳转
     */
    void onImageClick(View view) {
        if (adVo == null || gone) {
            return;
        }
        goToMain();
        SimpleUtil.skipByType(activity, adVo);
    }

    /**
     * 跳过广告
     */
    void onClick(View view) {
        goToMain();
    }

    private void goToMain() {
        if (gone) {
            return;
        }
        gone = true;
        handler.removeCallbacks(countDown);
        Router.newIntent(activity).to(MainTabActivity.class).launch();
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
