/*
 * Shows a paged list filtered by the status argument, using an adapter from the expandable-adapter
 * package. Refresh reloads from page 1 and load-more fetches the next page, and the results
 * replace or extend the rows. Tapping a row does nothing. Between initData and onDestroyView the
 * fragment is registered on the event bus and reloads on tags 10008, 10009 and 10010. The data and
 * no-more callbacks write a log entry before delegating.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.expandablerecycleradapter.MyVolumeAdapter;
import com.hx100.chexiaoer.mvp.p.PFragmentMyVolumeList;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVolumeFragment extends XRecycleViewFragment<PFragmentMyVolumeList>  {

    /**
     * Log tag used by the Log.e calls below.
     */
    String TAG = "MyVolumeFragment";

    int status;

    MyVolumeAdapter adapter;
    /**
     * Use this factory, since initData reads status back from these arguments.
     */
    public static MyVolumeFragment instance(int status) {
        MyVolumeFragment fragment = new MyVolumeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order_list;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);
        status = getArguments().getInt("status");

        initAdapter();
        stateViewManager.showLoading();
        getP().loadData(status, page);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MyVolumeAdapter(status);
        recyclerView.setAdapter(adapter);
        // The listener is empty, so tapping a row has no effect.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data state before page 1 is reloaded.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().loadData(status, page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increments page, so the request asks for the page after the last one loaded.
        getP().loadData(status, ++page);

    }

    @Override
    public void onNoMoreData() {
        Log.e(TAG, "onNoMoreData: " );
        super.onNoMoreData();
    }
    @Override
    public void onLoadRefreshData(int page, List dataList) {
        Log.e(TAG, "onLoadRefreshData: " );
        super.onLoadRefreshData(page, dataList);
        // Checks the page parameter, not the field: an empty result for page 1 shows the empty
        // state, and an empty result for any other page leaves the screen unchanged.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.replaceData(dataList);
            stateViewManager.showContent();
        } else if (page == 1) {
            stateViewManager.showEmpty();
        }
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        Log.e(TAG, "onLoadMoreData: " );
        super.onLoadMoreData(page, dataList);
        // An empty page adds nothing to the list.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
    }

    @Override
    public PFragmentMyVolumeList newP() {
        return new PFragmentMyVolumeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Any of these tags reloads the list after a 100 ms delay.
        if (event.getTag() == 10008 ||
                event.getTag() == 10009 ||
                event.getTag() == 10010 ||
                event.getTag() == 10008) {
            refreshLayout.autoRefresh(100);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }
}
