/*
 * Shows the user's wallet: a header of amounts and counts filled from a MyWalletVo, above a
 * three-page pager of MyPayRecordFragment lists. initData registers on the event bus, builds the
 * title bar and state view, fills the pager, shows the loading state and asks the PMyWallet
 * presenter to load. The result comes back through onLoadData. Page index 0, 1 or 2 is shared by
 * the fragment order, the tab click handlers and the swipe listener, so all three must stay in
 * step. Certain bus events trigger a fresh load, and onDestroy undoes the bus registration.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.SimpleFragmentPagerAdapter;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.mvp.p.PMyWallet;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.ui.fragment.MyPayRecordFragment;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActvity extends XActivity<PMyWallet> {

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_recharge_num)
    TextView tv_recharge_num;
    @BindView(R.id.tv_insurance_num)
    TextView tv_insurance_num;
    @BindView(R.id.tv_bank_num)
    TextView tv_bank_num;
    @BindView(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @BindView(R.id.tv_bank_card_num)
    TextView tv_bank_card_num;

    TitleBar titleBar;

    @BindView(R.id.tv_record_all)
    TextView tv_record_all;
    @BindView(R.id.tv_record_consume)
    TextView tv_record_consume;
    @BindView(R.id.tv_record_recharge)
    TextView tv_record_recharge;
    TextView[] tv_records;
    @BindView(R.id.xsc_content)
    XStateController xsc_content;

    /**
     * Created when the field is initialised, with this activity; fragments are only added to it in
     * showViewPager.
     */
    SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet_v2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it the bus would keep holding, and
        // delivering events to, a destroyed activity.
        BusProvider.getBus().register(this);
        stateViewManager = new StateViewManager(activity, xsc_content);
        titleBar = new TitleBar(activity).setTitle("我的钱包").back();
        titleBar.getTv_right().setVisibility(View.VISIBLE);
        // Array order matches the pager positions 0, 1, 2.
        tv_records = new TextView[]{tv_record_all, tv_record_consume, tv_record_recharge};
        showHeaderTypeView(0);
        showViewPager();
        stateViewManager.showLoading();
        getP().loadData();
    }

    private void showViewPager() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setPagingEnabled(true);
        // The instance argument equals the page position: 0 for all records, 1 for consumption, 2
        // for recharge. The tab handlers' setCurrentItem calls rely on this order.
        adapter.addFragment(MyPayRecordFragment.instance(0), "全部");
        adapter.addFragment(MyPayRecordFragment.instance(1), "消费记录");
        adapter.addFragment(MyPayRecordFragment.instance(2), "充值记录");
        // The limit equals the page count (3), so all three fragments stay attached while swiping
        // instead of being recreated.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showHeaderTypeView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showHeaderTypeView(int position) {
    }

    @OnClick(R.id.tv_record_all)
    void all(View v) {
        // Tab clicks pass the same index to the header and the pager; the page listener also calls
        // showHeaderTypeView when the selected page changes.
        showHeaderTypeView(0);
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_record_consume)
    void consume(View v) {
        showHeaderTypeView(1);
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_record_recharge)
    void rechargeWallet(View v) {
        showHeaderTypeView(2);
        viewPager.setCurrentItem(2);
    }

    @OnClick(R.id.tv_recharge)
    void recharge(View view) {
        Router.newIntent(activity)
                .to(RechargeActivity.class)
                .launch();
    }

    @OnClick(R.id.ll_coupon)
    void coupon(View view) {
        Router.newIntent(activity)
                .to(CouponListActivity.class)
                .launch();
    }

    @OnClick(R.id.ll_bank_card)
    void bankCard(View view) {
        Router.newIntent(activity)
                .to(MyBankCardActivity.class)
                .launch();
    }

    @Override
    public PMyWallet newP() {
        return new PMyWallet();
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Any other data type is ignored, so the header keeps its previous text.
        if (data instanceof MyWalletVo) {
            tv_money.setText("¥" + ((MyWalletVo) data).wallet);
            tv_insurance_num.setText("¥" + ((MyWalletVo) data).insurance);
            tv_bank_num.setText("¥" + ((MyWalletVo) data).bank_amount);
            tv_recharge_num.setText("¥" + ((MyWalletVo) data).balance);
            // Concatenating with an empty string turns the counts into text, so setText never
            // receives a raw int, which TextView would read as a resource id.
            tv_coupon_num.setText("" + ((MyWalletVo) data).coupon_record);
            tv_bank_card_num.setText("" + ((MyWalletVo) data).bank_count);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Only these three tags cause a reload. The MAIN thread mode means the presenter call
        // starts on the UI thread.
        if (event.getTag() == 10013 ||
                event.getTag() == 10014 ||
                event.getTag() == 10010) {
            getP().loadData();
        }
    }
}
