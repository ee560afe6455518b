/*
 * Callback that reports a transfer as a total and a done amount, or reports a failure.
 */
package com.hx100.baselib.net.progress;

public interface ProgressListener {
    void onProgress(long max, long progress);

    void onError(Throwable e);
}
