/*
 * Hosts three MyVolumeFragment tabs (available, used and expired, built with 1, 2 and 3) in a
 * pager linked to a TabLayout. It opens on the tab named by the optional "status" intent extra.
 * showViewPager must run first so the pager has its adapter before that index is applied.
 */
package com.hx100.chexiaoer.ui.activity.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.mvp.p.PActivityMyCoupon;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.MyVolumeFragment;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class MyCouponActivity extends XActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    /**
     * The adapter is created with the activity when the field is initialized and is filled once in
     * showViewPager.
     */
    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);
    String status = "";
    public static String BUNDLE_KEY = "status";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(activity).setTitle("优惠券").back();
        EventBus.getDefault().register(this);
        status = Router.getIntentString(activity, BUNDLE_KEY);
        showViewPager();
        if (!TextUtils.isEmpty(status)) {
            try {
                // status is the zero-based tab index, so "2" opens the expired tab; text that is
                // not a number is caught and ignored, and the first tab stays selected.
                int index = Integer.parseInt(status);
                viewPager.setCurrentItem(index);
            } catch (Exception e) {

            }
        }


    }

    @Override
    public PActivityMyCoupon newP() {
        // No presenter is created, so getP must not be used here.
        return null;
    }

    private void showViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setPagingEnabled(true);
        adapter.addFragment(MyVolumeFragment.instance(1), "可用");
        adapter.addFragment(MyVolumeFragment.instance(2), "已用");
        adapter.addFragment(MyVolumeFragment.instance(3), "已过期");
        // A limit equal to the page count (3) keeps every fragment alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // With three tabs the count is at most 5, so the tabs are fixed-width; more than five
        // would make them scrollable.
        if (adapter.getCount() > 5)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
