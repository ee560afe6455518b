/*
 * Keeps a header view glued above the sibling whose behavior is StoreTargetBehavior and fades a
 * title bar to opaque white as the header slides up. layoutDependsOn records that sibling and
 * onLayoutChild reads it, so the dependency check must run before layout.
 */
package com.hx100.chexiaoer.ui.behavior;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class StoreHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG ="tag_HeaderBehavior" ;
    View dependencyView;
    Context context;
    View titlebar;
    int movepx;
    public  StoreHeaderBehavior(Context context, View titlebar,int movepx){
        this.context=context;
        this.titlebar=titlebar;
        this.movepx=movepx;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        // Shifts the child so its bottom lands on the dependency's top; with dependency top 300
        // and child bottom 500 the child moves up 200.
        ViewCompat.offsetTopAndBottom(child,dependencyView.getTop()- child.getBottom());
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
       CoordinatorLayout.LayoutParams lp= (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
       if (lp.getBehavior() instanceof StoreTargetBehavior)
       {
           dependencyView=dependency;
           return true;
       }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        CoordinatorLayout.LayoutParams lp= (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        if (lp.getBehavior() instanceof StoreTargetBehavior)
        {
            ViewCompat.offsetTopAndBottom(child,dependency.getTop()-child.getBottom());
             // Alpha grows with the header top's distance from zero, scaled by 1.8571428, so it
             // saturates once that distance reaches about 0.54 of movepx; with movepx 700 and top
             // -140, f is about 0.37 and alpha 94.
             float f=(float)(Math.abs(child.getTop())*1.0/movepx)*1.8571428f;
            if (f>1f) f=1f;
            titlebar.setBackgroundColor(Color.argb((int) (f * 255), 255, 255, 255));
            return true;
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }

}
