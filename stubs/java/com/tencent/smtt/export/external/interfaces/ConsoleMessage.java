/*
 * Stand-in for the Tencent X5 web view SDK (com.tencent.smtt.export.external.interfaces): a small
 * working replacement, on android.webkit, written from this app's callers. Not the SDK's code.
 */
package com.tencent.smtt.export.external.interfaces;

/**
 * A message a page wrote to its JavaScript console.
 */
public interface ConsoleMessage {

    enum MessageLevel { TIP, LOG, WARNING, ERROR, DEBUG }

    MessageLevel messageLevel();

    String message();

    String sourceId();

    int lineNumber();
}
