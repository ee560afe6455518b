/*
 * Callback for a download: start, percent progress with file size and speed, finished file, or
 * failure.
 */
package tech.caldania.easy.http.rxjava.download;

import java.io.File;

public interface DownloadCallBack {

    void onStart();

    void onProgress(int value, long fileSize,long speed);

    void onCompleted(File file);

    void onError(Throwable e);
}
