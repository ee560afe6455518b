package com.hx100.baselib.net.download.bean;

/**
 * Posted on the default EventBus while a download is read: bytes read so far out of the total
 * length; done once the body is read to its end.
 */
public class DownloadProgressEvent {
    private final long bytesRead;
    private final long contentLength;

    public DownloadProgressEvent(long bytesRead, long contentLength) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return bytesRead >= contentLength;
    }
}
