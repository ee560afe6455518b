/*
 * Butter Knife binder for CardModifyActivity. It finds the image and input views, casts them into
 * the activity's fields and wires no click handlers. unbind nulls both fields and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;

public class CardModifyActivity_ViewBinding<T extends CardModifyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CardModifyActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws if the layout lacks the id, so both views are required.
        target.img_result = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'img_result'", ImageView.class);
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.img_result = null;
        target.et_search_content = null;

        this.target = null;
    }
}
