/*
 * Reports whether an image load finished, passing the cause on failure.
 */
package com.hx100.chexiaoer.widget.imageselect.boxing.loader;

/**
 * @Description: 图片加载完成之后的回调
 */
public interface IBoxingCallback {

    void onSuccess();

    void onFail(Throwable t);
}
