/*
 * Shows a payment result: initData reads a QRVo.QRResultVo from the "result" intent extra and
 * fills in the struck-through original price, the discount, the shop name and the amount paid.
 * When the result carries an adv list, setBanner configures the carousel with it. A banner click
 * passes through initRouter, which either sends the user to login or hands the item to
 * SimpleUtil.skipByType. The "done" and back buttons both close the screen, and RESULT_OK is set
 * up front, so either way the caller sees success.
 */
package com.hx100.chexiaoer.ui.activity.coupon;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.QRVo;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.banner.BannerGlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Project: chexiaoer-android.
 * Package: com.hx100.chexiaoer.ui.activity.coupon.
 * Description: 支付成功界面
 */

public class CouponResultActivity extends XActivity {

    public static String PLACE = "place";
    /**
     * Intent extra key under which callers pass the result object read in initData.
     */
    public static String RESULT = "result";
    @BindView(R.id.tv_origin_price)
    TextView tv_origin_price;
    @BindView(R.id.tv_price_discount)
    TextView tv_price_discount;
    @BindView(R.id.qr_result_banner)
    Banner qr_result_banner;
    @BindView(R.id.tv_place)
    TextView tv_place;
    @BindView(R.id.tv_result)
    TextView tv_result;

    private QRVo.QRResultVo qrResultVo;

    @Override
    public IPresent newP() {
        // No presenter is created, so getP must not be used in this activity.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_result;
    }

    @Override
    protected boolean isImmersionBarSpecialEnabled() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.1f)
                .statusBarColor(R.color.color_v3_blue)
                .init();
        new TitleBar(activity).setTitle("交易详情").showRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).back();
        EventBus.getDefault().register(this);
        // Set now, since a result set once the screen finishes no longer reaches the caller.
        setResult(RESULT_OK);
        qrResultVo = (QRVo.QRResultVo) Router.getIntentSerializable(activity, RESULT);
        // Setting the flags replaces the paint's existing ones, so anti-aliasing is added back
        // alongside the strike-through.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_origin_price.setText("¥\t" + qrResultVo.amount);
        tv_price_discount.setText("（优惠" + qrResultVo.discounts + "元）");
        tv_place.setText(qrResultVo.shop_name);
        tv_result.setText("¥\t" + qrResultVo.payment);
        // A null adv list skips setBanner and leaves the banner as laid out; an empty list reaches
        // setBanner and hides the banner, because mGone is true.
        if (qrResultVo.adv != null) {
            if (!qrResultVo.adv.isEmpty())
                Log.e("qrResultVo", "initData: " + qrResultVo.adv.get(0).toString());
            setBanner(qr_result_banner, qrResultVo.adv, true, 0, false, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * 初始化轮播
     *
     * @param vBanner        banner view
     * @param bannerList     banner content
     * @param mGone          没有内容是否隐藏Banner区域
     * @param mIndex         0为第一次设置,否则更新
     * @param mIndicatorFlag 是否显示圆点指示器
     * @param mMarginFlag    未使用
     * @return 有内容时返回mIndex+1;没有内容返回0
     */
    private int setBanner(final Banner vBanner, final ArrayList<BannerVo> bannerList, final boolean mGone, int mIndex, boolean mIndicatorFlag, boolean mMarginFlag) {
        // Example: an empty list with mGone true hides the view and returns 0; a list of three
        // items with mIndex 0 configures and starts the banner and returns 1, and a later call
        // with 1 would only call update and return 2.
        if (bannerList == null || SimpleUtil.isEmpty(bannerList)) {
            if (mGone) //没有Banner,隐藏Banner区域
                vBanner.setVisibility(View.GONE);
            return 0;
        } else {
            vBanner.setVisibility(View.VISIBLE);
            // The listener, style, delay, loader and images are set only on the first call, and
            // start must come after all of them.
            if (mIndex == 0) {
                vBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The clicked item's android field is passed on as the target class name
                        // for routing.
                        initRouter(bannerList.get(position), true, bannerList.get(position).android);
                    }
                });
                vBanner.isAutoPlay(true); //设置自动轮播，默认为true
                if (mIndicatorFlag)
                    vBanner.setBannerStyle(1); //圆点指示器
                else
                    vBanner.setBannerStyle(0); //无指示器
                vBanner.setDelayTime(5000); //轮播时间间隔,单位ms,默认2000ms
                //设置指示器的位置
                vBanner.setIndicatorGravity(6);
                //设置图片加载器
                vBanner.setImageLoader(new BannerGlideImageLoader());
                //设置图片集合
                vBanner.setImages(bannerList);
                //banner设置方法全部调用完毕时最后调用
                vBanner.start();
            } else {
                vBanner.update(bannerList);
            }
            return mIndex + 1;
        }
    }

    /**
     * Items with need_userinfo equal to 1 require login: a logged-out user is sent to the login
     * screen instead of the target, and every other case routes directly by item type.
     */
    private void initRouter(BaseIndexVo vo, boolean needCheckLogin, String clazz) {
        if (vo.need_userinfo == 1 && !SimpleUtil.isLogin()) {
            SimpleUtil.startLogin(activity);
        } else {
            SimpleUtil.skipByType(activity, vo, clazz);
        }
    }
}
