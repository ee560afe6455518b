/*
 * Shows the user's collections in a swipeable pager, with a three-button RadioGroup as its header.
 * Checking a button moves the pager to page 0, 1 or 2, and selecting a page checks the matching
 * button through rb_ids, so the two stay in step both ways. The pager is filled with one fragment,
 * the shop collections from MyCollectFragment.instance(0). No presenter is created, and the back
 * icon finishes the activity.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.MyCollectFragment;
import com.hx100.chexiaoer.widget.CustomViewPager;

/**
 * 我的收藏
 */
public class MyCollectActivity extends XActivity {
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    @BindView(R.id.rb_group)
    RadioGroup rb_group;
    @BindView(R.id.rb_left)
    RadioButton rb_left;
    @BindView(R.id.rb_midder)
    RadioButton rb_midder;
    @BindView(R.id.rb_right)
    RadioButton rb_right;

    /**
     * Maps pager index to button id: 0 to rb_left, 1 to rb_midder, 2 to rb_right.
     */
    int[] rb_ids;

    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BusProvider.getBus().register(this);
        rb_ids = new int[]{R.id.rb_left,R.id.rb_midder,R.id.rb_right};
        // The group listener is installed before the first check, so checking rb_left right after
        // also runs setCurrentItem(0).
        initRadioButton();

        showHeaderTypeView(0);

        showViewPager();
    }

    private void initRadioButton(){
        rb_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_left:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_midder:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_right:
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        });
    }

    private void showViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setPagingEnabled(true);
        adapter.addFragment(MyCollectFragment.instance(0), "店铺");
        // The offscreen limit equals the fragment count, so every page stays alive while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page checks its header button, which keeps the header in step.
                showHeaderTypeView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showHeaderTypeView(int i) {
        // i must be 0 to 2; a larger index throws ArrayIndexOutOfBoundsException.
        rb_group.check(rb_ids[i]);
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @OnClick(R.id.iv_back)
    void onClickFinish(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
