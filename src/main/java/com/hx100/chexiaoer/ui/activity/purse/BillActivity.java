/*
 * Shows an expandable list of bill groups in the recycler view supplied by XRecycleViewActivity;
 * initData builds ten groups locally and initAdapter hands them to a BillAdapter with every group
 * folded.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.BillAdapter;
import com.hx100.chexiaoer.model.BillChildVo;
import com.hx100.chexiaoer.model.BillGroupVo;
import com.hx100.chexiaoer.mvp.p.PPurse;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends XRecycleViewActivity<PPurse> {

    BillAdapter adapter;
    List<BillGroupVo> list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public PPurse newP() {
        return new PPurse();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        list = new ArrayList<>(10);
        // Group i gets i children, each labelled "child i": group 0 is empty and group 9 has nine,
        // 45 children in all.
        for(int i=0;i<10;i++) {
            List<BillChildVo> childList = new ArrayList<>(i);
            for(int j=0;j<i;j++) {
                childList.add(new BillChildVo("child "+ i));
            }
            list.add(new BillGroupVo(childList, "group " + i, true));
        }

        initAdapter();
    }


    private void initAdapter() {

        adapter = new BillAdapter(list);
        // foldAll runs before the adapter is attached, so the folded state is already in place for
        // the first layout.
        adapter.foldAll();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {

    }
}
