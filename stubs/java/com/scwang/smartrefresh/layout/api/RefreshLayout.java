/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.api): a small working
 * replacement written from this app's callers. Not the library's code.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh container as its listeners see it.
 */
public interface RefreshLayout {

    /** Ends a running refresh and hides the header. */
    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
