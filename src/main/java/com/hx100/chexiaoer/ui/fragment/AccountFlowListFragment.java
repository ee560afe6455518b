/*
 * Shows one account type's transaction records as a paged list that opens a detail screen on tap.
 * Requests go through the presenter with accountType and the inherited page counter: initData
 * loads the current page, refresh resets it to 1, and load-more advances it before asking. Results
 * return through onLoadRefreshData, which replaces the rows, and onLoadMoreData, which appends
 * them; bus events start a refresh.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.AccountFlowAdapter;
import com.hx100.chexiaoer.model.EpurseAccountRecordVo;
import com.hx100.chexiaoer.mvp.p.PFragmentPurse;
import com.hx100.chexiaoer.ui.activity.purse.TransactionDetailActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFlowListFragment extends XRecycleViewFragment<PFragmentPurse> {

    AccountFlowAdapter adapter;
    int accountType;

    /**
     * The status argument is stored under the key accountType and read back in initData.
     */
    public static AccountFlowListFragment instance(int status) {
        AccountFlowListFragment frg = new AccountFlowListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("accountType", status);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);

        accountType = getArguments().getInt("accountType");
        initAdapter();
        stateViewManager.showLoading();
        getP().loadData(accountType, page);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AccountFlowAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EpurseAccountRecordVo epurseAccountRecordVo = (EpurseAccountRecordVo) adapter.getItem(position);
                // Opens the record's detail with request code 1000, passing id and flag as
                // strings; onActivityResult then stops the refresh indicator.
                Router.newIntent(activity)
                        .requestCode(1000)
                        .to(TransactionDetailActivity.class)
                        .putString("id", epurseAccountRecordVo.id + "")
                        .putString("flag", epurseAccountRecordVo.flag + "")
                        .launch();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the refresh fetch the first page again, so onLoadRefreshData
        // replaces all rows.
        page=1;
        getP().loadData(accountType, page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increments page, so from page 1 this requests page 2.
        getP().loadData(accountType, ++page);
    }

    @Override
    public void onNoMoreData() {
        super.onNoMoreData();
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // A non-empty first page replaces the rows and shows content; an empty one shows the empty
        // view and leaves the previous rows in the adapter.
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
        // Empty pages add nothing, so existing rows stay unchanged.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
    }

    @Override
    public PFragmentPurse newP() {
        return new PFragmentPurse();
    }

    //重新加载页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        if (event.getTag() == 10010 ||event.getTag()== 10025) {
            // Tags 10010 and 10025 start an automatic refresh after 100 ms; other tags are ignored
            // here.
            refreshLayout.autoRefresh(100);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so bus events stop reaching this fragment after its views are destroyed.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshLayout.finishRefresh();
    }
}
