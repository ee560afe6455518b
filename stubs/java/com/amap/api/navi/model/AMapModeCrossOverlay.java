/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapModeCrossOverlay (a 3D junction renderer that can't run here): a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;

/**
 * Turns junction data into a picture. Without the 3D renderer the data is decoded as an ordinary
 * image (null when it is not one); the answer comes on the main thread.
 */
public class AMapModeCrossOverlay {
    public AMapModeCrossOverlay(Context context, AMap map) {
    }

    public void createModelCrossBitMap(final byte[] data, final OnCreateBitmapFinish listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                listener.onGenerateComplete(bitmap, 0);
            }
        });
    }

    /** Receives the picture made by {@link #createModelCrossBitMap}. */
    public interface OnCreateBitmapFinish {
        /**
         * @param mode how the picture was made; always 0 (a flat picture) here
         */
        void onGenerateComplete(Bitmap bitmap, int mode);
    }
}
