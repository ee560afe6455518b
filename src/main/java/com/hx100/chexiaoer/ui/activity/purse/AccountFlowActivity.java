/*
 * Hosts the wallet-management screen: on first creation it places a TabPurseFragment into the
 * fragment container, and while alive it listens on the default EventBus, asking the PPurse
 * presenter to reload the user's balance when an event tagged 10010 or 10025 arrives.
 */
package com.hx100.chexiaoer.ui.activity.purse;

import android.os.Bundle;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.PPurse;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.TabPurseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFlowActivity extends XActivity<PPurse> {

    @Override
    public PPurse newP() {
        return new PPurse();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_flow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager restores the existing one and a second add would stack a duplicate.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, TabPurseFragment.instance(1,"钱包管理"))
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        if(event.getTag() == 10010 || event.getTag() == 10025) {
            getP().getUserCommonBalance();
        }
    }

    @Override
    protected boolean defaultImmersionBarEnabled() {
        return false;
    }
}
