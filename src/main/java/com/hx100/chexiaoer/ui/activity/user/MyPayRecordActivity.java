/*
 * Shows payment records as three MyPayRecordFragment pages (all, consumption, recharge) and a row
 * of three header buttons kept in step with the pager. Clicking a button highlights it and moves
 * the pager, and swiping to a page highlights that page's button through the page-change listener.
 * Both paths go through showHeaderTypeView, which restyles all buttons each time.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.MyPayRecordFragment;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class MyPayRecordActivity extends XActivity {
    @BindView(R.id.tv_record_all)
    TextView tv_record_all;

    @BindView(R.id.tv_record_consume)
    TextView tv_record_consume;

    @BindView(R.id.tv_record_recharge)
    TextView tv_record_recharge;

    /**
     * Header buttons in the same order as the pager pages, so index 0 to 2 names both a button and
     * a page.
     */
    TextView tv_records[];

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pay_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("明细").back();

        // The array is built from the bound view fields and must exist before showHeaderTypeView
        // runs.
        tv_records = new TextView[]{
                tv_record_all,
                tv_record_consume,
                tv_record_recharge
        };
        // The first button starts highlighted to match the pager's initial page 0.
        showHeaderTypeView(0);

        showViewPager();
    }

    private void showViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setPagingEnabled(true);
        adapter.addFragment(MyPayRecordFragment.instance(0), "全部");
        adapter.addFragment(MyPayRecordFragment.instance(1), "消费记录");
        adapter.addFragment(MyPayRecordFragment.instance(2), "充值记录");

        // All three pages stay alive offscreen, so moving between them keeps their loaded state.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // A swipe to a new page highlights the matching header button.
            @Override
            public void onPageSelected(int position) {
                showHeaderTypeView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * First resets every button to the blue outline style, then gives only pos the solid blue
     * style with white text; pos must be 0, 1 or 2.
     */
    private void showHeaderTypeView(int pos) {
        for (TextView tv : tv_records) {
            tv.setTextColor(UiUtil.getColorRes(activity, R.color.theme_blue));
            tv.setBackground(UiUtil.getDrawableRes(activity, R.drawable.bg_corners20_stroke_blue));
        }
        tv_records[pos].setTextColor(UiUtil.getColorRes(activity, R.color.white));
        tv_records[pos].setBackground(UiUtil.getDrawableRes(activity, R.drawable.bg_corners20_solid_blue));

    }

    @OnClick(R.id.tv_record_all)
    void all(View view) {
        // The header is styled here at once; setCurrentItem fires onPageSelected only when the
        // page actually changes, which styles it again.
        showHeaderTypeView(0);
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_record_consume)
    void consume(View view) {
        showHeaderTypeView(1);
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_record_recharge)
    void recharge(View view) {
        showHeaderTypeView(2);
        viewPager.setCurrentItem(2);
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
