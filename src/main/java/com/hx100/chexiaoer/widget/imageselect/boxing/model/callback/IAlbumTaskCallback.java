/*
 * Receives the album list after it has been loaded asynchronously, and the list may be null.
 */
package com.hx100.chexiaoer.widget.imageselect.boxing.model.callback;

import android.support.annotation.Nullable;

import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.AlbumEntity;

import java.util.List;

/**
 * @Description: 异步获取相册之后的回调
 */
public interface IAlbumTaskCallback {

    void postAlbumList(@Nullable List<AlbumEntity> result);
}
