package com.hx100.chexiaoer.mvp.p;

import com.hx100.chexiaoer.mvp.v.IView;

/**
 * Base of the presenters: holds the view between attachV and detachV.
 */
public class XBasePresent<V extends IView> implements IPresent<V> {

    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    @Override
    public boolean isViewAttached() {
        return v != null;
    }

    /**
     * The attached view, or null once it is detached.
     */
    public V getV() {
        return v;
    }
}
