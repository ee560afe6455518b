/*
 * Implements the expandable adapter's group-bean interface for a group row that owns a list of
 * BillChildVo children, a group name and an expandable flag. getChildCount, isExpandable and
 * getChildAt all answer from the list and flag given to the constructor.
 */
package com.hx100.chexiaoer.model;

import android.support.annotation.NonNull;

import com.hx100.chexiaoer.adapter.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

public class BillGroupVo extends BaseVo implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<BillChildVo> {

    public List<BillChildVo> mList;
    public String mName;
    public boolean expandable_flag;

    public BillGroupVo(@NonNull List<BillChildVo> list, @NonNull String name,boolean expandable_flag){
        // The list is stored by reference, so later changes the caller makes to it show up in
        // getChildCount and getChildAt.
        this.mList = list;
        this.mName = name;
        this.expandable_flag = expandable_flag;
    }

    @Override
    public int getChildCount() {
        // @NonNull is only an annotation; if a null list is passed anyway, this throws
        // NullPointerException.
        return mList.size();
    }

    @Override
    public boolean isExpandable() {
        // Returns the expandable_flag given to the constructor.
        return expandable_flag;
    }

    @Override
    public BillChildVo getChildAt(int index) {
        // An index at or past the end returns null instead of throwing, e.g. with 3 children
        // getChildAt(3) is null; a negative index still reaches List.get and throws.
        return mList.size()<=index?null:mList.get(index);
    }

    public String getName() {
        return mName;
    }

}
