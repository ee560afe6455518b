/*
 * Paged list of application records. The first load and every pull-to-refresh request page 1, and
 * each load-more requests the next page. Replies come back through onLoadRefreshData, which
 * replaces the stored list, and onLoadMoreData, which appends to it. Both then hand the list to
 * the adapter again.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.ApplyRecordAdapter;
import com.hx100.chexiaoer.model.ApplyRecordVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyRecordActivity extends XRecycleViewActivity<PGas> {
    ApplyRecordAdapter adapter;
    /**
     * The list object from the last refresh reply, and later pages are added to it, so a load-more
     * reply needs a refresh reply to have arrived first.
     */
    private List<ApplyRecordVo> dataList;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        new TitleBar(activity)
                .setTitle("申请记录")
                .back();
        adapter = new ApplyRecordAdapter();
        recyclerView.setAdapter(adapter);
        stateControllerView.showLoading();
        getP().getApplyRecordList(page);
    }

    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_record;
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data flag so load-more works again after a fully loaded list is
        // refreshed.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().getApplyRecordList(page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment: from page 1 the request asks for page 2, and page keeps that value for
        // the next load-more.
        getP().getApplyRecordList(++page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        this.dataList = dataList;
        adapter.setNewData(this.dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        this.dataList.addAll(dataList);
        adapter.setNewData(this.dataList);
    }
}
