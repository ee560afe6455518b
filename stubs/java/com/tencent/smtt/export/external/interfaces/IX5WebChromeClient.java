/*
 * Stand-in for the Tencent X5 web view SDK (com.tencent.smtt.export.external.interfaces): a small
 * working replacement, on android.webkit, written from this app's callers. Not the SDK's code.
 */
package com.tencent.smtt.export.external.interfaces;

/**
 * Holds the callback type of a page's full-screen (custom) view.
 */
public interface IX5WebChromeClient {

    /** Tells the page that its custom view was hidden. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
