/*
 * Shows bill groups as a foldable list. The base adapter decides which rows are groups and which
 * are children, and asks this class for holders and bindings. Both row kinds use a platform layout
 * with one TextView held by TextHolder, so binding only sets that text.
 */
package com.hx100.chexiaoer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx100.chexiaoer.adapter.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.hx100.chexiaoer.model.BillChildVo;
import com.hx100.chexiaoer.model.BillGroupVo;

import java.util.List;

/**
 * Bill list in foldable groups: a group row shows the group name, its child rows the bill names.
 * Rows use the platform's one-line list layouts.
 */
public class BillAdapter extends BaseExpandableRecyclerViewAdapter<BillGroupVo, BillChildVo> {

    public BillAdapter(List<BillGroupVo> list) {
        super(list);
    }

    /**
     * Group rows use the platform's expandable-list item, and child rows the plain one-line item.
     * Both contain the TextView with id text1 that TextHolder looks up.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new TextHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new TextHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    protected void onBindGroupViewHolder(RecyclerView.ViewHolder holder, BillGroupVo group, boolean isExpanding) {
        ((TextHolder) holder).text.setText(group.getName());
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder holder, BillGroupVo group, BillChildVo child) {
        ((TextHolder) holder).text.setText(child == null ? "" : child.getName());
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView) {
            super(itemView);
            // The TextView is found once per holder, so each bind sets text without searching the
            // view tree again.
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
