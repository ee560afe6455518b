package com.hx100.chexiaoer.widget.imageselect.boxing.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: an album's name and the pictures in it.
 */
public class AlbumEntity {
    public String mBucketName;
    public List<BaseMedia> mImageList;

    public AlbumEntity(String bucketName) {
        this.mBucketName = bucketName;
        this.mImageList = new ArrayList<>();
    }
}
