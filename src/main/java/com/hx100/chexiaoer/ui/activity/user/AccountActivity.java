/*
 * Shows the user's pay records on three swipeable tabs and can open on a tab that the caller
 * picks. Each tab is a MyPayRecordFragment built with index 0, 1 or 2. initData sets the title,
 * reads the "status" extra and builds the pager. It then moves to the page whose index that extra
 * parses to.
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
import com.hx100.chexiaoer.ui.fragment.MyPayRecordFragment;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 账单列表
 */
public class AccountActivity extends XActivity {
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Holds the three fragments and tab titles added in showViewPager; the pager and tab strip
     * both read from it.
     */
    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);
    /**
     * Intent extra key whose value is a page index written as text, e.g. "2" opens the third tab.
     */
    public static String BUNDLE_KEY = "status";
    String status = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(activity).setTitle("账单").back();
        EventBus.getDefault().register(this);
        status = Router.getIntentString(activity, BUNDLE_KEY);
        // The pager must have its adapter and pages before setCurrentItem runs, so this call comes
        // first.
        showViewPager();
        if (!TextUtils.isEmpty(status)) {
            try {
                // Text such as "1" selects the second tab; non-numeric text throws, the exception
                // is swallowed, and the first tab stays shown.
                int vpIndex = Integer.parseInt(status);
                viewPager.setCurrentItem(vpIndex);
            } catch (Exception e) {
            }


        }
    }

    @Override
    public IPresent newP() {
        return null;
    }

    private void showViewPager() {

        viewPager.setVisibility(View.VISIBLE);
        viewPager.setPagingEnabled(true);
        adapter.addFragment(MyPayRecordFragment.instance(0),"全部");
        adapter.addFragment(MyPayRecordFragment.instance(1),"消费记录");
        adapter.addFragment(MyPayRecordFragment.instance(2),"充值记录");

        // The limit equals the page count, three here, so all three fragments stay alive and
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);

        // With three pages this takes the fixed branch; the tab strip scrolls only when there are
        // more than five.
        if (adapter.getCount() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Runs after setAdapter so the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
