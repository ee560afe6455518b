/*
 * Lists the bank and Alipay accounts bound for withdrawal, and lets the user add or edit one, or
 * pick one to return. The getEpurseBindingAccount result arrives in onLoadData as a BankVo. Its
 * bankData and aliData flags decide which add-account footers onLoadRefreshData appends. Tapping a
 * row posts an event tagged 10024 that carries the account on the BusProvider bus and then closes
 * the screen, and an event tagged 10023 reloads the list.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.WithdrawCashAdapter;
import com.hx100.chexiaoer.model.BankVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PPurse;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresentAccountActivity extends XRecycleViewActivity<PPurse> {
    private int page = 1;
    List<BankVo.BindAccount> dataList;
    private WithdrawCashAdapter adapter;
    View addBankHeaderView, addAlipayHeaderView;
    /**
     * Copied from the latest BankVo; a value of 1 hides the matching add footer, and any other
     * value shows it.
     */
    int bankFlag = 0, aliplayFlag = 0;
    public static int fromFreeOilApplicationFlag = -1;


    @Override
    public PPurse newP() {
        return new PPurse();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_present_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new TitleBar(activity).setTitle("提现账户").back();
        EventBus.getDefault().register(this);
        initAdapter();
        stateViewManager.showLoading();
        getP().getEpurseBindingAccount();
    }

    private void initAdapter() {
        adapter = new WithdrawCashAdapter();
        recyclerView.setAdapter(adapter);
        adapter.removeAllFooterView();
        // Both views are built from the same layout with different text, and they are used as
        // footers below the account rows.
        addBankHeaderView = UiUtil.makeView(activity, R.layout.footer_withdraw_cash);
        ((TextView) addBankHeaderView.findViewById(R.id.tv_add)).setText("添加银行卡");
        addBankHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(AddBackCardActivity.class).launch();
            }
        });

        addAlipayHeaderView = UiUtil.makeView(activity, R.layout.footer_withdraw_cash);
        ((TextView) addAlipayHeaderView.findViewById(R.id.tv_add)).setText("添加支付宝");
        addAlipayHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(BindAlipayActivity.class).launch();
            }
        });
        // Keeps headers but hides footers while the adapter's empty view is shown.
        adapter.setHeaderFooterEmpty(true, false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the edit control reacts. The account type is matched by substring, and a
                // type that matches neither text opens nothing.
                if (view.getId() == R.id.tv_car_edit) {
                    BankVo.BindAccount bindAccount = (BankVo.BindAccount) adapter.getItem(position);
                    if (bindAccount.accountType.contains("银行")) {
                        Router.newIntent(activity).putSerializable("bank", bindAccount).to(AddBackCardActivity.class).launch();
                    } else if (bindAccount.accountType.contains("支付宝")) {
                        Router.newIntent(activity).putSerializable("alipay", bindAccount).to(BindAlipayActivity.class).launch();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen account goes back on the bus instead of through an activity result,
                // and finish() closes this screen at once.
                EventBusVo eventBusVo = new EventBusVo(10024);
                eventBusVo.data = (BankVo.BindAccount) adapter.getItem(position);
                BusProvider.getBus().post(eventBusVo);
                finish();
            }
        });
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().getEpurseBindingAccount();
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        page++;
        getP().getEpurseBindingAccount();
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        adapter.addData(dataList);
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // Removes the old footers before the list is rebuilt, so they are not added twice on each
        // reload. For example, bankFlag 1 with aliplayFlag 0 leaves only the Alipay footer.
        adapter.removeAllFooterView();
        this.dataList = dataList;
        adapter.setNewData(dataList);
        if (bankFlag != 1) {
            adapter.addFooterView(addBankHeaderView);
        }
        if (aliplayFlag != 1) {
            adapter.addFooterView(addAlipayHeaderView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Delivered on the main thread because of ThreadMode.MAIN; any other tag is ignored.
        if (event.getTag() == 10023) {
            getP().getEpurseBindingAccount();
        }

    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data == null) {
            return;
        }
        // The cast requires the presenter to deliver a BankVo here; any other type throws
        // ClassCastException.
        BankVo bankVo = (BankVo) data;
        // The flags must be set before onLoadRefreshData, which reads them to choose the footers.
        bankFlag = bankVo.bankData;
        aliplayFlag = bankVo.aliData;
        stateViewManager.showContent();
        // Every result is handled as page 1, so it replaces the whole list instead of appending to
        // it.
        onLoadRefreshData(1, bankVo.list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
