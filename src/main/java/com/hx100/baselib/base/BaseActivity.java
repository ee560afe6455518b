package com.hx100.baselib.base;

import android.graphics.Color;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout from {@link #getLayoutId()}, binds ButterKnife views,
 * sets up the status bar and then hands over to {@link #initData(Bundle)}.
 * EventBus registration is left to the subclasses.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /** 默认状态栏颜色：白色，配黑色字体 */
    private static final String DEFAULT_STATUS_COLOR = "#ffffff";

    /** This activity, for use as a Context/Activity in inner classes and presenters. */
    public RxAppCompatActivity activity;
    /** 沉浸式状态栏, set before initData runs. */
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        // Views stay bound for the activity's whole life; subclasses still use them in onDestroy.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        if (defaultImmersionBarEnabled()) {
            initImmersionBarDefault();
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * true when the subclass sets the status bar colour and font itself in initData; the default
     * setup then leaves those alone and only applies the other settings.
     */
    protected boolean isImmersionBarSpecialEnabled() {
        return false;
    }

    /** false turns off the default status bar setup for this screen. */
    protected boolean defaultImmersionBarEnabled() {
        return true;
    }

    /**
     * Default status bar: white with dark font, content below it. Subclasses may add settings
     * after calling super and call {@code mImmersionBar.init()} again.
     */
    protected void initImmersionBarDefault() {
        if (!isImmersionBarSpecialEnabled()) {
            mImmersionBar.fitsSystemWindows(true)
                    .statusBarDarkFont(true, 0.1f)
                    .statusBarColor(DEFAULT_STATUS_COLOR);
        }
        mImmersionBar.init();
    }

    /**
     * Sets the status bar to the given colour ("#323A4E"); the font turns dark on light colours
     * and light on dark ones.
     */
    public void setStateColor(String color) {
        int c = Color.parseColor(color);
        double luminance = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(color)
                .statusBarDarkFont(luminance > 160, 0.1f)
                .init();
    }
}
