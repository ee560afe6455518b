/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.AMapModelCross: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

/**
 * A 3D model of a junction ahead, as raw data for {@link AMapModeCrossOverlay}. The stand-in
 * navigator has no junction models, so it never reports one.
 */
public class AMapModelCross {
    private final byte[] picBuf1;

    public AMapModelCross(byte[] picBuf1) {
        this.picBuf1 = picBuf1;
    }

    public byte[] getPicBuf1() {
        return picBuf1;
    }
}
