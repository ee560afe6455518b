/*
 * Stand-in for the Tencent X5 web view SDK (com.tencent.smtt.sdk): a small working replacement,
 * on android.webkit, written from this app's callers. Not the SDK's code.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Told about page loads in a {@link WebView}.
 */
public class WebViewClient {

    /** Return true when the app handled the URL itself; false lets the web view load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
