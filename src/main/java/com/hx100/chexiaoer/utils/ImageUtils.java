package com.hx100.chexiaoer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reading pictures for display.
 */
public class ImageUtils {
    /** Longest side, in pixels, of a picture decoded for display. */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the picture behind uri, sampled down so that its longest side is at most 1280
     * pixels, to keep large camera photos from exhausting memory.
     *
     * @throws IOException when the uri can't be opened or holds no picture
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = open(context, uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            throw new IOException("Not a picture: " + uri);
        }
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = open(context, uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Can't decode " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't open " + uri);
        }
        return in;
    }
}
