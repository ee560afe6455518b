/*
 * Shows a paged list of feed items under a header of banners and service entries, and opens
 * whatever is tapped through SimpleUtil.skipByType. initData installs the adapter and asks the
 * presenter for the current page. Pull-to-refresh resets page to 1 before asking; load-more raises
 * it first. Results arrive in onLoadRefreshData, which replaces the list, and in onLoadMoreData,
 * which appends to it. Both paths share the page field, so a refresh has to reset it before
 * loading.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.HomeAdapter;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.IndexVo;
import com.hx100.chexiaoer.mvp.p.PFragmentHomeTab;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 旧版首页: the paged news feed of PFragmentHomeTab under a header with the page's banners and
 * service entries. Every item opens by its type (SimpleUtil.skipByType).
 */
public class TabHomeFragment extends XRecycleViewFragment<PFragmentHomeTab> {
    private HomeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public PFragmentHomeTab newP() {
        return new PFragmentHomeTab();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        adapter = new HomeAdapter();
        recyclerView.setAdapter(adapter);
        // List taps go straight to their target without the login check that header entries get
        // through skipTo. Items that are not BaseIndexVo do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof BaseIndexVo) {
                    SimpleUtil.skipByType(activity, (BaseIndexVo) item);
                }
            }
        });
        // The loading view is shown only when a state view manager exists; the first load is
        // requested either way.
        if (stateViewManager != null) {
            stateViewManager.showLoading();
        }
        getP().loadIndex(page);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Load-more is turned back on here, since it may have been marked finished after an
        // earlier last page.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().loadIndex(page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // page is raised before the request, so with page 3 shown the presenter is asked for page
        // 4.
        page++;
        getP().loadIndex(page);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // A refresh drops every item shown before and keeps only the new page.
        adapter.replaceData(dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // An empty or null page adds nothing, which leaves the list unchanged.
        if (!SimpleUtil.isEmpty(dataList)) {
            adapter.addData(dataList);
        }
    }

    /**
     * 首页头部：横幅图片和服务入口，第一页时由 presenter 传入
     */
    public void addHeader(IndexVo index) {
        // A null index returns before removeAllHeaderView, so any earlier header stays in place.
        if (index == null) {
            return;
        }
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.VERTICAL);
        if (index.banner != null) {
            for (final BaseIndexVo banner : index.banner) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Banners are stacked one under another, each full width and 150 dp tall.
                header.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.dip2px(getContext(), 150)));
                SimpleUtil.imageLoader(image, banner.thumb);
                image.setOnClickListener(skipTo(banner));
            }
        }
        // The entries split the row evenly with width 0 and weight 1; four entries each get a
        // quarter of the width.
        if (index.server != null && !index.server.isEmpty()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            int padding = AppUtils.dip2px(getContext(), 12);
            for (final BaseIndexVo server : index.server) {
                TextView entry = new TextView(getContext());
                entry.setGravity(Gravity.CENTER);
                entry.setPadding(0, padding, 0, padding);
                // A null or empty title shows as a blank entry, which can still be tapped.
                entry.setText(TextUtils.isEmpty(server.title) ? "" : server.title);
                entry.setOnClickListener(skipTo(server));
                row.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            header.addView(row);
        }
        // The old header is removed first, so calling this again on a refresh leaves a single
        // header.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(header);
    }

    private View.OnClickListener skipTo(final BaseIndexVo vo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry with need_userinfo 1 and no logged-in user opens the login screen, and
                // this tap goes no further.
                if (vo.need_userinfo == 1 && !SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                    return;
                }
                SimpleUtil.skipByType(activity, vo);
            }
        };
    }
}
