package tech.caldania.easy.http.rxjava.download;

/**
 * The listener {@link DownLoadFile} reports a download to; its callbacks are those of
 * {@link DownloadCallBack} (start, progress, finished file, failure), on the main thread.
 */
public interface DownloadProgressHandler extends DownloadCallBack {
}
