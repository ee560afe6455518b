/*
 * Shows a paged, refreshable list of withdrawal records in a WithdrawalCenterAdapter. Every
 * request goes through getWithdrawalData(starttime, endtime, page) using a shared page counter:
 * the first load, pull-to-refresh (page reset to 1) and load-more (page incremented). Results come
 * back in onLoadRefreshData, which replaces the list, or onLoadMoreData, which appends to it. The
 * title-bar "日历" button opens CalendarActivity, and a result code of 110 sets the date filter and
 * reloads from page 1.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.expandablerecycleradapter.WithdrawalCenterAdapter;
import com.hx100.chexiaoer.model.WithdrawalCenterP;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class WithdrawalDetailActivity extends XRecycleViewActivity<WithdrawalCenterP> {
    WithdrawalCenterAdapter adapter;
    /**
     * Both stay null until the calendar returns a result, so the first load sends no date filter.
     */
    private String starttime, endtime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_detail;
    }

    @Override
    public WithdrawalCenterP newP() {
        return new WithdrawalCenterP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("提现记录");
        setStateColor("#323A4E");
        titleBar.showRight("日历", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity)
                        .requestCode(101)
                        .to(CalendarActivity.class).launch();
            }
        });
        getP().getWithdrawalData(starttime, endtime, page);
        onShowLoading(null);

        adapter = new WithdrawalCenterAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Clears the end-of-list state, so load-more works again after an earlier load reached the
        // end.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().getWithdrawalData(starttime, endtime, page);
        onHideLoading();
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // The counter is increased before the request, so after page 1 the next call asks for page
        // 2.
        page++;
        getP().getWithdrawalData(starttime, endtime, page);
    }

    @Override
    public void onLoadMoreData(int pageTag, List dataList) {
        super.onLoadMoreData(pageTag, dataList);
        onHideLoading();
        // Appends to the rows already shown, unlike setNewData in the refresh path.
        adapter.addData(dataList);
    }

    @Override
    public void onLoadRefreshData(int pageTag, List dataList) {
        super.onLoadRefreshData(pageTag, dataList);
        adapter.setNewData(dataList);
        onHideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. Both bounds read the same "data" extra, so
        // start and end are the same value.
        if (resultCode == 110) {
            starttime = data.getStringExtra("data");
            endtime = data.getStringExtra("data");
            refreshLayout.setLoadmoreFinished(false);
            // Resetting page to 1 makes the new filter start from the first page rather than the
            // page last loaded.
            page = 1;
            Log.e("onActivityResult", "onActivityResult: " + starttime + "/" + endtime);
            getP().getWithdrawalData(starttime, endtime, page);
        }
    }
}
