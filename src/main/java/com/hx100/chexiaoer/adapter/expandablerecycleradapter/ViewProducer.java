/*
 * Describes how an extra header or empty-placeholder row is created and bound in a RecyclerView.
 * It holds two view type constants and a plain holder for a default empty view.
 */
package com.hx100.chexiaoer.adapter.expandablerecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图生成器，封装顶部视图和占位空视图
 */

public interface ViewProducer {
    /**
     * Each constant sets a single high bit, so it stays clear of small ordinary view type values.
     */
    public static final int VIEW_TYPE_HEADER = 0x20000000;
    public static final int VIEW_TYPE_EMPTY = 0x40000000;

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
    public void onBindViewHolder(RecyclerView.ViewHolder holder);

    public class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {

        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
