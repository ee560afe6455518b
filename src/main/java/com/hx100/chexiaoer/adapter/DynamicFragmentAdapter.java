package com.hx100.chexiaoer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are replaced as a whole by updateData, for pages that follow server
 * data (gas cards, purse accounts). Every page reports POSITION_NONE, so the pager drops the old
 * fragments and builds the new ones in place.
 */
public class DynamicFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Only the fragments in the list become pages. Callers may pass null, or the data list the
     * pages will be made from, and fill the pages later with updateData.
     */
    public DynamicFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        if (fragments != null) {
            for (Object item : fragments) {
                if (item instanceof Fragment) {
                    this.fragments.add((Fragment) item);
                }
            }
        }
    }

    /**
     * Replaces the pages and clears the titles.
     */
    public void updateData(List<Fragment> fragments) {
        updateData(fragments, null);
    }

    /**
     * Replaces the pages and their tab titles; titles may be null.
     */
    public void updateData(List<Fragment> fragments, List<String> titles) {
        this.fragments.clear();
        this.titles.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        if (titles != null) {
            this.titles.addAll(titles);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
