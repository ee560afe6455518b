/*
 * Shows an e-purse screen with a total amount, a list of per-account balances, and a tab pager
 * holding one flow-list fragment per account category. initData reads the type and title
 * arguments, registers for EventBus events, builds both adapters and attaches the still-empty
 * pager. It then shows the loading state and asks the presenter for the purse accounts and the
 * common balance. Results arrive through onLoadData, which tells them apart by their runtime type,
 * and through onLoadRefreshData. Pull-to-refresh and certain bus events only repeat these
 * requests.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.AccountBalanceAdapter;
import com.hx100.chexiaoer.adapter.DynamicFragmentAdapter;
import com.hx100.chexiaoer.model.EpurseAccountRecordVo;
import com.hx100.chexiaoer.mvp.p.PFragmentPurse;
import com.hx100.chexiaoer.ui.activity.god.AccountActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.ui.activity.purse.WithdrawCashActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabPurseFragment extends XRecycleViewFragment<PFragmentPurse> {

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    DynamicFragmentAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_cuepAmount)
    TextView tv_cuepAmount;
    @BindView(R.id.v_status_bar)
    View v_status_bar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    AccountBalanceAdapter accountBalanceAdapter;

    /**
     * Stores type and title in the arguments for initData to read; type 1 switches the header to
     * the back-button layout without the status-bar spacer.
     */
    public static TabPurseFragment instance(int type, String title) {
        TabPurseFragment f = new TabPurseFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    public PFragmentPurse newP() {
        return new PFragmentPurse();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_purse;
    }

    private int type;
    private String title;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments is read without a null check, so the fragment has to be created through
        // instance rather than the no-arg constructor.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        title = bundle.getString("title");

        tv_title.setText(title);
        if (type == 1) {
            v_status_bar.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
        }

        EventBus.getDefault().register(this);
        initAdapter();

        // The pager is attached before any data arrives; its tabs are filled later by the list
        // branch of onLoadData.
        showViewPager();
        stateControllerView.showLoading();

        getP().getUserPurseAccount();
        getP().getUserCommonBalance();

    }

    private void initAdapter() {

        // Starts with no fragments; updateData in onLoadData supplies the fragments and titles
        // once the category list arrives.
        adapter = new DynamicFragmentAdapter(getChildFragmentManager(), null);

        accountBalanceAdapter = new AccountBalanceAdapter(activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(accountBalanceAdapter);
        accountBalanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a balance row passes that row's accountTypeCode, converted to a string,
                // to the presenter as the priority level.
                getP().setPriorityLevel(((EpurseAccountRecordVo.EpurseAccountCategory) adapter.getItem(position)).accountTypeCode + "");
            }
        });
        accountBalanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_premium_withdraw:
                        Log.e("onItemChildClick", "onItemChildClick: "+((EpurseAccountRecordVo.EpurseAccountCategory) adapter.getItem(position)).accountName);
                        // A row whose accountName equals this literal opens AccountActivity and
                        // returns early; every other row opens WithdrawCashActivity with its
                        // accountTypeCode as a string and its amount.
                        if (((EpurseAccountRecordVo.EpurseAccountCategory) adapter.getItem(position)).accountName
                                .equals("司机账户")){
                            Router.newIntent(activity).to(AccountActivity.class).launch();
                            return;
                        }
                        Router.newIntent(activity).to(WithdrawCashActivity.class)
                                .putString("accountTypeCode", ((EpurseAccountRecordVo.EpurseAccountCategory) adapter.getItem(position)).accountTypeCode + "")
                                .putString("amount", ((EpurseAccountRecordVo.EpurseAccountCategory) adapter.getItem(position)).amount)
                                .launch();
                        break;
                }
            }
        });

    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads only the common balance; only some bus events repeat the purse
        // account request.
        getP().getUserCommonBalance();
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        accountBalanceAdapter.setNewData(dataList);
    }

    private void showViewPager() {

        viewPager.setVisibility(View.VISIBLE);
        viewPager.setPagingEnabled(true);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_v3_blue));
        tabLayout.setTabTextColors(getResources().getColor(R.color.color666), getResources().getColor(R.color.color_v3_blue));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setAdapter(adapter);

        // With more than four tabs they scroll, so five categories give MODE_SCROLLABLE while four
        // stay fixed across the width.
        if (adapter.getCount() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }


    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data == null) return;
        // An Integer result carries no data of its own and only triggers a fresh balance request.
        if (data instanceof Integer) {
            getP().getUserCommonBalance();
        } else if (data instanceof EpurseAccountRecordVo.EpurseAccount) {
            refreshLayout.finishRefresh();
            EpurseAccountRecordVo.EpurseAccount epurseAccount = (EpurseAccountRecordVo.EpurseAccount) data;
            tv_cuepAmount.setText(epurseAccount.cuepAmount);
            accountBalanceAdapter.setNewData(epurseAccount.list);
        } else {
            // Any other non-null result is treated as the category list; an empty list keeps the
            // current tabs.
            List<EpurseAccountRecordVo.EpurseAccountCategory> dataList = (List<EpurseAccountRecordVo.EpurseAccountCategory>) data;
            if (dataList.size() == 0) return;

            List<Fragment> listFragments = new ArrayList<>();
            List<String> mTitles = new ArrayList<>();

            // Fragments and titles are built in the same order, so tab i shows the flow list for
            // the category at position i, titled with its accountType.
            for (EpurseAccountRecordVo.EpurseAccountCategory temp : dataList) {
                listFragments.add(AccountFlowListFragment.instance(temp.accountTypeCode));
                mTitles.add(temp.accountType);
            }
            adapter.updateData(listFragments, mTitles);
            // The tab mode is checked again here because showViewPager ran while the adapter was
            // still empty.
            tabLayout.setTabMode(adapter.getCount() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            // The offscreen limit is set to the page count so switching tabs does not recreate the
            // flow-list fragments; with six categories, all six stay alive.
            viewPager.setOffscreenPageLimit(adapter.getCount());
        }
    }


    @OnClick(R.id.ll_recharge)
    void goToRecharge() {
        Router.newIntent(activity).to(RechargeActivity.class).launch();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Tags 10010 and 10025 refresh only the common balance, while 10000 and 10021 reload both
        // the purse accounts and the balance; in either case nothing is requested when the user is
        // not logged in.
        if (event.getTag() == 10010 || event.getTag() == 10025) {
            if (!SimpleUtil.isLogin())
                return;
            getP().getUserCommonBalance();
        } else if (event.getTag() == 10000 || event.getTag() == 10021) {
            if (!SimpleUtil.isLogin())
                return;
            getP().getUserPurseAccount();
            getP().getUserCommonBalance();
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        // The back button, made visible only for type 1, closes the hosting activity.
        activity.finish();
    }

}
