package com.hx100.baselib.cache;

import android.content.Context;

import com.hx100.baselib.kit.Codec;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * A small string cache kept as files: one folder per cache name under the app's cache dir, one
 * file per key (named by the key's MD5).
 */
public class SimpleCache {
    private final File dir;

    private SimpleCache(File dir) {
        this.dir = dir;
    }

    public static SimpleCache get(Context context, String cacheName) {
        return new SimpleCache(new File(context.getCacheDir(), cacheName));
    }

    /** Stores the value under the key, replacing an older one. */
    public void put(String key, String value) {
        dir.mkdirs();
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(fileFor(key)));
            sink.writeUtf8(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(sink);
        }
    }

    /** The stored value, or null when the key was never stored or cannot be read. */
    public String getAsString(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(file));
            return source.readUtf8();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(source);
        }
    }

    private File fileFor(String key) {
        return new File(dir, Codec.MD5.getMD5(key));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
