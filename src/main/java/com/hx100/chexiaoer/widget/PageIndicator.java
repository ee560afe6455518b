/*
 * The constructor puts size dots of 6 dp into the layout and highlights the first. Once this
 * object is set as the pager's page change listener, each onPageSelected calls select. select
 * gives every dot a new round background: opaque white for the chosen page and half-transparent
 * white for the rest.
 */
package com.hx100.chexiaoer.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播指示点: fills the given layout with one dot per page and highlights the dot of the page
 * shown. Positions beyond size wrap around (looping banners have extra pages).
 */
public class PageIndicator implements ViewPager.OnPageChangeListener {
    private static final int COLOR_ON = 0xFFFFFFFF;
    private static final int COLOR_OFF = 0x80FFFFFF;
    private final LinearLayout dotLayout;
    private final int size;

    public PageIndicator(Context context, LinearLayout dotLayout, int size) {
        this.dotLayout = dotLayout;
        this.size = size;
        dotLayout.removeAllViews();
        // At a density of 3, a dot is 18 px with a 9 px margin on each side.
        int dot = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            View view = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            lp.leftMargin = dot / 2;
            lp.rightMargin = dot / 2;
            dotLayout.addView(view, lp);
        }
        select(0);
    }

    private void select(int position) {
        if (size <= 0) return;
        // For size 3, position 7 maps to dot 1 and position -1 maps to dot 2; the size guard above
        // keeps the modulo from dividing by zero.
        int current = ((position % size) + size) % size;
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? COLOR_ON : COLOR_OFF);
            dotLayout.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
