/*
 * Flips through the views of an attached MarqueeFactory as a ViewFlipper. setMarqueeFactory links
 * the factory back to this view, so each later setData on the factory calls refresh, which
 * rebuilds the children from the factory's views. The click listener maps the displayed child's
 * index onto the factory's data list, which relies on children and data being in the same order.
 * startFlipping counts children at the moment it is called, so a call made while fewer than two
 * items are shown does nothing.
 */
package com.hx100.chexiaoer.widget.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.hx100.chexiaoer.widget.marqueen.util.OnItemClickListener;

import java.util.List;

/**
 * 跑马灯: shows the items of a MarqueeFactory one at a time, each sliding up out of view every
 * three seconds while flipping is on. A tap reports the item shown.
 */
public class SimpleMarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;
    private MarqueeFactory<? extends View, ?> mFactory;
    private OnItemClickListener mOnItemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming item starts one full height of its own below (Y from 1) and rises to 0,
        // while the outgoing item moves from 0 to one height above (-1), so both slide up together
        // over 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(DURATION);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when nobody listens, no factory is set or nothing is shown yet.
                if (mOnItemClickListener == null || mFactory == null || getChildCount() == 0) return;
                int position = getDisplayedChild();
                List<?> data = mFactory.getData();
                // Guards against an index past the end of the data, e.g. when the list returned by
                // getData was shortened in place without a refresh.
                if (position < data.size()) {
                    mOnItemClickListener.onItemClickListener(getCurrentView(), data.get(position), position);
                }
            }
        });
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        this.mFactory = factory;
        // Attaching lets later setData calls on the factory redraw this view without calling
        // setMarqueeFactory again.
        factory.attachedTo(this);
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Flips only when there is more than one item to flip between.
     */
    @Override
    public void startFlipping() {
        if (getChildCount() > 1) super.startFlipping();
    }

    /**
     * Replaces the shown items with the factory's current views.
     */
    void refresh() {
        removeAllViews();
        if (mFactory == null) return;
        for (View view : mFactory.getMarqueeViews()) {
            // The factory hands out the same view objects each time, and a view can have only one
            // parent. A view still held by another container is detached first, because addView
            // throws for a child that already has a parent.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
