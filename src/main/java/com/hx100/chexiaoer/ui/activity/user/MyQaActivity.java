/*
 * Keeps a two-page pager of MineAskListFragment lists and the left and right radio buttons in step
 * both ways: swiping checks the matching button, and checking a button shows its page. There is no
 * presenter; the buttons in the layout close the screen or open the question form.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.AskQuestionActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.MineAskListFragment;
import com.hx100.chexiaoer.widget.CustomViewPager;

/**
 * 我的问答: my questions (list type 1, left tab) and my answers (type 2, right tab) in two pages,
 * and the way to ask a new question.
 */
public class MyQaActivity extends XActivity {
    CustomViewPager vp_content;
    RadioButton rb_left;
    RadioButton rb_right;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qa;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);
        adapter.addFragment(MineAskListFragment.instance(1), "我的提问");
        adapter.addFragment(MineAskListFragment.instance(2), "我的回答");
        vp_content.setPagingEnabled(true);
        // The limit equals the page count (2), so neither list is torn down and recreated when the
        // user switches tabs.
        vp_content.setOffscreenPageLimit(adapter.getCount());
        vp_content.setAdapter(adapter);
        vp_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking a button that is already checked fires nothing, so the two
                // listeners don't call each other in a loop.
                (position == 0 ? rb_left : rb_right).setChecked(true);
            }
        });
        // One listener serves both buttons and acts only for the button being checked, ignoring
        // calls where a button is unchecked.
        CompoundButton.OnCheckedChangeListener tabListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The left button maps to page 0, and any other button to page 1.
                    vp_content.setCurrentItem(buttonView == rb_left ? 0 : 1);
                }
            }
        };
        rb_left.setOnCheckedChangeListener(tabListener);
        rb_right.setOnCheckedChangeListener(tabListener);
        // Starts on the left tab; if that button was not already checked, this also runs
        // tabListener, which shows page 0.
        rb_left.setChecked(true);
    }

    void onClickFinish(View view) {
        finish();
    }

    //提问
    void onClickAsk(View view) {
        // The question form opens on top of this screen, which stays open.
        Router.newIntent(activity).to(AskQuestionActivity.class).launch();
    }
}
