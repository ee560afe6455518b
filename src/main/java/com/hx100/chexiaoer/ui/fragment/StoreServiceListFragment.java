/*
 * Lists the services of one store category and opens the order screen when a child view of a row
 * is tapped. The category travels through the fragment's arguments. initData rebuilds it, sets up
 * the list and adapter, and fills the adapter with the category's services. The click path reads
 * the store object held by the host activity, so the fragment only works inside
 * StoreIndexActivity.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.StoreServiceAdapter;
import com.hx100.chexiaoer.model.CategoryVo;
import com.hx100.chexiaoer.model.StoreServiceVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.order.OrderV3Activity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class StoreServiceListFragment extends XFragment {
    CategoryVo data;
    StoreServiceAdapter adapter;
    @BindView(R.id.rl_recyclerView)
    RecyclerView recyclerView;

    public static StoreServiceListFragment instance(CategoryVo data) {
        StoreServiceListFragment frg = new StoreServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopservice_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restores the category stored by instance. Both the click handler and the list fill below
        // read it.
        data = (CategoryVo) getArguments().getSerializable("data");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreServiceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A user who is not logged in is sent to login, and no order screen opens.
                if (!SimpleUtil.isLogin()){
                    SimpleUtil.startLogin(activity);
                    return;
                }

                // The service id is passed to the order screen as text under
                // OrderV3Activity.BUNDLE_KEY. The concatenation with "" does the conversion.
                // The screen also reads the store, with this page's category, under "StoreVo".
                StoreVo store = ((StoreIndexActivity) activity).data;
                // Writing the category id and name changes the activity's shared store object, so
                // later reads of that object see the last tapped category.
                store.serviceId = data.id;
                store.serviceName = data.name;
                Router.newIntent(activity)
                        .putString(OrderV3Activity.BUNDLE_KEY, "" + ((StoreServiceVo) adapter.getItem(position)).id)
                        .putSerializable("StoreVo", store)
                        .to(OrderV3Activity.class).launch();
            }
        });
        // The category must be non-null here. An empty service list leaves the adapter with no
        // items.
        if (!SimpleUtil.isEmpty(data.services))
            adapter.replaceData(data.services);
    }

    @Override
    public IPresent newP() {
        return null;
    }
}
