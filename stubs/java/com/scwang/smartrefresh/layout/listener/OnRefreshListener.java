/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.listener): a small working
 * replacement written from this app's callers. Not the library's code.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when a refresh starts (pulled down and released, or autoRefresh).
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshlayout);
}
