/*
 * Shows the signed-in user's gas card recharge records as a paged, refreshable list. initData sets
 * the title, shows the loading state, attaches the adapter and asks the PGas presenter for page 1.
 * The presenter's results come back through onLoadRefreshData, which replaces the list, or
 * onLoadMoreData, which appends to it. Pull-to-refresh and load-more drive the inherited page
 * counter. A button inside a row opens ReminderActivity for that record.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.GasCardRechargeResultAdaper;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 加气卡充值列表
 *
 */

public class GasCardRechargeListActivity extends XRecycleViewActivity<PGas> {


    /**
     * Created once in initAdapter and reused for every refresh and load-more.
     */
    private GasCardRechargeResultAdaper adapter;



    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("加气卡充值记录").back();


        // The loading state is shown before the first request so the screen is not blank while
        // page 1 is fetched.
        stateViewManager.showLoading();
        initAdapter();
        getP().getGasCardRechargeList(page);
    }

    private void initAdapter() {
        adapter = new GasCardRechargeResultAdaper();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Both extras are built by string concatenation, so the id and apply number of
                    // the tapped GasCardVo reach ReminderActivity as strings.
                    case R.id.btn_odd_order:
                        Router.newIntent(activity)
                                .putString(ReminderActivity.APPLY_ID, "" + ((GasCardVo) adapter.getItem(position)).id)
                                .putString(ReminderActivity.APPLY_NO, "" + ((GasCardVo) adapter.getItem(position)).apply_no)
                                .to(ReminderActivity.class)
                                .launch();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gas_card_recharge_list;
    }




    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from the first page, discarding how far load-more had
        // advanced.
        page = 1;
        getP().getGasCardRechargeList(page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // The pre-increment advances the shared page counter before requesting. For example, after
        // page 2 has loaded, the next load-more asks for page 3 and leaves page at 3.
        getP().getGasCardRechargeList(++page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Holds the list delivered by the last refresh. Load-more appends into this same list, so a
     * refresh must have delivered data before any load-more result arrives.
     */
    List dataList;
    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        this.dataList = dataList;
        // The adapter is given the same list object that dataList keeps, so later appends in
        // onLoadMoreData change what it shows.
        adapter.setNewData(dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        // Appends the new page in place and hands the merged list back to the adapter.
        this.dataList.addAll(dataList);
        adapter.setNewData(this.dataList);
    }

}
