/*
 * Keeps a header view glued above the sibling whose behavior is StoreIndexTargetBehavior and fades
 * a title bar from transparent to opaque white as the header moves up. layoutDependsOn stores that
 * sibling in dependencyView and onLayoutChild reads it, so layout only works after the dependency
 * check has run.
 */
package com.hx100.chexiaoer.ui.behavior;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class StoreIndexHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG = "tag_IndexHeaderBehavior";
    View dependencyView;
    Context context;
    View titlebar;
    int movepx;

    public StoreIndexHeaderBehavior(Context context, View titlebar, int movepx) {
        this.context = context;
        this.titlebar = titlebar;
        this.movepx = movepx;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        // After the parent's normal layout, moves the child by the gap between its bottom and the
        // dependency's top so the two edges meet.
        ViewCompat.offsetTopAndBottom(child, dependencyView.getTop() - child.getBottom());
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        if (lp.getBehavior() instanceof StoreIndexTargetBehavior) {
            dependencyView = dependency;
            return true;
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        if (lp.getBehavior() instanceof StoreIndexTargetBehavior) {
            ViewCompat.offsetTopAndBottom(child, dependency.getTop() - child.getBottom());
            // Opacity is the header top's distance from zero as a fraction of movepx, capped at 1;
            // with movepx 200 and top -50, f is 0.25, giving alpha 63.
            float f = (float) (Math.abs(child.getTop()) * 1.0 / movepx);
            if (f > 1f) f = 1f;
            titlebar.setBackgroundColor(Color.argb((int) (f * 255), 255, 255, 255));
            return true;
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }

}
