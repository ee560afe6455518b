/*
 * Reports how far an HTTP response body has been read. Type and length pass straight through to
 * the wrapped body, but its source is wrapped so that each read adds its byte count to a running
 * total and calls the listener. RetrofitManger installs it to post download progress.
 */
package com.hx100.baselib.net.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and tells a {@link ProgressListener} how much of it has been read
 * (max = content length, -1 when unknown) and about read failures.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapping source is built once and reused, so totalRead keeps counting across
        // repeated source() calls instead of restarting at zero.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long totalRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read;
                    try {
                        read = super.read(sink, byteCount);
                    } catch (IOException e) {
                        // The listener hears about the failure, and the rethrow still lets the
                        // caller see it.
                        listener.onError(e);
                        throw e;
                    }
                    // -1 marks the end of the stream and is not counted: a 1000-byte body read as
                    // 600 then 400 reports 600, then 1000, and the final -1 read reports nothing.
                    if (read != -1) {
                        totalRead += read;
                        listener.onProgress(contentLength(), totalRead);
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
