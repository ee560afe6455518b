/*
 * Shows a fixed list of coupons in a vertical list. The static factory stores the list in the
 * fragment's arguments, and initData reads it back from there and hands it to the adapter.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.CouponListAdapter;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.utils.SimpleUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreCouponListFragment extends XFragment {
    List<CouponVo> data;
    CouponListAdapter adapter;
    @BindView(R.id.rl_recyclerView)
    RecyclerView recyclerView;

    public static StoreCouponListFragment instance(List<CouponVo> data) {
        StoreCouponListFragment frg = new StoreCouponListFragment();
        Bundle bundle = new Bundle();
        // The bundle needs a Serializable value, so the list is cast to ArrayList. Any other List
        // class passed in fails here with a ClassCastException.
        bundle.putSerializable("data", (ArrayList) data);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopcoupon_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the list back under the same "data" key used by instance.
        data = (ArrayList) getArguments().getSerializable("data");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CouponListAdapter();
        recyclerView.setAdapter(adapter);
        // When the list counts as empty, the adapter is left with no items.
        if (!SimpleUtil.isEmpty(data))
            adapter.replaceData(data);
    }

    @Override
    public IPresent newP() {
        // This screen uses no presenter.
        return null;
    }
}
