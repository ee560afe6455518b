/*
 * Shows one paged list of the user's saved items, picked by the type argument, inside the
 * refreshable recycler view that XRecycleViewFragment provides. initData reads the type, builds
 * the adapter and asks the presenter for the current page. Pull-to-refresh sets page back to 1 and
 * load-more moves to the next page; the results come back through onLoadRefreshData, which
 * replaces the rows, and onLoadMoreData, which appends them. Tapping a row opens a page that
 * depends on the type, and tapping a store's distance view offers map navigation. While its view
 * exists the fragment is registered on the event bus and reloads when a matching collect event
 * arrives.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.MyCollectAdapter;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.mvp.p.PFragmentMyCollect;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏列表
 */
public class MyCollectFragment extends XRecycleViewFragment<PFragmentMyCollect> {

    /**
     * 0 门店 1资讯 2圈子
     */
    int type;

    /**
     * Built in initAdapter with the same type, so its type field decides which click branch runs
     * below.
     */
    MyCollectAdapter adapter;

    /**
     * Use this factory because initData reads type back through getArguments() and needs this
     * bundle to be present.
     */
    public static MyCollectFragment instance(int type) {
        MyCollectFragment frg = new MyCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with the unregister call in onDestroyView, so onEventBus only gets events while
        // the view exists.
        BusProvider.getBus().register(this);
        type = getArguments().getInt("type");

        // The adapter must exist before the first load, because the result callbacks write into
        // it.
        initAdapter();
        stateViewManager.showLoading();
        // page is the base-class counter; the first request uses its current value, and only the
        // refresh and load-more handlers below change it.
        getP().loadData(type, page);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MyCollectAdapter(type);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The branch follows the adapter's type, not the row's class, so each list's rows
                // are cast to the model for that type; a mismatch would throw ClassCastException.
                switch (adapter.type) {
                    //门店
                    case 0:
                        // Store rows open the store page and pass the store id converted to a
                        // string.
                        Router.newIntent(activity).to(StoreIndexV3Activity.class)
                                .putString("id",
                                        ((StoreVo) adapter.getData().get(position)).id + "").launch();
                        break;
                    case 1:
                        // The news and circle branches go through getItem and skip the tap when it
                        // returns null.
                        NewsVo newsVo = (NewsVo) adapter.getItem(position);
                        if (newsVo != null) {
                            SimpleUtil.skipByType(activity, newsVo);
                        }
                        break;
                    case 2:
                        CircleVo circleVo = (CircleVo) adapter.getItem(position);
                        if (circleVo != null) {
                            String circleUrl = "http://car.example/wap/index.html#/cheyouhui/";
                            if (TextUtils.isEmpty(circleVo.link)) {
                                circleUrl += circleVo.id;
                            } else {
                                circleUrl = circleVo.link;
                            }
                            // The circle item itself is handed over, so skipByType decides where
                            // it leads.
                            SimpleUtil.skipByType(activity, circleVo);
                        }
                        break;

                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the distance view in a row starts navigation, and the row is cast to
                // StoreVo for its coordinates.
                if (view.getId() == R.id.layout_distance) {
                    StoreVo v = (StoreVo) adapter.getItem(position);
                    navigation(v.latitude, v.longitude);
                }
            }
        });
    }

    /**
     * Lists the installed map apps from SimpleUtil.getMapList() in a dialog and starts navigation
     * to the given point in the app the user picks.
     */
    private void navigation(double lat, double lon) {
        final String[] items = new String[]{"高德", "百度"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With no map app installed the user only gets a toast and no dialog is shown.
        if (SimpleUtil.getMapList().length == 0) {
            UiUtil.toastLong(getActivity(), "您还未安装地图APP");
            return;
        }
        builder.setItems(SimpleUtil.getMapList(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label is found by index in a new getMapList() call, so the dialog entries
                // and this array must come out in the same order.
                if (SimpleUtil.getMapList()[which].equals("高德")) {
                    SimpleUtil.startGaodeNavi(activity, lat, lon);
                } else if (SimpleUtil.getMapList()[which].equals("百度")) {
                    // The second app needs coordinates converted from GCJ-02 to BD-09;
                    // LocationUtils returns them as one comma-separated string, and its two parts
                    // are parsed and passed in that order.
                    String[] GCJ02ToBD09 = LocationUtils.convertGCJ02ToBD09(lat, lon).split(",");
                    SimpleUtil.startBaiduNavi(activity,
                            Double.parseDouble(GCJ02ToBD09[0]),
                            Double.parseDouble(GCJ02ToBD09[1]));
                }
            }
        });
        builder.create().show();
    }


    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data state so that load-more works again after an earlier load
        // reached the end.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().loadData(type, page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increments before the request: with page at 1, page becomes 2 and page 2 is fetched.
        getP().loadData(type, ++page);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // The first page replaces all existing rows.
        adapter.replaceData(dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // Later pages are appended after the rows already shown.
        adapter.addData(dataList);
    }

    @Override
    public PFragmentMyCollect newP() {
        return new PFragmentMyCollect();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Only tag 10011 counts, and the message must match this fragment's own type; for example
        // "news_collect" reloads only the type 1 list.
        if (event.getTag() == 10011) {
            if (("store_collect".equals(event.getMsg()) && type == 0) ||
                    ("news_collect".equals(event.getMsg()) && type == 1) ||
                    ("circle_collect".equals(event.getMsg()) && type == 2)) {
                // Asks the refresh layout to start a refresh after a 100 ms delay.
                refreshLayout.autoRefresh(100);
            }

        }
    }

}
