/*
 * Shows the user's wallet sub-accounts as a refreshable list with per-row withdraw, recharge and
 * tap actions. initData registers on the event bus, then asks the presenter for the sub-accounts
 * and today's withdrawal status. Results return through onLoadRefreshData, which fills temp and
 * the adapter, and onLoadData, which stores dataBean. The click handler reads temp by row position
 * and dataBean for the withdraw rule, and bus events reload or clear the list.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.AccountBalanceAdapter;
import com.hx100.chexiaoer.model.CheckTXDay;
import com.hx100.chexiaoer.model.EpurseAccountRecordVo;
import com.hx100.chexiaoer.mvp.p.PFragmentPurse;
import com.hx100.chexiaoer.ui.activity.god.account.AlipayWithdrawActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.ui.activity.purse.MyBillActivity;
import com.hx100.chexiaoer.ui.activity.purse.WithdrawCashActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.notify.NotificationUtil;
import com.hx100.chexiaoer.widget.dialog.PromptDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFlowFragment extends XRecycleViewFragment<PFragmentPurse> {

    AccountBalanceAdapter accountBalanceAdapter;

    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_right) TextView tv_right;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.v_status_bar) View v_status_bar;

    private int type;

    private String title;

    /**
     * Latest list delivered by onLoadRefreshData; the click handler indexes it with adapter
     * positions, so it must match the adapter's data.
     */
    private List<EpurseAccountRecordVo.EpurseAccountCategory> temp ;

    PromptDialog promptDialog;

    /**
     * Stays null until the withdrawal-day result reaches onLoadData; while null, the driver
     * account's withdraw button only shows the not-today dialog.
     */
    public CheckTXDay.DataBean dataBean;

    public static AccountFlowFragment instance(int type,String title) {
        AccountFlowFragment accountFlowFragment = new AccountFlowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        accountFlowFragment.setArguments(bundle);
        return accountFlowFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_flow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        BusProvider.getBus().register(this);

        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        title = bundle.getString("title");
        tv_title.setText(title);

        tv_right.setText("查看账单");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).to(MyBillActivity.class).launch();
            }
        });
        
        // Type 1 hides the status bar spacer and shows the back arrow; other values leave both
        // views as the layout set them.
        if (type == 1) {
            v_status_bar.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
        }

        initAdapter();
        // Shows the loading state before issuing both requests; an empty list result later
        // switches to the empty view through judgeList.
        stateViewManager.showLoading();
        getP().querySubaccounts();
        //检查提现天数
        getP().getCheckTXDay();
        //检查是否打开通知开关
        NotificationUtil.checkNotificationEnable(activity);
    }

    private void initAdapter() {
        // The whole list is replaced on each refresh, so load-more is turned off and doOnLoadmore
        // does nothing.
        refreshLayout.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        accountBalanceAdapter = new AccountBalanceAdapter(activity);
        recyclerView.setAdapter(accountBalanceAdapter);
        accountBalanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_premium_withdraw:
                        // The account named "司机账户" (driver account) takes its own path: it opens
                        // the Alipay withdrawal screen only when dataBean reports todayState 1,
                        // otherwise shows a cancelable "not today" dialog, and returns so the
                        // generic withdrawal below is skipped.
                        if (temp.get(position).accountName.equals("司机账户")) {
                            if (dataBean != null && dataBean.getTodayState() == 1) {
                                //今日可提现
                                Router.newIntent(activity).to(AlipayWithdrawActivity.class).launch();
                            } else {
                                promptDialog = new PromptDialog(getActivity());
                                promptDialog.setCancelable(true);
                                promptDialog.show();
                                promptDialog.setText("今日不可提现");
                            }
                            return;
                        }

                        // Every other account opens the generic withdrawal screen with its type
                        // code and amount passed as strings.
                        Router.newIntent(activity)
                                .to(WithdrawCashActivity.class)
                                .putString("accountTypeCode", temp.get(position).accountTypeCode + "")
                                .putString("amount", temp.get(position).amount)
                                .launch();
                        break;

                    case R.id.btn_signal:
                        // Falls back to 0 when temp is missing or shorter than the position, so
                        // the recharge screen still opens.
                        int accountTypeCode = 0;
                        if (temp!=null&&temp.size()>position){
                            accountTypeCode = temp.get(position).accountTypeCode;
                        }

                        Router.newIntent(activity)
                                .putInt("accountTypeCode", accountTypeCode)
                                .to(RechargeActivity.class)
                                .launch();
                        break;
                    case R.id.rl_content:
                        int po = 0;
                        if (temp!=null&&temp.size()>position){
                            po = temp.get(position).accountTypeCode;
                        }
                        // Tapping the row with type code 27 does nothing; any other row sends its
                        // type code as a string to setPriorityLevel.
                        if (27==po){
                            return;
                        }
                        String s = "" + ((EpurseAccountRecordVo.EpurseAccountCategory) adapter.getItem(position)).accountTypeCode;
                        getP().setPriorityLevel(s);
                        break;
                }
            }
        });
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        getP().querySubaccounts();
        //检查提现天数
        getP().getCheckTXDay();
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // Kept so row clicks can look up accounts; a null or empty list still goes to the adapter
        // and also flips the page to the empty view.
        temp = dataList;
        accountBalanceAdapter.setNewData(temp);
        judgeList(temp);
    }

    @Override
    public PFragmentPurse newP() {
        return new PFragmentPurse();
    }

    //重新加载页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Tags 10010, 10025, 10000 and 10021 end any refresh in progress, then schedule an
        // automatic refresh after 100 ms.
        if (event.getTag()==10010||event.getTag()==10025||event.getTag()== 10000||event.getTag()== 10021) {
            refreshLayout.finishRefresh();
            refreshLayout.autoRefresh(100);

        } else if (event.getTag() == 10005) {
            //清空数据
            accountBalanceAdapter.setNewData(null);
            judgeList(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initData so events stop reaching this fragment once its
        // views are gone.
        BusProvider.getBus().unregister(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a launched screen only stops the refresh indicator; it does not reload
        // the data.
        refreshLayout.finishRefresh();
    }

    private void judgeList(List list) {
        if (SimpleUtil.isEmpty(list)) {
            stateViewManager.showEmpty();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while logged out shows the empty view and opens login instead of
        // leaving a loading state.
        if (isVisibleToUser && !SimpleUtil.isLogin()) {
            stateViewManager.showEmpty();
            SimpleUtil.startLogin(activity);
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data == null) return;
        // An Integer result triggers another sub-account query; a CheckTXDay.DataBean becomes the
        // withdrawal status read by the driver-account click.
        if (data instanceof Integer) {
            getP().querySubaccounts();
        }
        if (data instanceof CheckTXDay.DataBean){
            dataBean = (CheckTXDay.DataBean) data;
        }
    }
}
