/*
 * Shows one unpaged list of car series for an id passed in the launching intent, with the screen
 * title also taken from the intent. initData builds the title bar and the adapter, asks the
 * presenter for the list and shows the loading state. Pull-to-refresh and load-more are both
 * switched off, so the gestures never reach doOnRefresh or doOnLoadmore. Each non-empty result
 * list replaces the adapter's rows. The activity registers on the default EventBus in initData and
 * unregisters in onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.CarSeriesAdapter;
import com.hx100.chexiaoer.mvp.p.PActivityCarSeries;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarSeriesActivity extends XRecycleViewActivity<PActivityCarSeries> {


    CarSeriesAdapter adapter;
    String id;

    @Override
    public PActivityCarSeries newP() {
        return new PActivityCarSeries();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        getP().getDataList(id);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        // The intent extras are read by the plain string keys "0" for the title and "1" for the
        // id.
        String title = Router.getIntentString(activity, "0");
        id = Router.getIntentString(activity, "1");
        new TitleBar(activity).setTitle(title).back();
        adapter = new CarSeriesAdapter(activity, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        getP().getDataList(id);
        // Both gestures are disabled after the first request, so this screen only ever loads once.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        stateControllerView.showLoading();
    }

    @Override
    public void onLoadRefreshData(int page, final List dataList) {
        super.onLoadRefreshData(page, dataList);
        // An empty or missing list leaves the current rows untouched instead of clearing them.
        if (!SimpleUtil.isEmpty(dataList))
            adapter.refresh(dataList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
