package com.hx100.chexiaoer.widget.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one marquee item view per data item. When its data is set, the marquee it is attached to
 * shows the new views.
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private List<E> mDatas = new ArrayList<>();
    private final List<T> mViews = new ArrayList<>();
    private SimpleMarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        this.mContext = context;
    }

    /**
     * The view that shows one data item.
     */
    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mDatas = datas == null ? new ArrayList<E>() : datas;
        mViews.clear();
        for (E data : mDatas) {
            mViews.add(generateMarqueeItemView(data));
        }
        if (mMarqueeView != null) mMarqueeView.refresh();
    }

    public List<E> getData() {
        return mDatas;
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    void attachedTo(SimpleMarqueeView marqueeView) {
        this.mMarqueeView = marqueeView;
    }
}
