/*
 * Shows a paged list of coupons and lets the user claim one. Pages are requested through the
 * presenter. A pull-to-refresh starts again at page 1, and a load-more asks for the next page.
 * Results come back through onLoadRefreshData and onLoadMoreData, which replace or extend the
 * adapter's items. A claim goes from getCouponCard to the presenter, and recCardSuccess then
 * updates that coupon in place. The activity registers with EventBus in initData and unregisters
 * in onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.index;

import android.os.Bundle;
import android.view.View;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.CouponAllAdapter;
import com.hx100.chexiaoer.mvp.p.PActivityCouponAll;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.ui.activity.user.CouponListActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券列表
 */

public class CouponAllActivity extends XRecycleViewActivity<PActivityCouponAll> {

    @Override
    public PActivityCouponAll newP() {
        return new PActivityCouponAll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    /**
     * Created in initData before the first request, so the data callbacks and recCardSuccess can
     * rely on it being set.
     */
    CouponAllAdapter adapter;

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Clears any "no more data" state left by earlier paging, so load-more works again after a
        // refresh.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().loadData(page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment advances the page before the request, so with page 1 shown the request
        // asks for page 2.
        getP().loadData(++page);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        new TitleBar(activity)
                .setTitle("优惠券")
                .back()
                .showRight("我的卡包", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.newIntent(activity).to(CouponListActivity.class).launch();
                    }
                });
        adapter = new CouponAllAdapter(this);
        recyclerView.setAdapter(adapter);
        // The first request uses the page value held by the base class, and the loading state
        // stays up until a data callback arrives.
        getP().loadData(page);
        stateViewManager.showLoading();
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // An empty result leaves the current items in place; only a non-empty page replaces them.
        if (SimpleUtil.isEmpty(dataList)) {
        } else {
            adapter.replaceData(dataList);
        }
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // An empty result adds nothing; a non-empty page is appended after the items already
        // shown.
        if (SimpleUtil.isEmpty(dataList)) {
        } else {
            adapter.addData(dataList);
        }
    }

    /**
     * 领取
     */
    public void getCouponCard(int couponId) {
        // Shows a blocking loading message while the presenter performs the claim for this coupon
        // id.
        onShowLoading("领取中...");
        getP().getCouponCard(couponId);
    }

    /**
     * Reports a successful claim: it shows the server message and marks only that coupon's status
     * in the adapter, without reloading the list.
     */
    public void recCardSuccess(int couponId, String msg) {
        UiUtil.toastShort(activity, msg);
        adapter.setCouponCardStatus(couponId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
