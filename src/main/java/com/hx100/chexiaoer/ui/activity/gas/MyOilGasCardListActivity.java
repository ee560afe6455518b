/*
 * Lists the user's oil and gas cards, with a scrolling tips header, swipe-to-unbind and a per-card
 * recharge button. initData builds the title bar, whose right action adds a card, then builds the
 * header and adapter and requests page 1 from the PGas presenter. Refresh results replace the
 * adapter data and re-attach the header. A confirmed unbind calls the presenter, and when the
 * presenter reports through onLoadData, the list is refreshed from page 1. Bus events with any of
 * five tags also trigger that refresh. The marquee header stops flipping while the screen is
 * paused and starts again on resume.
 */
package com.hx100.chexiaoer.ui.activity.gas;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.MyOilGasCardAdapter;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.mvp.p.PGas;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.utils.FastClickUtils;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.SwipeItemLayout;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.dialog.GasUnbindDialog;
import com.hx100.chexiaoer.widget.marqueen.SimpleMF;
import com.hx100.chexiaoer.widget.marqueen.SimpleMarqueeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOilGasCardListActivity extends XRecycleViewActivity<PGas> {

    /**
     * Created once in initAdapter.
     */
    MyOilGasCardAdapter adapter;
    /**
     * Created lazily on the first initNotice call and then reused, so the marquee view is given a
     * factory only once.
     */
    SimpleMF<String> marqueeFactory;
    /**
     * Nulled in onDestroy. onPause and onResume check for null before touching it.
     */
    SimpleMarqueeView marqueeView6;
    /**
     * Inflated once in initViews and re-attached on every refresh by addHeader.
     */
    View headerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_oil_gas_card_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("我的油气卡").showRight("新增油气卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity)
                        .to(AddGasCardActivity.class)
                        .launch();
            }
        }).back();

        initViews();
        initAdapter();
        // Load-more is turned off, so page 1 from each refresh is what the list shows.
        refreshLayout.setEnableLoadmore(false);
        stateViewManager.showLoading();
        getP().getGasCardList(page);
    }

    private void initViews() {
        headerView = UiUtil.makeView(activity, R.layout.header_marqueeview);
        marqueeView6 = (SimpleMarqueeView) headerView.findViewById(R.id.marqueeView6);
        initNotice(marqueeView6, null);
    }

    //加载 公告信息
    private void initNotice(SimpleMarqueeView marqueeView, List<BannerVo> data) {
        if (marqueeFactory == null) {
            marqueeFactory = new SimpleMF(activity);
            marqueeView.setMarqueeFactory(marqueeFactory);
        }
        List<String> list = new ArrayList<>();
        list.add("温馨提示：向左滑动，可解绑油气卡");
        list.add("卡余额和待圈存金额数据十分钟更新一次");
        marqueeView.stopFlipping();
        marqueeFactory.setData(list);
        marqueeView.startFlipping();
    }

    private void initAdapter() {
        // Lets rows slide open to reveal the delete (unbind) control.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity));
        adapter = new MyOilGasCardAdapter();
        recyclerView.setAdapter(adapter);
        // With false, the header is not shown together with the adapter's empty view.
        adapter.setHeaderAndEmpty(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that FastClickUtils judges too quick are ignored, so a double tap cannot
                // launch two recharge screens or two unbind dialogs.
                if (!FastClickUtils.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.btn_signal:
                            // The tapped card is passed to GasCardRechargeActivity under the same
                            // key that the result screen reads.
                            Router.newIntent(activity)
                                    .putSerializable(GasRechargeResultActivity.BUNDLE_GAS_CARD_KEY, MyOilGasCardListActivity.this.adapter.getItem(position))
                                    .to(GasCardRechargeActivity.class)
                                    .launch();
                            break;
                        case R.id.tv_delete:
                            unBind((GasCardVo) adapter.getItem(position));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Nothing is sent until the user confirms. Cancel only closes the dialog.
     */
    private void unBind(GasCardVo gasCardVo) {
        final GasUnbindDialog dialog = new GasUnbindDialog(activity);
        dialog.setYesOnclickListener("确定", new GasUnbindDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.cancel();
                onShowLoading("加载中");
                // The loading indicator stays up until the presenter responds. A successful reply
                // reaches onLoadData, which reloads the list.
                getP().unbindCard(gasCardVo.id);
            }
        });
        dialog.setNoOnclickListener("取消", new GasUnbindDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public PGas newP() {
        return new PGas();
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getP().getGasCardList(page);
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        page++;
        getP().getGasCardList(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // A reload from page 1 happens for these five tags only, and all other events are ignored.
        if (event.getTag() == 10019 ||
                event.getTag() == 10026 ||
                event.getTag() == 10010 ||
                event.getTag() == 10025 ||
                event.getTag() == 10021) {
            doOnRefresh(refreshLayout);
        }
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // The new page replaces all rows. addHeader is called after it so the tips header is
        // present on the fresh data.
        adapter.setNewData(dataList);
        addHeader();
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        adapter.addData(dataList);
    }

    @OnClick(R.id.linear1)
    public void onclick(View v) {
        // Opens the store category screen with the fixed id "zsy".
        Router.newIntent(activity).putString(StoreTypeActivity.BUNDLE_KEY_ID, "zsy").to(StoreTypeActivity.class).launch();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        // The marquee is stopped, its animation cleared and the reference dropped, so onPause and
        // onResume do nothing after teardown.
        if (marqueeView6 != null) {
            marqueeView6.stopFlipping();
            marqueeView6.clearAnimation();
            marqueeView6 = null;
        }
    }

    @Override
    public void onLoadData(Object data) {
        // Any single-object result from the presenter, such as an unbind reply, is followed by a
        // full refresh.
        super.onLoadData(data);
        doOnRefresh(refreshLayout);
    }

    private void addHeader() {
        // Removing all headers first keeps repeated refreshes from stacking copies of the header.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flipping is paused while the screen is not visible and resumed in onResume.
        if (marqueeView6 != null) marqueeView6.stopFlipping();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (marqueeView6 != null) marqueeView6.startFlipping();
    }
}
