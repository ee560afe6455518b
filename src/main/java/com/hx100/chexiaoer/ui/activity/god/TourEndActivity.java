/*
 * Trip-finished screen that shows the order summary in an embedded TourFragment. Unless started
 * with showbutton "1", it also shows a bottom bar with two buttons and a 30-second countdown that
 * closes the screen. The activity stays registered on the default EventBus from initData until
 * onDestroy. onDestroy cancels the timer so no later tick or onFinish runs after destruction.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.event.AfterWorkEvent;
import com.hx100.chexiaoer.mvp.p.TourEndP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TourEndActivity extends XActivity<TourEndP> {


    @BindView(R.id.button_not_work)
    Button goback;
    @BindView(R.id.continue_to_work)
    Button continuetowork;
    @BindView(R.id.god_tour_end_bottom_layout)
    LinearLayout godTourEndBottomLayout;
    TourFragment tourFragment;
    String orderid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tour_end;
    }

    @Override
    public TourEndP newP() {
        return new TourEndP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Keeps the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        EventBus.getDefault().register(this);
        String kind = getIntent().getStringExtra("showbutton");
        TitleBar mTitleBar = new TitleBar(this, -1);
        mTitleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        mTitleBar.back();
        mTitleBar.setTitle("行程结束");
        // The value "1" hides the bottom buttons and starts no timer, so the screen stays until
        // the user leaves. Any other value, including a missing extra, gets the "更多" action and
        // the countdown.
        if (kind != null && kind.equals("1")) {
            godTourEndBottomLayout.setVisibility(View.GONE);
        } else {
            mTitleBar.showRight("更多", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(TourEndActivity.this)
                            .to(TripCenterActivity.class).launch();
                    finish();
                }
            });
            // The timer runs 30000 ms with a tick every 1000 ms, so the button shows about 29
            // seconds first, and onFinish closes the screen.
            time = new TimeCount(30000, 1000);
            time.start();
        }
        orderid = getIntent().getStringExtra("orderid");
        // The order id travels as the fragment's first argument; the second is left empty.
        tourFragment = TourFragment.newInstance(orderid, "");
        getSupportFragmentManager().beginTransaction().replace(R.id.god_tour_end_bottom_framelayout, tourFragment).commit();
    }

    @OnClick({R.id.button_not_work, R.id.continue_to_work})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_not_work:
                // Other subscribers learn of the stop-work choice. This activity is still
                // registered at this point and receives the event too.
                EventBus.getDefault().post(new AfterWorkEvent());
                finish();
                break;
            case R.id.continue_to_work:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEvent(AfterWorkEvent event) {

    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private TimeCount time;

    String text = "完成继续听单\n";
    String text1 = "秒后关闭页面";

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division. For example, 29400 ms gives 29, so the
            // text reads text, then 29, then text1.
            int time=(int)(millisUntilFinished/1000);
            String str = text + time+ text1;
            SpannableStringBuilder messageStyle = new SpannableStringBuilder(str);
            // Index 6 ends the six characters before the newline in text, so they get 40 px. The
            // newline and the countdown get 25 px. Changing text means changing this index.
            messageStyle.setSpan(new AbsoluteSizeSpan(40), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageStyle.setSpan(new AbsoluteSizeSpan(25), 6, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            continuetowork.setText(messageStyle);
        }
    }
}
