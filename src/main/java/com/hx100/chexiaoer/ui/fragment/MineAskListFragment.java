/*
 * Paged list of ask/answer entries for a type given through the fragment arguments. initData
 * registers on the event bus, builds the adapter for that type, requests page 1 and shows the
 * loading state. A pull-to-refresh resets the page to 1 and replaces the list, and load-more
 * increments the page and appends. A bus message carrying REFRESH_ASK_LIST reloads from page 1.
 * The registration made in initData is released in onDestroy.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.AskAnswerAdapter;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PFragmentAskAnswer;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineAskListFragment extends XRecycleViewFragment<PFragmentAskAnswer> {

    /**
     * The message string that refreshList matches to reload from page 1.
     */
    public static final String REFRESH_ASK_LIST = "refresh_ask_list";

    /**
     * The type is stored in the arguments Bundle so the fragment can read it back in initData;
     * creating the fragment without this factory leaves getArguments null.
     */
    public static MineAskListFragment instance(int type) {
        MineAskListFragment fragment = new MineAskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int type = 1;
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        BusProvider.getBus().register(this);

        type = getArguments().getInt("type");
        adapter = new AskAnswerAdapter(type);
        recyclerView.setAdapter(adapter);

        // Clicks on positions that have no item are ignored; any other item is navigated by its
        // type.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CircleVo circleVo = (CircleVo) adapter.getItem(position);
                if (circleVo != null) {
                    SimpleUtil.skipByType(activity, circleVo);
                }
            }
        });

        getP().getDataList(page, type);
        stateControllerView.showLoading();
    }

    @Override
    public PFragmentAskAnswer newP() {
        return new PFragmentAskAnswer();
    }

    AskAnswerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // The load-more finished state is reset, so paging can continue after a refresh that
        // follows a last page.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().getDataList(page, type);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // An empty first page switches the view to the empty state instead of clearing the
        // adapter.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.replaceData(dataList);
        } else {
            onLoadEmpty();
        }
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request, so the presenter receives the number of the
        // next page.
        page ++;
        getP().getDataList(page, type);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // An empty page appends nothing, so the list already shown stays intact.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventBusVo eventBusVo) {
        if (TextUtils.equals(REFRESH_ASK_LIST, eventBusVo.getMsg())) {
            page = 1;
            getP().getDataList(page, type);
        }
    }
}
