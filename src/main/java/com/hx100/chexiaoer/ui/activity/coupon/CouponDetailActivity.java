/*
 * Shows one coupon trade's details: initData starts a load through the PCoupon presenter using the
 * "id" intent extra, onLoadData receives the result as a CouponVo, and initViews fills the text
 * fields and the bottom bar. The bottom bar holds either an evaluate button that opens
 * OrderEvaluateActivity or a read-only rating bar, chosen by the stored score. The activity stays
 * registered on the BusProvider bus until onDestroy. An event tagged 10008 repeats the same load
 * with the saved id, so the page refreshes in place.
 */
package com.hx100.chexiaoer.ui.activity.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.mvp.p.PCoupon;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderEvaluateActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Project: chexiaoer-android.
 * Package: com.hx100.chexiaoer.ui.activity.coupon.
 * Description:优惠券详情
 */

public class CouponDetailActivity extends XActivity<PCoupon> {

    @BindView(R.id.tv_scaned_location)
    TextView tv_scaned_location;
    @BindView(R.id.tv_coupon_code)
    TextView tv_coupon_code;
    @BindView(R.id.tv_coupon_type)
    TextView tv_coupon_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type_hint)
    TextView tv_type_hint;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_trade_no)
    TextView tv_trade_no;
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Last loaded detail; the evaluate click handler reads shop_id and id from it at the moment of
     * the click.
     */
    private CouponVo couponVo;
    /**
     * Trade id from the intent, 0 when the extra is absent; kept so bus events can reload the same
     * record.
     */
    private int id;

    @Override
    public PCoupon newP() {
        return new PCoupon();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected boolean isImmersionBarSpecialEnabled() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.1f)
                .statusBarColor(R.color.color_v3_blue)
                .init();
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("我的优惠券").back();
        stateViewManager = new StateViewManager(activity, stateControllerView);
        // The loading state is shown before the request so the screen has something to display
        // while waiting.
        stateControllerView.showLoading();
        id = getIntent().getIntExtra("id",0);
        getP().getCouponTradeDetail(id);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // A null result leaves the views as they are, so an empty reload keeps the previous
        // content on screen.
        if (data == null) return;
        couponVo = (CouponVo) data;
        initViews();
    }

    private void initViews() {

        tv_scaned_location.setText(couponVo.name);
        tv_coupon_code.setText(couponVo.coupon_no);
        tv_coupon_type.setText(couponVo.type_name);
        tv_time.setText(couponVo.time);
        tv_trade_no.setText(couponVo.trade_no);

        // Type "000" shows the service name under a service-type label; any other type shows the
        // amount under a face-value label.
        if (couponVo.type.equals("000")) {
            tv_type.setText(couponVo.service);
            tv_type_hint.setText("服务类型");
        } else {
            tv_type.setText(couponVo.amount);
            tv_type_hint.setText("面值金额");
        }

        // A score of exactly 0 counts as not yet rated and gets the evaluate button; any other
        // value, for example 4.5, is shown as stars.
        if (Float.compare(couponVo.score,0f)==0){
            addScoreNotCommit();
        }else {
            addScoreCommit();
        }

    }

    /**
     * 评价
     */
    private void addScoreNotCommit() {
        View commit_view = UiUtil.makeView(activity, R.layout.view_bottom_not_score_commit);
        commit_view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trade is built fresh on each click from the current couponVo, so after a
                // reload the latest shop and trade ids are sent.
                CouponVo.CouponTrade trade = new CouponVo.CouponTrade();
                trade.shop_id =couponVo.shop_id;
                trade.coupon_trade_id = couponVo.id;

                Router.newIntent(activity).putSerializable("couponTrade",trade).to(OrderEvaluateActivity.class).launch();

            }
        });

        // Clearing before adding keeps a single bottom bar when initViews runs again on a refresh.
        ll_bottom.removeAllViews();
        ll_bottom.addView(commit_view);
    }

    private void addScoreCommit(){
        View view = UiUtil.makeView(activity, R.layout.view_bottom_score_commit);
        BaseRatingBar ratingBar = (BaseRatingBar) view.findViewById(R.id.ratingbar);
        ratingBar.setRating(couponVo.score);
        ll_bottom.removeAllViews();
        ll_bottom.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register call in initData, so the bus stops delivering events
        // to the destroyed activity.
        BusProvider.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent iEvent) {
        switch (iEvent.getTag()) {
            case 10008: //刷新优惠券详情
                // Tag 10008 is the one CouponQRActivity posts after a scan; the reload uses the
                // saved id and its result comes back through onLoadData.
                getP().getCouponTradeDetail(id);
                break;
        }
    }

}
