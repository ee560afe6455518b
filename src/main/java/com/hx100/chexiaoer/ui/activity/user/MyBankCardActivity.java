/*
 * Shows the user's bank cards in a paged, pull-to-refresh list and lets a long press delete one
 * card. The presenter from newP loads pages and reports back through onLoadRefreshData,
 * onLoadMoreData, onLoadEmpty or onLoadData. The shared page counter decides whether a result
 * replaces the list or is appended to it. Any single result in onLoadData refreshes the list and
 * posts an event tagged 10014, and an incoming event tagged 10013 also refreshes it. Bus
 * registration in initData is paired with unregistration in onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.MyBankCardAdapter;
import com.hx100.chexiaoer.model.BankCardVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PMyBankCard;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.DeleteItemHintWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends XRecycleViewActivity<PMyBankCard> {
    MyBankCardAdapter adapter;
    DeleteItemHintWindow window;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registering here is what lets onEventBus receive tag 10013, and onDestroy must undo it.
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("银行卡").back();
        stateViewManager.showLoading();
        
        // The adapter has to exist before the first request, because the load callbacks write
        // straight into it.
        initAdapter();
        
        getP().loadBankCardList(page);
    }

    private void initAdapter(){
        adapter = new MyBankCardAdapter();
        recyclerView.setAdapter(adapter);
        
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The confirm handler uses the position captured at the long press, and it closes
                // the popup only after handing the delete to the presenter.
                window = new DeleteItemHintWindow(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric card id is turned into a string before it reaches the
                        // presenter's delete call.
                        getP().delBankCard(""+((BankCardVo)adapter.getItem(position)).id);
                        window.dismiss();
                    }
                });
                window.showPopupWindow();
                // Returning true consumes the long press, so the row does not also treat it as a
                // normal click.
                return true;
            }
        });
        
    }
        
    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the coming result a refresh that replaces the list instead of
        // appending to it.
        page = 1;
        getP().loadBankCardList(page);
    }

    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        stateViewManager.showContent();
        if (adapter != null) {
            // Passing null empties the adapter, so cards from an earlier load do not stay on
            // screen.
            adapter.setNewData(null);
        }
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment moves page to the one being fetched before the request, so page 1 becomes
        // 2 for the first load-more.
        getP().loadBankCardList(++page);
    }

    @Override
    public PMyBankCard newP() {
        return new PMyBankCard();
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        
        adapter.replaceData(dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        
        adapter.addData(dataList);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Any single result refreshes the list after a 100 ms delay and broadcasts tag 10014 to
        // other listeners.
        refreshLayout.autoRefresh(100);
        BusProvider.getBus().post(new EventBusVo(10014));
    }

    @OnClick(R.id.rl_add_bankcard)
    void addBankCard(View view){
        Router.newIntent(activity).to(AddBankCardActivity.class).launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Only tag 10013 triggers a refresh, and every other tag is ignored.
        if (event.getTag() == 10013){
            refreshLayout.autoRefresh(100);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}
