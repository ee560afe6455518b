/*
 * Shows a paged list of payment records filtered by the type argument. initData reads the type and
 * loads the current page; refresh reloads from page 1 and load-more requests the next page. The
 * results replace or extend the adapter's rows. Tapping a record opens the account detail page for
 * that record's id. Unlike the other list fragments, this one does not use the event bus.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.MyPayRecordAdapter;
import com.hx100.chexiaoer.model.PayRecordVo;
import com.hx100.chexiaoer.mvp.p.PFragmentMyPayRecord;
import com.hx100.chexiaoer.ui.activity.user.AccountDetailActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class MyPayRecordFragment extends XRecycleViewFragment<PFragmentMyPayRecord> {

    int type;

    MyPayRecordAdapter adapter;

    /**
     * Use this factory, since initData reads type back from these arguments.
     */
    public static MyPayRecordFragment instance(int type) {
        MyPayRecordFragment fragment = new MyPayRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_pay_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        type = getArguments().getInt("type");

        initAdapter();
        stateViewManager.showLoading();
        getP().loadData(type, page);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MyPayRecordAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the record id as a string under AccountDetailActivity's key.
                Router.newIntent(activity)
                        .putString(AccountDetailActivity.ACCOUNT_DETAIL_ID_KEY, ((PayRecordVo) adapter.getItem(position)).id + "")
                        .to(AccountDetailActivity.class).launch();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Clears the no-more-data state so that load-more works again after a refresh.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().loadData(type, page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increments page, so the request asks for the page after the last one loaded.
        getP().loadData(type, ++page);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // There is no empty check here: replaceData gets whatever list arrives.
        adapter.replaceData(dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // Appends the next page with no empty check.
        adapter.addData(dataList);
    }

    @Override
    public PFragmentMyPayRecord newP() {
        return new PFragmentMyPayRecord();
    }
}
