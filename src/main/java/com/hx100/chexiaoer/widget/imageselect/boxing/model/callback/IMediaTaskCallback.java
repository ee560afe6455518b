/*
 * Lets an asynchronous media load ask whether to skip each path, then receive the results.
 */
package com.hx100.chexiaoer.widget.imageselect.boxing.model.callback;

import android.support.annotation.Nullable;

import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.BaseMedia;

import java.util.List;

/**
 * @Description: 异步多媒体相关之后的回调
 */
public interface IMediaTaskCallback<T extends BaseMedia> {

    /**
     * 判断是否需要过滤这个数据
     *
     * @param path 数据
     * @return 是否过滤这个数据
     */
    boolean needFilter(String path);

    /**
     * result may be null, and index is passed along with it.
     */
    void postMedia(@Nullable List<T> result, int index);
}
