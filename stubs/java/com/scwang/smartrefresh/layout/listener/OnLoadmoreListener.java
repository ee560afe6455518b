/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.listener): a small working
 * replacement written from this app's callers. Not the library's code.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when loading more starts (pulled up at the end of the content, or scrolled to its end).
 */
public interface OnLoadmoreListener {
    void onLoadmore(@NonNull RefreshLayout refreshlayout);
}
