/*
 * Extends the base fragment into a list screen: a RecyclerView inside a SmartRefreshLayout, plus
 * an optional state controller. initData finds these views in the root view and wires
 * pull-to-refresh and load-more to the abstract doOnRefresh and doOnLoadmore, unless isNeedRefresh
 * or isNeedLoadMore turn them off. The load callbacks then stop whichever refresh or load-more
 * animation is running, so a subclass only has to request data and render the results.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class XRecycleViewFragment<P extends IPresent> extends XFragment<P> {
    /**
     * Current page number, starting at 1; subclasses change and read it, and this class never
     * does.
     */
    protected int page = 1;

    protected XStateController stateControllerView;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Subclasses overriding initData must call this first, since recyclerView and
        // refreshLayout stay null until it runs.
        initRecycleViewLogic();
    }

    private void initRecycleViewLogic() {
        // findviewById
        stateControllerView = (XStateController) getRealRootView().findViewById(R.id.xsc_content);
        if (null != stateControllerView) {
            stateViewManager = new StateViewManager(getContext(), stateControllerView);
        }
        refreshLayout = (SmartRefreshLayout) getRealRootView().findViewById(R.id.srl_refreshLayout);

        // Over-scroll drag is off by default; subclasses may turn it back on after this setup.
        refreshLayout.setEnableOverScrollDrag(false);
        recyclerView = (RecyclerView) getRealRootView().findViewById(R.id.rl_recyclerView);
        // Goes through getLayoutManager so a subclass can supply another manager; the default is a
        // vertical linear list.
        recyclerView.setLayoutManager(getLayoutManager());
        //Config
        if (isNeedRefresh()) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    doOnRefresh(refreshlayout);
                }
            });
        } else {
            // A disabled feature is switched off on the layout, not just left without a listener.
            refreshLayout.setEnableRefresh(false);
        }
        //Config
        if (isNeedLoadMore()) {
            refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    doOnLoadmore(refreshlayout);
                }
            });
        } else {
            refreshLayout.setEnableLoadmore(false);
        }
    }


    protected abstract void doOnRefresh(RefreshLayout refreshlayout);

    protected abstract void doOnLoadmore(RefreshLayout refreshlayout);

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * 是否允许加载更多，默认允许
     */
    protected boolean isNeedLoadMore() {
        return true;
    }

    /**
     * 是否允许下拉刷新，默认允许
     */
    protected boolean isNeedRefresh() {
        return true;
    }

    /**
     * 加载到数据
     */
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
    }

    /**
     * 数据为空时回调
     */
    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        // Each indicator is checked before it is finished, so a callback that arrives when no
        // gesture is active changes nothing.
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.finishRefresh();
        }
        if (this.refreshLayout.isLoading()) {
            this.refreshLayout.finishLoadmore();
        }
    }

    /**
     * 数据加载失败
     */
    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.finishRefresh();
        }
        if (this.refreshLayout.isLoading()) {
            this.refreshLayout.finishLoadmore();
        }
        if (stateViewManager != null) {
            stateViewManager.showError();
        }

    }

    /**
     * 请求刷新数据加载完成
     */
    @Override
    public void onLoadRefreshData(int page,List dataList) {
        super.onLoadRefreshData(page,dataList);
        // A refresh reply also stops a pending load-more, so both indicators end whichever one
        // started the request.
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.finishRefresh();
        }
        if (this.refreshLayout.isLoading()) {
            this.refreshLayout.finishLoadmore();
        }
    }

    /**
     * 加载更多 load more data 请求更多数据加载完成
     */
    @Override
    public void onLoadMoreData(int page,List dataList) {
        super.onLoadMoreData(page,dataList);
        if (this.refreshLayout.isLoading()) {
            this.refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onNoMoreData() {
        super.onNoMoreData();
        // Marks the footer as having no more data, so the layout shows that the list has reached
        // its end.
        refreshLayout.finishLoadmoreWithNoMoreData();
    }

}
