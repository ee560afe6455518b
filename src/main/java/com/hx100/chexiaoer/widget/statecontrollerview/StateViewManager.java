/*
 * Wraps an XStateController for one screen. The constructor inflates the error, empty and loading
 * layouts through UiUtil.makeView and registers each with the controller. The four show methods
 * then forward straight to the controller's method of the same name.
 */
package com.hx100.chexiaoer.widget.statecontrollerview;

import android.content.Context;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.utils.UiUtil;

/**
 * 页面状态管理者
 */
public class StateViewManager {
    Context context;
    XStateController stateControllerView;

    public StateViewManager(Context context, XStateController stateControllerView) {
        this.context = context;
        this.stateControllerView = stateControllerView;
        //初始化各种状态的View
        stateControllerView.errorView(UiUtil.makeView(context, R.layout.view_error));
        stateControllerView.emptyView(UiUtil.makeView(context, R.layout.view_empty));
        stateControllerView.loadingView(UiUtil.makeView(context, R.layout.view_loading));
    }

    /**
     * Gives callers the wrapped controller for anything beyond the four forwarding methods.
     */
    public XStateController getStateControllerView() {
        return stateControllerView;
    }

    public void showContent() {
        stateControllerView.showContent();
    }

    public void showEmpty() {
        stateControllerView.showEmpty();
    }

    public void showError() {
        stateControllerView.showError();
    }

    public void showLoading() {
        stateControllerView.showLoading();
    }
}
