package com.hx100.chexiaoer.ui.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Behaviour of the scrolling content under the store header. The content starts initOffset pixels
 * below the top of the CoordinatorLayout; scrolling the list up first lifts the content until its
 * top reaches endOffset, and scrolling down at the top of the list lowers it again. The header,
 * driven by StoreHeaderBehavior, follows the content's top.
 */
public class StoreTargetBehavior extends CoordinatorLayout.Behavior<View> {

    Context context;
    int initOffset;
    int endOffset;
    /**
     * Current top of the content, kept across layout passes; -1 before the first layout.
     */
    private int currentTop = -1;

    public StoreTargetBehavior(Context context, int initOffset, int endOffset) {
        this.context = context;
        this.initOffset = initOffset;
        this.endOffset = endOffset;
    }

    /**
     * The content is as tall as the space below the collapsed header, so the whole list shows
     * once the header is up.
     */
    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                                  int parentHeightMeasureSpec, int heightUsed) {
        if (View.MeasureSpec.getMode(parentHeightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            return false;
        }
        int height = Math.max(0, View.MeasureSpec.getSize(parentHeightMeasureSpec) - endOffset);
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), heightUsed);
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        if (currentTop < 0) {
            currentTop = initOffset;
        }
        ViewCompat.offsetTopAndBottom(child, currentTop - child.getTop());
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild,
                                       View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Finger moving up: the content rises before the list scrolls.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        if (dy <= 0) return;
        int room = child.getTop() - endOffset;
        if (room > 0) {
            int move = Math.min(dy, room);
            moveBy(parent, child, -move);
            consumed[1] = move;
        }
    }

    /**
     * Finger moving down with the list already at its top: the content comes back down.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        if (dyUnconsumed >= 0) return;
        int room = initOffset - child.getTop();
        if (room > 0) {
            moveBy(parent, child, Math.min(-dyUnconsumed, room));
        }
    }

    private void moveBy(CoordinatorLayout parent, View child, int dy) {
        ViewCompat.offsetTopAndBottom(child, dy);
        currentTop = child.getTop();
        // The header behaviour moves with it and fades the title bar in.
        parent.dispatchDependentViewsChanged(child);
    }
}
