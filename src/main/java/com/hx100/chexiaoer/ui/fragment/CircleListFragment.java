/*
 * Shows a paged list of circle items for a type taken from the arguments. initData creates the
 * adapter and requests the current page. Pull-to-refresh resets page to 1 and replaces the rows,
 * while load-more advances page and appends rows. Tapping an item passes it to
 * SimpleUtil.skipByType to open the matching screen; page comes from the XRecycleViewFragment
 * base.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.TabCircleAdapter;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.mvp.p.PFragmentCircleList;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class CircleListFragment extends XRecycleViewFragment<PFragmentCircleList> {
    private int type = 1;

    public static CircleListFragment instance(int type) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments must not be null, so the fragment has to be built through instance;
        // otherwise reading the type throws NullPointerException.
        type = getArguments().getInt("type");
        adapter = new TabCircleAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CircleVo circleVo = (CircleVo) adapter.getItem(position);
                if (circleVo != null) {
                    SimpleUtil.skipByType(activity, circleVo);
                }
            }
        });
        // The list request starts at the page inherited from the base class, and the loading state
        // is shown until data arrives.
        getP().getDataList(page, type);
        stateControllerView.showLoading();
    }

    @Override
    public PFragmentCircleList newP() {
        return new PFragmentCircleList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_common_recyclerview;
    }

    TabCircleAdapter adapter;

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getP().getDataList(page, type);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // An empty refresh result shows the empty state without calling replaceData, so any rows
        // already in the adapter remain.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.replaceData(dataList);
        } else {
            onLoadEmpty();
        }
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // ++page advances the counter before the request, so after page 1 the request is for page
        // 2. The counter stays advanced even if that request brings nothing.
        getP().getDataList(++page, type);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // An empty page adds no rows.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
    }
}
