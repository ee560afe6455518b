package com.hx100.chexiaoer.widget.statecontrollerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面状态控件: a FrameLayout whose children from the layout are the content. Empty, error and
 * loading views are added to it later, and exactly one of the four states is visible at a time.
 */
public class XStateController extends FrameLayout {

    /**
     * True while some controller shows its loading view. Only the last controller that changed
     * state sets it, and a destroyed activity resets it (XActivity.onDestroy).
     */
    public static boolean flag;

    private static final int STATE_CONTENT = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_LOADING = 3;

    private final List<View> contentViews = new ArrayList<>();
    private View emptyView;
    private View errorView;
    private View loadingView;
    private int state = STATE_CONTENT;

    public XStateController(Context context) {
        super(context);
    }

    public XStateController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XStateController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的子View就是内容
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void emptyView(View view) {
        emptyView = replace(emptyView, view);
        apply();
    }

    public void errorView(View view) {
        errorView = replace(errorView, view);
        apply();
    }

    public void loadingView(View view) {
        loadingView = replace(loadingView, view);
        apply();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void showContent() {
        show(STATE_CONTENT);
    }

    public void showEmpty() {
        show(STATE_EMPTY);
    }

    public void showError() {
        show(STATE_ERROR);
    }

    public void showLoading() {
        show(STATE_LOADING);
    }

    /**
     * Swaps a state view in place and returns the new one.
     */
    private View replace(View old, View view) {
        if (old != null) removeView(old);
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    private void show(int newState) {
        state = newState;
        flag = newState == STATE_LOADING;
        apply();
    }

    private void apply() {
        for (View content : contentViews) {
            content.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        }
        setShown(emptyView, state == STATE_EMPTY);
        setShown(errorView, state == STATE_ERROR);
        setShown(loadingView, state == STATE_LOADING);
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) view.setVisibility(shown ? VISIBLE : GONE);
    }
}
