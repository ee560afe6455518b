package com.hx100.chexiaoer.mvp.v;

import com.hx100.chexiaoer.mvp.p.IPresent;

import java.util.List;

/**
 * 列表逻辑基础
 */

public interface IBaseView<P extends IPresent> extends IView<P> {

    /**
     * 加载开始
     */
    void onLoadStart();

    /**
     * 没有更多数据
     */
    void onNoMoreData();

    /**
     * 加载结束
     */
    void onLoadEnd();

    /**
     * 加载错误
     */
    void onLoadError(int type, String errMsg);

    /**
     * 隐藏加载中对话框
     */
    void onHideLoading();

    /**
     * 显示加载中对话框
     * @param message
     */
    void onShowLoading(String message);

    /**
     * 加载空数据
     */
    void onLoadEmpty();

    /**
     * 加载刷新数据
     */
    void onLoadRefreshData(int page, List list);

    /**
     * 加载分页数据
     */
    void onLoadMoreData(int page, List list);

    /**
     * 加载数据
     */
    void onLoadData(Object t);


}
