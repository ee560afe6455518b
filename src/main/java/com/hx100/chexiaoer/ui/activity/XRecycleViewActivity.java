/*
 * Base for list screens built on a SmartRefreshLayout and a RecyclerView found by fixed ids.
 * initData wires pull-to-refresh and load-more to the abstract doOnRefresh and doOnLoadmore hooks.
 * Each load callback runs the base behaviour and then stops whichever refresh or load-more
 * animation is running. Subclasses switch either gesture off or change the layout manager by
 * overriding hook methods, which are read once during initData. The push handler's view button
 * opens the order list instead of the message screen.
 */
package com.hx100.chexiaoer.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.PushVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.user.MessageActivity;
import com.hx100.chexiaoer.ui.activity.user.MyOrderActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class XRecycleViewActivity<P extends IPresent> extends XActivity<P>  {

    //分页使用
    protected int page = 1;

    //内容控制器
    protected XStateController stateControllerView;

    //刷新控件
    protected SmartRefreshLayout refreshLayout;
    //列表
    protected RecyclerView recyclerView;

    /**
     * This replaces the base initData. The content view must already be set and must contain
     * srl_refreshLayout and rl_recyclerView, which are used without null checks.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecycleViewLogic();
    }

    private void initRecycleViewLogic() {
        // xsc_content is optional. Without it, stateViewManager stays null and the base callbacks
        // skip every state switch.
        stateControllerView = (XStateController) findViewById(R.id.xsc_content);
        if (null != stateControllerView) {
            stateViewManager = new StateViewManager(activity, stateControllerView);
        }

        // 初始化刷新控件
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refreshLayout);
        refreshLayout.setEnableOverScrollDrag(false);
        // 初始化列表
        recyclerView = (RecyclerView) findViewById(R.id.rl_recyclerView);
        // getLayoutManager is read only here, so overriding it has an effect only if the override
        // is in place before initData.
        recyclerView.setLayoutManager(getLayoutManager());

        // 是否需要刷新
        if (isNeedRefresh()) {
            // The subclass starts the request in doOnRefresh. The spinner keeps running until
            // onLoadRefreshData, onLoadEmpty or onLoadError finishes it.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    XRecycleViewActivity.this.doOnRefresh(refreshlayout);
                }
            });
        } else {
            // With refresh disabled, the pull gesture is off and doOnRefresh is never called.
            refreshLayout.setEnableRefresh(false);
        }

        // 是否需要加载更多
        if (isNeedLoadMore()) {
            refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                    XRecycleViewActivity.this.doOnLoadmore(refreshlayout);
                }
            });
        } else {
            // With load-more disabled, doOnLoadmore is never called.
            refreshLayout.setEnableLoadmore(false);
        }
    }

    protected abstract void doOnRefresh( @NonNull RefreshLayout refreshlayout);
    protected abstract void doOnLoadmore(@NonNull RefreshLayout refreshlayout);

    //获取列表管理器
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The default is a vertical list built with the application context.
        return new LinearLayoutManager(getApplicationContext());
    }

    //是否需要上拉加载
    protected boolean isNeedLoadMore() {
        return true;
    }

    //是否需要下拉刷新
    protected boolean isNeedRefresh() {
        return true;
    }

    @Override
    public void onLoadData(Object t) {
        // 切换到内容显示状态
        super.onLoadData(t);
    }

    @Override
    public void onLoadEmpty() {
        // super hides the dialog and shows the empty state. Each finish call below runs only when
        // its animation is active.
        super.onLoadEmpty();
        // 空数据显示状态
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg) {
        super.onLoadError(errorCode, errorMsg);
        // Unlike the base, which only shows a toast, an error here also stops both animations and
        // shows the error page.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (null != stateViewManager) {
            stateViewManager.showError();
        }
    }

    @Override
    public void onLoadRefreshData(int type, List dataList) {
        super.onLoadRefreshData(type, dataList);
        // Only the refresh animation is ended here, so a running load-more stays active.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMoreData(int type, List dataList) {
        // The base method does nothing, so showing the loaded page is left to the subclass.
        super.onLoadMoreData(type, dataList);
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onNoMoreData() {
        super.onNoMoreData();
        refreshLayout.finishLoadmore();
        // setLoadmoreFinished(true) marks the list as exhausted and stays set until something
        // passes false.
        refreshLayout.setLoadmoreFinished(true);
    }

    /**
     * 推送接收后提示
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageRec(final PushVo pushVo) {
        if (!SimpleUtil.isMainActivityTop(this.getLocalClassName())) {
            Log.d("MIPUSH_RECEIVE", "MiPush=================type" + "haha");
            return;
        }
        Log.d("MIPUSH_RECEIVE", "MiPush===================type");
        String type = pushVo.type;
        // The same filter as the base applies here: type "10" skips the dialog, and every other
        // type, null included, shows it.
        if (TextUtils.equals("1", type) || !TextUtils.equals("10", type)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(pushVo.description)
                    .setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The view button opens MyOrderActivity here.
                            Router.newIntent(activity)
                                    .to(MyOrderActivity.class)
                                    .launch();
                            if (getClass().getName().contains(MessageActivity.class.getSimpleName())){
                                finish();
                            }
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.create();
            // Not cancelable, so the dialog closes only through its two buttons.
            builder.setCancelable(false);
            builder.show();
        } else if (TextUtils.equals("10", type)) {
            String description = pushVo.description;
        }
    }

}
