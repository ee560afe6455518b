package com.hx100.chexiaoer.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card carousel transformer: the pages beside the current one are pulled towards it by up to
 * maxOffset pixels and shrunk by scaleRate (0 keeps their size), so they peek in at the sides.
 */
public class ScalePagerTransformer implements ViewPager.PageTransformer {
    private final float maxOffset;
    private final float scaleRate;

    public ScalePagerTransformer(float maxOffset, float scaleRate) {
        this.maxOffset = maxOffset;
        this.scaleRate = scaleRate;
    }

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setTranslationX(-maxOffset * p);
        float scale = 1f - scaleRate * Math.abs(p);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
