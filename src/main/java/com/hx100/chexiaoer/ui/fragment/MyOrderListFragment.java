/*
 * Shows a paged list of the user's orders filtered by status. Refresh reloads from page 1 and
 * load-more fetches the next page, and the results replace or extend the adapter's rows. Tapping a
 * row opens payment for status 2 orders and the detail page for any other status. The row buttons
 * either open the evaluation page or, after the user confirms in a popup, ask the presenter to
 * cancel the order. Data delivered through onLoadData posts tag 10017 on the bus and reloads the
 * list, and while registered the fragment also reloads on tags 10008 to 10010 and 10017.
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
import com.hx100.chexiaoer.adapter.MyOrderAdapter;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.OrderVo;
import com.hx100.chexiaoer.mvp.p.PFragmentMyOrder;
import com.hx100.chexiaoer.ui.activity.order.OrderDetailV3Activity;
import com.hx100.chexiaoer.ui.activity.order.OrderEvaluateActivity;
import com.hx100.chexiaoer.ui.activity.order.PayActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.popupwindows.DeleteItemHintWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderListFragment extends XRecycleViewFragment<PFragmentMyOrder> {

    int status;

    MyOrderAdapter adapter;

    /**
     * Kept in a field so the popup's click handler can dismiss its own window; each cancel tap
     * replaces it with a new window.
     */
    DeleteItemHintWindow window;

    /**
     * Use this factory, since initData reads status back from these arguments.
     */
    public static MyOrderListFragment instance(int status) {
        MyOrderListFragment fragment = new MyOrderListFragment();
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

        // Unlike the other lists, this adapter takes no status.
        adapter = new MyOrderAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //未支付
                if (((OrderVo) adapter.getData().get(position)).status == 2) {
                    // Unpaid orders go straight to payment, keyed by the order id as a string.
                    Router.newIntent(activity).to(PayActivity.class)
                            .putString(PayActivity.BUNDLE_KEY, ((OrderVo) adapter.getData().get(position)).id + "")
                            .launch();
                }
                //其他
                else {
                    // Any status other than 2 opens the order detail page.
                    Router.newIntent(activity)
                            .putString(OrderDetailV3Activity.BUNDLE_KEY, ((OrderVo) adapter.getData().get(position)).id + "")
                            .to(OrderDetailV3Activity.class).launch();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the handler before either button is checked.
                final OrderVo orderVo = (OrderVo) adapter.getItem(position);

                if (orderVo == null) {
                    return;
                }
                //评论
                if (view.getId() == R.id.tv_item_comment) {
                    //评论过了
                    if (orderVo.is_evaluated != 0) {
                        return;
                    }

                    // The evaluation page receives the order id as a string.
                    Router.newIntent(activity)
                            .putString(OrderEvaluateActivity.BUNDLE_KEY, orderVo.id + "")
                            .to(OrderEvaluateActivity.class)
                            .launch();
                }

                //取消订单
                if (view.getId() == R.id.tv_item_cancel_order) {
                    //开票状态不为0时不能取消
                    if (orderVo.is_invoiced != 0) {
                        return;
                    }

                    // The cancel request is sent only when the user confirms in the popup, and the
                    // popup is closed afterwards.
                    window = new DeleteItemHintWindow(activity, "确定取消订单？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getP().cacelOrder(orderVo.id + "");

                            window.dismiss();
                        }
                    });
                    window.showPopupWindow();

                }
            }
        });
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Restarts at page 1.
        page = 1;
        getP().loadData(status, page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increments page, so the request asks for the page after the last one loaded.
        getP().loadData(status, ++page);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // An empty first page leaves the current rows as they are.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.replaceData(dataList);
        }
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        if (!SimpleUtil.isEmpty(dataList)) {
            // An empty page adds nothing to the list.
            adapter.addData(dataList);
        }
    }

    @Override
    public PFragmentMyOrder newP() {
        return new PFragmentMyOrder();
    }

    /**
     * Any data delivered here posts an EventBusVo with tag 10017 and then reloads this list after
     * a 100 ms delay.
     */
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        EventBusVo eventBusVo = new EventBusVo(10017);
        BusProvider.getBus().post(eventBusVo);
        refreshLayout.autoRefresh(100);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Tags 10008 to 10010 go through the refresh layout with a 100 ms delay, while 10017 calls
        // doOnRefresh directly and reloads page 1 without going through the layout.
        if (event.getTag() == 10008
                || event.getTag() == 10009
                || event.getTag() == 10010) {
            refreshLayout.autoRefresh(100);
        } else if (event.getTag() == 10017) {
            doOnRefresh(refreshLayout);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }
}
