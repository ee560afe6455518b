/*
 * Hosts three MyOrderListFragment pages in a swipeable pager linked to a tab bar, with no
 * presenter of its own. The optional "status" intent extra, when it parses as an integer, picks
 * the tab the pager opens on.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.MyOrderListFragment;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订单
 */
@SuppressWarnings("unused")
public class MyOrderActivity extends XActivity {
    /**
     * Intent extra key whose value is read as the starting tab index, e.g. "1" opens the second
     * tab.
     */
    public static String BUNDLE_KEY = "status";
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Created with the activity; showViewPager fills it with fragments before it is attached to
     * the pager.
     */
    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);
    String status = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(activity).setTitle("我的订单").back();
        EventBus.getDefault().register(this);

        status = Router.getIntentString(activity, BUNDLE_KEY);
        // Pages must be added and the adapter set before setCurrentItem, or the chosen index has
        // nothing to select.
        showViewPager();
        if (!TextUtils.isEmpty(status)) {
            // A non-numeric status is swallowed here, leaving the pager on its first page.
            try {
                int selectIndex = Integer.parseInt(status);
                viewPager.setCurrentItem(selectIndex);
            } catch (Exception e) {
            }

        }
    }

    private void showViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setPagingEnabled(true);
        // Each fragment gets an integer argument (10, 40, 0) and its tab title; the add order
        // decides the tab index.
        adapter.addFragment(MyOrderListFragment.instance(10), "预约清单");
        adapter.addFragment(MyOrderListFragment.instance(40), "待评价");
        adapter.addFragment(MyOrderListFragment.instance(0), "历史");
        // Keeping every page alive offscreen means switching tabs does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // More than five tabs would scroll; with these three the tabs are fixed and share the
        // width.
        if (adapter.getCount() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        tabLayout.setupWithViewPager(viewPager);

    }


    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusProvider.getBus().unregister(this);
    }
}
