package com.hx100.baselib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * Base fragment that inflates {@link #getLayoutId()} and binds ButterKnife views at once, but
 * runs {@link #initData(Bundle)} only when the page is first visible to the user (judged by
 * {@link #setUserVisibleHint(boolean)}, as a ViewPager sets it). {@link #onResumeLazy()} runs
 * each time the page is resumed or becomes visible again after that.
 */
public abstract class BaseLazyFragment extends RxFragment {
    /** The host activity, set when attached (kept after detach for late callbacks). */
    public AppCompatActivity activity;
    protected LayoutInflater layoutInflater;
    private View rootView;
    private Bundle savedState;
    private boolean initialized;

    public abstract int getLayoutId();

    /** Called once, when the view exists and the page is first visible. */
    public void initData(Bundle savedInstanceState) {
    }

    /** Called whenever the page is resumed while visible, or becomes visible after init. */
    protected void onResumeLazy() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Views stay bound until the fragment is gone; subclasses may unbind their own binding.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        initialized = false;
        if (getUserVisibleHint()) {
            lazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser || rootView == null) {
            return;
        }
        if (!initialized) {
            lazyInit();
        } else if (!wasVisible && isResumed()) {
            onResumeLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialized && getUserVisibleHint()) {
            onResumeLazy();
        }
    }

    private void lazyInit() {
        initialized = true;
        initData(savedState);
        if (isResumed()) {
            onResumeLazy();
        }
    }

    /** The view inflated from {@link #getLayoutId()}. */
    public View getRealRootView() {
        return rootView;
    }

    /** The fragment's root view (the same view as {@link #getRealRootView()}). */
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        initialized = false;
    }
}
