/*
 * Stand-in for the Tencent X5 web view SDK (com.tencent.smtt.sdk): a small working replacement,
 * on android.webkit, written from this app's callers. Not the SDK's code.
 */
package com.tencent.smtt.sdk;

/**
 * Receives a value later, e.g. the files picked for a page's file input.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
