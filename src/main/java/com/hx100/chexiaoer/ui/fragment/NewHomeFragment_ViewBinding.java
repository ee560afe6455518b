/*
 * Finds eleven views in the home fragment's layout by resource id and stores each in a field of
 * the given fragment, then sets all those fields back to null when unbind is called. The
 * constructor must run once the fragment's view exists, and unbind may run only once per binding
 * object.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.marqueen.SimpleMarqueeView;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled. It stays set until unbind, and null afterwards marks the
     * bindings as cleared.
     */
    protected T target;

    @UiThread
    public NewHomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the source view or the
        // view is not of the given class. The quoted field name appears only in that error
        // message.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
        target.ll_img_arry = Utils.findRequiredViewAsType(source, R.id.ll_img_arry, "field 'll_img_arry'", LinearLayout.class);
        target.ivDrag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'ivDrag'", ImageView.class);
        target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
        target.llRed = Utils.findRequiredViewAsType(source, R.id.ll_red, "field 'llRed'", LinearLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.dot_horizontal = Utils.findRequiredViewAsType(source, R.id.dot_horizontal, "field 'dot_horizontal'", LinearLayout.class);
        target.motherlayout = Utils.findRequiredViewAsType(source, R.id.mother_layout, "field 'motherlayout'", LinearLayout.class);
        target.marqueeView6 = Utils.findRequiredViewAsType(source, R.id.marqueeView6, "field 'marqueeView6'", SimpleMarqueeView.class);
        target.ll_marqueeview = Utils.findRequiredViewAsType(source, R.id.ll_marqueeview, "field 'll_marqueeview'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the instance field be cleared before the fields are nulled, so a
        // second unbind call hits the exception below.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field keeps the fragment from holding views after its layout is gone. A
        // field added to the constructor needs a matching line here.
        target.smartRefreshLayout = null;
        target.stateControllerView = null;
        target.ll_img_arry = null;
        target.ivDrag = null;
        target.rlHome = null;
        target.llRed = null;
        target.ivClose = null;
        target.dot_horizontal = null;
        target.motherlayout = null;
        target.marqueeView6 = null;
        target.ll_marqueeview = null;
    }
}
