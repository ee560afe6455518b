/*
 * Shows the account screen: a two-tab pager of withdrawal fragments (AliPayWithDrawFragment and
 * BankWithDrawFragment) and a title bar whose right action opens WithdrawalDetailActivity. An
 * optional starting tab is chosen from the "status" intent extra. initData builds the title bar,
 * registers with EventBus, fills the pager, and only then selects the tab. onDestroy unregisters.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.god.account.WithdrawalDetailActivity;
import com.hx100.chexiaoer.ui.fragment.AliPayWithDrawFragment;
import com.hx100.chexiaoer.ui.fragment.BankWithDrawFragment;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 神仙的账户
 */

public class NewWithdrawActivity extends XActivity {

    /**
     * Intent extra key whose value is a tab index written as a string; for example, "1" opens the
     * second tab.
     */
    public static String BUNDLE_KEY = "status";
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    /**
     * Holds the tab fragments and titles in the order they are added. That order defines the tab
     * indices the status extra refers to.
     */
    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);
    String status = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_withdrawal;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // status is null when the extra is absent; TextUtils.isEmpty below covers both null and
        // "".
        status = getIntent().getStringExtra(BUNDLE_KEY);

        tabLayout = (TabLayout) findViewById(R.id.new_tabLayout);
        viewPager = (CustomViewPager) findViewById(R.id.new_viewPager);

        TitleBar titleBar = new TitleBar(this, 0xffffffff);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("我的账户");
        titleBar.showRight("提现记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity)
                        .to(WithdrawalDetailActivity.class)
                        .launch();
            }
        });

        setStateColor("#323A4E");

        EventBus.getDefault().register(this);

        // The pager must have its adapter before setCurrentItem runs, otherwise there is no page
        // to select.
        showViewPager();
        if (!TextUtils.isEmpty(status)) {
            try {
                // A non-numeric value such as "abc" throws here and is swallowed, leaving the
                // first tab selected.
                int index = Integer.parseInt(status);
                viewPager.setCurrentItem(index);
            } catch (Exception e) {
            }
        }
    }

    private void showViewPager() {
        viewPager.setPagingEnabled(true);//允许滑动
        adapter.addFragment(AliPayWithDrawFragment.instance(1), "支付宝支付");//0表示支付宝
        adapter.addFragment(BankWithDrawFragment.instance(2), "银行卡支付");//1表示信用卡及借记卡
        // Keeping as many off-screen pages as there are tabs (two) means neither fragment is
        // destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData so EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
