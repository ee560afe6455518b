/*
 * Displays a coupon's QR code and details from the "couponVo" intent extra, then polls the server
 * every three seconds through the presenter's couponListen until a CouponTrade arrives in
 * onLoadData. At that point the timer stops, a 10008 event is posted so an open
 * CouponDetailActivity reloads, OrderEvaluateActivity opens with the trade, and this screen
 * closes. The inner TimeCount, the flag field and onLoadData share this stop condition.
 */
package com.hx100.chexiaoer.ui.activity.coupon;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PCoupon;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.order.OrderEvaluateActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Project: chexiaoer-android.
 * Package: com.hx100.chexiaoer.ui.activity.coupon.
 * Description: 优惠券二维码显示
 */

public class CouponQRActivity extends XActivity<PCoupon> {

    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.tv_coupon_type)
    TextView tv_coupon_type;
    @BindView(R.id.tv_coupon_content)
    TextView tv_coupon_content;
    @BindView(R.id.tv_coupon_time)
    TextView tv_coupon_time;
    @BindView(R.id.tv_coupon_no)
    TextView tv_coupon_no;

    private TimeCount time;
    /**
     * Becomes true once a trade has arrived; each tick checks it so no further couponListen
     * requests go out.
     */
    boolean flag = false;

    CouponVo couponVo;
    CouponVo.CouponTrade couponTrade;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new TitleBar(activity).setTitle("优惠券详情").back();
        EventBus.getDefault().register(this);
        couponVo = (CouponVo) this.getIntent().getSerializableExtra("couponVo");
        SimpleUtil.imageLoader(iv_qr_code, couponVo.shop_url_qrcode);
        tv_coupon_type.setText(couponVo.title);
        tv_coupon_content.setText(couponVo.message);

        // With no start_time the single time text is shown; otherwise the range is built as
        // start_time, a "to" separator, then end_time.
        if (TextUtils.isEmpty(couponVo.start_time)) {
            tv_coupon_time.setText(couponVo.time);
        } else {
            tv_coupon_time.setText(couponVo.start_time + "  至  " + couponVo.end_time);
        }
        tv_coupon_no.setText("券编码：" + couponVo.coupon_no);

        // A total of Integer.MAX_VALUE ms (about 24.8 days) with a 3000 ms interval keeps polling
        // for as long as the screen stays open.
        time = new TimeCount(Integer.MAX_VALUE, 3000);
        time.start();
    }

    @Override
    public PCoupon newP() {
        return new PCoupon();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_qr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run even if initData ended before the timer was created.
        if (time != null) {
            time.cancel();
        }

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Any other result type is ignored and the timer keeps polling.
        if (data instanceof CouponVo.CouponTrade) {
            flag = true;
            couponTrade = (CouponVo.CouponTrade) data;
            time.cancel();
            BusProvider.getBus().post(new EventBusVo(10008));
            Router.newIntent(activity).putSerializable("couponTrade", couponTrade).to(OrderEvaluateActivity.class).launch();
            // finish removes the QR screen so going back from the evaluation page does not return
            // to it.
            finish();
        }

    }

    @Override
    public void onLoadError(int code, String message) {
        // Errors only hide the loading indicator; the timer keeps running, so the next tick
        // retries the request.
        onHideLoading();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture代表总时间，countDownInterval是调用onTick的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!flag) {
                // Each tick sends one request with the coupon id; nothing here waits for the
                // previous reply to come back.
                getP().couponListen(couponVo.id);
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
