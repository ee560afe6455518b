package com.hx100.chexiaoer.widget.imageselect.boxing.model.entity;

/**
 * A picked or taken picture: the path of its file on this device.
 */
public class BaseMedia {
    protected String mPath;

    public BaseMedia(String path) {
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
