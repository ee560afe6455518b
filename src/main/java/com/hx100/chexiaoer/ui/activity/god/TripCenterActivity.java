/*
 * Shows trips in three swipeable pages under a tab row with custom tab views; each page is a
 * TripCenterFragment for one filter key. initData builds the title bar, then showViewPager fills
 * the adapter, attaches it and links the tabs. getTabView builds each tab's label and background
 * by position.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.TripCenterFragment;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.TitleBar;

public class TripCenterActivity extends XActivity {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    /**
     * showViewPager clears this adapter first, so calling it again does not duplicate pages.
     */
    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);

    @Override
    public int getLayoutId() {
        return R.layout.god_activity_my_order;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    private void showViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setPagingEnabled(true);
        adapter.clear();
        // The page order must match the tab labels: 0 is "all" under 全部, 1 is "wait_pay" under
        // 未支付, and 2 is "end" under 已完成.
        adapter.addFragment(TripCenterFragment.newInstance("all"), "");
        adapter.addFragment(TripCenterFragment.newInstance("wait_pay"), "");
        adapter.addFragment(TripCenterFragment.newInstance("end"), "");
        // The limit equals the page count of 3, so every page stays alive and is not rebuilt when
        // swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // With three pages the fixed mode is chosen; only more than five pages would make the tabs
        // scroll.
        if (adapter.getCount() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates the tabs, so getTabAt must come after it or it returns null.
        // Adding a page needs a matching line here.
        tabLayout.getTabAt(0).setCustomView(getTabView(1));
        tabLayout.getTabAt(1).setCustomView(getTabView(2));
        tabLayout.getTabAt(2).setCustomView(getTabView(3));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar mTitleBar = new TitleBar(this, -1);
        mTitleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        mTitleBar.back();
        mTitleBar.setTitle("我的行程");
        showViewPager();

    }
    public View getTabView(int i) {
        // Inflated without a parent; setCustomView attaches it to the tab. Any i other than 1 to 3
        // keeps the layout's own text and background.
        View v = LayoutInflater.from(this).inflate(R.layout.god_table_layout_view, null);
        TextView tv = (TextView) v.findViewById(R.id.table_text);
        switch (i){
            case 1:
                tv.setText("全部");
                v.setBackgroundResource(R.drawable.table_layout_table_1);
                break;
            case 2:
                tv.setText("未支付");
                v.setBackgroundResource(R.drawable.table_layout_table_2);
                break;
            case 3:
                tv.setText("已完成");
                v.setBackgroundResource(R.drawable.table_layout_table_3);
                break;
        }
        return v;
    }
}
