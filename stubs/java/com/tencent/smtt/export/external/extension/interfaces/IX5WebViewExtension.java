/*
 * Stand-in for the Tencent X5 web view SDK (com.tencent.smtt.export.external.extension.interfaces):
 * a small working replacement, on android.webkit, written from this app's callers. Not the SDK's
 * code.
 */
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

/**
 * Calls into features of the X5 engine that the system web view lacks.
 */
public interface IX5WebViewExtension {

    /** Runs an engine feature by name; returns its result, or null. */
    Object invokeMiscMethod(String method, Bundle data);
}
