/*
 * Shows a paged list of the user's coupons filtered by the status argument. Refresh sets page back
 * to 1 and load-more pre-increments it; results replace or extend the adapter's rows, and an empty
 * first page shows the empty state. Tapping a coupon opens its detail page when its status is 2,
 * or its QR page when its status is 1. Between initData and onDestroyView the fragment is
 * registered on the event bus and reloads on tags 10008, 10009 and 10010.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.MyCouponAdapter;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.mvp.p.PFragmentMyCouponList;
import com.hx100.chexiaoer.ui.activity.coupon.CouponDetailActivity;
import com.hx100.chexiaoer.ui.activity.coupon.CouponQRActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCouponListFragment extends XRecycleViewFragment<PFragmentMyCouponList> {

    /**
     * Filter value passed to both the presenter and the adapter; it is read from the arguments in
     * initData.
     */
    int status;

    MyCouponAdapter adapter;

    /**
     * Use this factory, since initData reads status back from these arguments.
     */
    public static MyCouponListFragment instance(int status) {
        MyCouponListFragment fragment = new MyCouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Reuses the order list layout.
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

        adapter = new MyCouponAdapter(status);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The action follows the coupon's own status, not the list's status; tapping a
                // coupon with any other status does nothing.
                CouponVo couponVo = (CouponVo) adapter.getItem(position);
                //已使用
                if (couponVo.status == 2) {
                    // The detail page gets the id read again from the adapter data at the same
                    // position, which is the same row as couponVo.
                    Router.newIntent(activity).to(CouponDetailActivity.class)
                            .putInt("id", ((CouponVo) adapter.getData().get(position)).id)
                            .launch();
                }
                //待使用
                else if (couponVo.status == 1) {
                    // The QR page receives the whole coupon as a Serializable extra.
                    Router.newIntent(activity)
                            .putSerializable("couponVo", couponVo)
                            .to(CouponQRActivity.class).launch();
                }
            }
        });
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().loadData(status, page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        getP().loadData(status, ++page);

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onNoMoreData() {
        super.onNoMoreData();
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // A non-empty first page replaces the rows and shows the content; an empty result shows
        // the empty state and leaves the old rows in the adapter.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.replaceData(dataList);
            stateViewManager.showContent();
        } else {
            stateViewManager.showEmpty();
        }
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // An empty page adds nothing to the list.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
    }

    @Override
    public PFragmentMyCouponList newP() {
        return new PFragmentMyCouponList();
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
