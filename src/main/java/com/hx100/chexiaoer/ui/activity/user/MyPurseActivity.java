/*
 * Shows the user's wallet: a balance line, a pending gas-card top-up line, and a swipeable pager
 * with one page per gas card, or a fallback panel when there are none. initData registers on the
 * event bus and asks the PMyWallet presenter for the wallet, the pending amount and the card list.
 * The presenter replies through onLoadData for the first two and onLoadRefreshData for the list.
 * Bus events with certain tags repeat some of those requests so the screen refreshes, and
 * onDestroy unregisters from the bus. The click handlers only route to other screens.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.DynamicFragmentAdapter;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.model.WaitAmout;
import com.hx100.chexiaoer.mvp.p.PMyWallet;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.gas.AddGasCardActivity;
import com.hx100.chexiaoer.ui.activity.gas.GasCardRechargeListActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.ui.activity.purse.AccountFlowActivity;
import com.hx100.chexiaoer.ui.fragment.GasCardFragment;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.ScalePagerTransformer;
import com.hx100.chexiaoer.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:我的钱包
 */
public class MyPurseActivity extends XActivity<PMyWallet> {

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_gas_money)
    TextView tv_gas_money;

    @BindView(R.id.ll_gas_back)
    LinearLayout ll_gas_back;

    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    /**
     * Built on the first card-list reply, while the pager has no adapter, and reused after that;
     * it is handed to the pager once a non-empty list arrives.
     */
    DynamicFragmentAdapter adapter;
    /**
     * Reset to null at the start of each card-list reply and left pointing at the last page built
     * in that reply.
     */
    GasCardFragment gasCardFragment;

    /**
     * Holds the most recent card list; onLoadRefreshData replaces it by reference with the
     * presenter's list.
     */
    private List<GasCardVo> gasCardVoList;

    private List<String> list_card_num = new ArrayList<>();

    @Override
    public PMyWallet newP() {
        return new PMyWallet();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_purse;
    }

    @Override
    protected boolean defaultImmersionBarEnabled() {
        return super.defaultImmersionBarEnabled();
    }

    @Override
    protected boolean isImmersionBarSpecialEnabled() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onEventBus never receives the
        // refresh events.
        BusProvider.getBus().register(this);
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.1f)
                .statusBarColor(R.color.color_v3_blue).init();
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("我的钱包").back();

        gasCardVoList = new ArrayList<>();

        //ViewPage
        setViewPagerTransformer(100f, 0);
        // setPageMargin takes pixels, so this is a 20 px gap between neighbouring cards whatever
        // the screen density.
        view_pager.setPageMargin(20);
        view_pager.setPagingEnabled(true);
        // All three callbacks are empty, so swiping between cards triggers nothing on this screen.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Three separate requests; their results come back through onLoadData and
        // onLoadRefreshData.
        getP().loadData();
        getP().waitAmount();
        getP().getGasCardList();
    }

    //viewpager 缩放
    public void setViewPagerTransformer(float maxOffset, float scaleRate) {
        // Converts the dp offset to pixels for the current screen density; for example, 100 dp at
        // a density of 2.0 gives 200 px, cast to an int.
        int cardMaxOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxOffset, getResources().getDisplayMetrics());
        ScalePagerTransformer transformer = new ScalePagerTransformer(cardMaxOffset, scaleRate);
        // Passing false keeps the pages drawn in their normal order.
        view_pager.setPageTransformer(false, transformer);
    }

    @OnClick(R.id.tv_bill_flow)
    void billFlow() {
        Router.newIntent(activity)
                .to(AccountFlowActivity.class)
                .launch();
    }


    @OnClick(R.id.tv_recharge)
    void recharge() {
        Router.newIntent(activity)
                .to(RechargeActivity.class)
                .launch();
    }

    //添加油气卡
    @OnClick(R.id.tv_addGasCard)
    void addGasCard() {
        Router.newIntent(activity)
                .to(AddGasCardActivity.class)
                .launch();
    }

    //油气卡充值等待到账列表
    @OnClick(R.id.tv_gas_money)
    void waitingGasMoney() {
        Router.newIntent(activity)
                .to(GasCardRechargeListActivity.class)
                .launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent pEvent) {
        // Tags 10019 and 10026 reload only the card list, 10010 and 10025 reload only the balance,
        // and 10021 reloads the balance and the pending top-up amount; any other tag is ignored.
        if (pEvent.getTag() == 10019 || pEvent.getTag() == 10026) {
            //获取油气卡列表
            getP().getGasCardList();
        } else if (pEvent.getTag() == 10010
                || pEvent.getTag() == 10025) {
            getP().loadData();
        } else if (pEvent.getTag() == 10021) {
            getP().loadData();
            //获取充值汽油费最近等待列表
            getP().waitAmount();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }


    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Both kinds of result arrive through this one callback, so the type check picks which
        // label to update; any other type, and null, changes nothing.
        if (data != null && data instanceof MyWalletVo) {
            MyWalletVo myWalletVo = (MyWalletVo) data;
            // String concatenation makes setText receive text whatever the field's type, so a
            // numeric balance is never read as a resource id.
            tv_money.setText(myWalletVo.wallet + "");
        } else if (data != null && data instanceof WaitAmout) {
            WaitAmout waitAmout = (WaitAmout) data;
            tv_gas_money.setText("油气卡充值等待到账 " + waitAmout.amount);
        }
    }


    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        gasCardFragment = null;
        // Only the first reply creates an adapter, seeded with that reply's list; later replies
        // reuse it.
        if (view_pager.getAdapter() == null) {
            adapter = new DynamicFragmentAdapter(getSupportFragmentManager(), dataList);
        }
        if (gasCardVoList == null) {
            gasCardVoList = new ArrayList<>();
        }
        gasCardVoList.clear();
        // From here the field refers to the presenter's list itself rather than a copy.
        gasCardVoList = dataList;
        List<Fragment> fragmentList = new ArrayList<>();
        // One GasCardFragment is built per card, in list order; a list of three cards gives three
        // pages.
        if (!SimpleUtil.isEmpty(gasCardVoList)) {
            for (GasCardVo gasCardVo : gasCardVoList) {
                gasCardFragment = GasCardFragment.instance(gasCardVo);
                fragmentList.add(gasCardFragment);
            }
            adapter.updateData(fragmentList);
            // Keeps every card page in memory so swiping never recreates them; with three cards
            // the limit is 3.
            view_pager.setOffscreenPageLimit(adapter.getCount());
            // The adapter is attached only once; later replies just swap its fragments through
            // updateData.
            if (view_pager.getAdapter() == null) {
                view_pager.setAdapter(adapter);
            }
            //无油气卡的时候显示的页面
            ll_gas_back.setVisibility(View.GONE);
            view_pager.setVisibility(View.VISIBLE);
        } else {
            //无油气卡的时候显示的页面
            ll_gas_back.setVisibility(View.VISIBLE);
            view_pager.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_add_card)
    void changeRouter() {
        // Opens the same screen as addGasCard, reached from the separate tv_add_card control.
        Router.newIntent(activity).to(AddGasCardActivity.class).launch();
    }

}
