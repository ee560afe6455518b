/*
 * Static helpers that turn network outcomes into calls on an IBaseView. Failures log the message,
 * hide the loading dialog and pass the error type and message to onLoadError. Paged list results
 * go to the empty, refresh or load-more callbacks, chosen by the page number and the server's next
 * flag.
 */
package com.hx100.chexiaoer.net;

import android.app.Activity;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.v.IBaseView;
import com.hx100.chexiaoer.utils.LogUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;

import java.util.List;

/**
 * 接口结果处理类
 */
public class ApiResultUtil {

    /**
     * 接口请求失败
     */
    public static void onFail(IBaseView baseView, NetError e) {
        LogUtil.e(e.getMessage()+"");
        baseView.onHideLoading();
        baseView.onLoadError(e.getType(), e.getMessage());
    }

    /**
     * 接口请求失败
     */
    public static void onFail(IBaseView baseView, NetError e, boolean isFinish) {

        LogUtil.e(e.getMessage()+"");

        baseView.onHideLoading();
        baseView.onLoadError(e.getType(), e.getMessage());

        // The Activity is closed only when isFinish is true and the view is an Activity, and only
        // after the error has already been reported to the view.
        if (null != baseView && baseView instanceof Activity && isFinish) {
            ((Activity) baseView).finish();
        }

    }

    /**
     * 列表结果处理：包含了刷新以及分页处理、null和空数组判断
     */
    public static <T> void onSuccessList(IBaseView baseView, ResultVo<ListVo<T>> result, int page) {
        // Unwraps the paged payload, so result and result.data must be non-null here.
        ApiResultUtil.onSuccessList(baseView, result.data.list, result.data.next, page);
    }

    /**
     * 列表结果处理：包含了刷新以及分页处理、null和空数组判断
     */
    public static void onSuccessList(IBaseView baseView, List list, int next, int page) {

        // A next of 0 marks the last page. It is signalled before the data callbacks, so a
        // single-page result gets onNoMoreData and then onLoadRefreshData or onLoadEmpty.
        if (next == 0) {
            baseView.onNoMoreData();
        }

        // Page 1 is a refresh, and a list that SimpleUtil.isEmpty reports as empty shows the empty
        // state. Any later page goes straight to onLoadMoreData, even when its list is empty.
        if (page == 1) {
            if (SimpleUtil.isEmpty(list)) {//没查询到数据
                baseView.onLoadEmpty();
            } else {
                baseView.onLoadRefreshData(page, list);
            }
        } else {
            baseView.onLoadMoreData(page, list);
        }
    }


}
