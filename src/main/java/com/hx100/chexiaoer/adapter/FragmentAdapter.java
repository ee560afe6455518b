package com.hx100.chexiaoer.adapter;

import android.support.v4.app.FragmentManager;

/**
 * Fragment pages with tab titles, built on a given fragment manager. It is the same adapter as
 * SimpleFragmentPagerAdapter under the name the circle tab uses.
 */
public class FragmentAdapter extends SimpleFragmentPagerAdapter {

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
