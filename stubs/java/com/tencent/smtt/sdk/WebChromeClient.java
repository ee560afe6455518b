/*
 * Stand-in for the Tencent X5 web view SDK (com.tencent.smtt.sdk): a small working replacement,
 * on android.webkit, written from this app's callers. Not the SDK's code.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Told about a page's progress, title, console, full-screen views and file inputs.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** Return true when the message was handled. */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /**
     * A page's file input was tapped. Return true when the callback will be answered; false
     * lets the web view answer it with no file.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        return false;
    }

    /** The older form of {@link #onShowFileChooser}; answers with no file by default. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /**
     * What the page's file input asks for. This app reads none of it, so it carries nothing.
     */
    public static class FileChooserParams {
    }
}
