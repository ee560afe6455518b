package com.hx100.chexiaoer.widget.imageselect.boxing.model.config;

import android.net.Uri;

/**
 * 裁剪参数: where an IBoxingCrop writes the cropped picture.
 */
public class BoxingCropOption {
    private final Uri mDestination;

    public BoxingCropOption(Uri destination) {
        this.mDestination = destination;
    }

    public Uri getDestination() {
        return mDestination;
    }
}
