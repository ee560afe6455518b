/*
 * Shows a paged list of orders grouped by day, and starts the flow of going on duty and navigating
 * to an order. Data requests go through the TripcenterP presenter with mParam1 and the current
 * page. Replies come back through onLoadRefreshData, onLoadMoreData or onLoadData, which fold
 * orders into the list of day groups via typeChange and hand it to the adapter. Refresh resets
 * page to 1 and rebuilds list, while load-more and onLoadData append into it. When the background
 * service is not running, checkService records the order id in the id field and asks the presenter
 * to go to work; onWork later opens navigation for that stored id.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.TripCenterAdapter;
import com.hx100.chexiaoer.model.OrderListVo;
import com.hx100.chexiaoer.model.TripCenterVo;
import com.hx100.chexiaoer.mvp.p.TripcenterP;
import com.hx100.chexiaoer.service.GodBackGroundtService;
import com.hx100.chexiaoer.ui.activity.god.CancalOrderDetailActivity;
import com.hx100.chexiaoer.ui.activity.god.NavigaActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.ServiceUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TripCenterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TripCenterFragment extends XRecycleViewFragment<TripcenterP> {

	String TAG = "TripCenterFragment";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private TripCenterAdapter adapter;
    private String mParam1;
    /**
     * Day groups in display order, shared by every load callback; each entry holds one day string
     * and that day's converted orders.
     */
    private ArrayList<TripCenterVo> list = new ArrayList<>();
    /**
     * Built once when the fragment object is created, by appending the cached user id to a fixed
     * socket address, so this instance does not see a later change of the cached user.
     */
    private String url = "wss://ws.carservice.example/websocket/" + CacheUtil.getSpUtil().getString("chexiaoer_user_id");
    public static TripCenterFragment newInstance(String param1) {
        TripCenterFragment fragment = new TripCenterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Order id saved by checkService for onWork to read after the presenter's work request.
     */
    private int id;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trip_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base call finds recyclerView and refreshLayout, so it must run before they are used
        // below.
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        adapter = new TripCenterAdapter(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
        // Turns over-scroll drag back on, which the base setup turns off.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // The first request uses the base page value, which is 1 on a new fragment.
        getP().getData(mParam1, page);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getP().getData(mParam1, page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Page is advanced before the request, so the presenter asks for the next page, for
        // example 2 after the first load.
        page++;
        getP().getData(mParam1, page);
    }

    @Override
    public TripcenterP newP() {
        return new TripcenterP();
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        refreshLayout.finishRefresh();
        super.onLoadRefreshData(page, dataList);
		Log.e(TAG, "onLoadRefreshData: " );
        // Clearing before grouping makes a refresh replace every group instead of merging into old
        // ones.
        list.clear();
        ArrayList<OrderListVo> vo = (ArrayList<OrderListVo>) dataList;
        typeChange(vo);
        this.adapter.setNewData(this.list);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        refreshLayout.finishLoadmore(false);
        super.onLoadMoreData(page, dataList);
		Log.e(TAG, "onLoadMoreData: " );
        ArrayList<OrderListVo> vo = (ArrayList<OrderListVo>) dataList;
        // A null page leaves list and adapter unchanged.
        if (vo != null) {
            typeChange(vo);
            this.adapter.setData(list);
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
		Log.e(TAG, "onLoadData: " );
        // Only a list result is grouped; any other object just gets the base handling.
        if (data instanceof ArrayList) {
            ArrayList<OrderListVo> vo = (ArrayList<OrderListVo>) data;
            if (vo != null) {
                typeChange(vo);
                this.adapter.setData(list);
            }
        }
    }

    /**
     * Groups orders by the text before the first space in created_at, which must contain a space;
     * the part after it goes to TripCenterVo.change as the time. For example, two orders whose
     * created_at start with the same day string end up in one group, in the order received. A day
     * not yet present gets a new group appended at the end.
     */
    private void typeChange(ArrayList<OrderListVo> vo) {

        for (int i = 0; i < vo.size(); i++) {
            String[] date = vo.get(i).created_at.split(" ");
            String day = date[0];
            String time = date[1];
            if (hasDay(day)) {
                // Day strings stay unique in list because a new group is added only when hasDay
                // finds no match, so at most one group receives the order.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).data.equals(day)) {
                        list.get(j).list.add(TripCenterVo.change(vo.get(i),time));
                    }
                }
            } else {
                TripCenterVo vo1 = new TripCenterVo();
                vo1.data = day;
                vo1.list = new ArrayList<>();
                vo1.list.add(TripCenterVo.change(vo.get(i),time));
                list.add(vo1);
            }
        }
    }

    /**
     * Linear search by exact string equality on each group's day text.
     */
    private boolean hasDay(String time) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).data.equals(time))
                    return true;
            }
        }
        return false;
    }

    public void onCollection(String orderid) {
        getP().collection(orderid);
    }

    public void cancalOrderDetail(String OrderID) {
        Router.newIntent(activity).putString("orderid",OrderID).to(CancalOrderDetailActivity.class).launch();
    }

    public void onWork(int state) {
        onHideLoading();
            // Starts the socket with the address fixed at construction, then opens navigation for
            // the id that checkService stored.
            ServiceUtils.getInstance().startWebSocket(url);
        Router.newIntent(activity).putString("orderID", id + "").to(NavigaActivity.class).launch();

    }

    public void checkService(int id) {
        // When the service already runs, navigation opens at once with the passed id, and the
        // stored id is left untouched.
        if (!GodBackGroundtService.isServiceRunning()) {
            onShowLoading("");
            getP().toWork(1);
            this.id = id;
        } else {
            Router.newIntent(activity).putString("orderID", id + "").to(NavigaActivity.class).launch();
        }
    }
}
