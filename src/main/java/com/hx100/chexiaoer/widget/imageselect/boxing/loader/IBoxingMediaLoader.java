package com.hx100.chexiaoer.widget.imageselect.boxing.loader;

import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * Boxing只会加载来自path下的图片显示.
 *
 * 如果需要使用自己项目使用的图片加载库或者想根据uri来显示，则需要用户实现IBoxingMediaLoader接口
 */
public interface IBoxingMediaLoader {

    /**
     * 加载完整的原图
     *
     * @param view     ImageView
     * @param path     图片路径
     * @param width    原图原始宽
     * @param height   原图原始高
     * @param callback 回调
     */
    void displayRaw(@NonNull ImageView view, @NonNull String path, int width, int height, IBoxingCallback callback);

    /**
     * 加载缩略图
     *
     * @param view   ImageView
     * @param path   缩略图路径
     * @param width  ImageView宽
     * @param height ImageView高
     */
    void displayThumbnail(@NonNull ImageView view, @NonNull String path, int width, int height);
}
