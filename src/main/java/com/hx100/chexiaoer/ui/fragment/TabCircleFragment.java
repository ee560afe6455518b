/*
 * Shows question-and-answer categories as swipeable tabs, with search and ask buttons. initData
 * asks the presenter to load data. setupViewPager turns a list of QaType into one
 * CircleListFragment page per type and links the tab strip to the pager.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.FragmentAdapter;
import com.hx100.chexiaoer.model.QaType;
import com.hx100.chexiaoer.mvp.p.PFragmentCircleTab;
import com.hx100.chexiaoer.ui.activity.AskQuestionActivity;
import com.hx100.chexiaoer.ui.activity.search.SearchActivity;

import java.util.List;

public class TabCircleFragment extends XFragment<PFragmentCircleTab> {

    public static final String HOME_MORE_SKIP = "home_more_skip";
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_circle;
    }

    @Override
    public PFragmentCircleTab newP() {
        return new PFragmentCircleTab();
    }

    public void setupViewPager(List<QaType> typeList) {
        // The child fragment manager owns the pages because they live inside this fragment.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        for (QaType type : typeList) {
            adapter.addFragment(CircleListFragment.instance(type.getId()), type.getTitle());
        }
        // Setting the limit to the page count keeps every page alive while swiping, so none is
        // rebuilt.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // More than five tabs scroll sideways and five or fewer share a fixed width. For example,
        // six types give MODE_SCROLLABLE and five give MODE_FIXED.
        if (adapter.getCount() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // This runs after setAdapter so the tabs take their titles from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.tv_search)
    void onClickSearch(View view) {
        Router.newIntent(activity).to(SearchActivity.class).launch();
    }

    @OnClick(R.id.btn_ask)
    void onClickAsk(View view) {
        Router.newIntent(activity).to(AskQuestionActivity.class).launch();
    }


}
