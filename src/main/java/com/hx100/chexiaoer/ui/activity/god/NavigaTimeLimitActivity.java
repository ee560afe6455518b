/*
 * Drives the driver's screen for a chartered, time-based chauffeur order through its stages:
 * arriving at the pickup, the passenger being ready to start, finishing the trip, and collecting
 * payment. initData keeps the screen on, registers for EventBus and location updates, and asks the
 * presenter to check the order. checkOrder stores the order detail and sets up the title, slider
 * and fragment to match ovo.state. Slider stage changes go through doAction, which sends the
 * latest coordinates to the presenter; onDriverArrive, onUserArrive and onDriveFinish take result
 * codes (0 means success), advance ovo.state and post a GodEvent. A one-second Handler tick shows
 * the elapsed time and price, socket messages update distance and fare or close the screen on
 * cancellation, and onDestroy undoes every registration.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.track.AMapTrackClient;
import com.google.gson.Gson;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.event.OrderFinishEvent;
import com.hx100.chexiaoer.event.ServiceEvent;
import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.mvp.p.NavigaTimeP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.dummy.GodComfirmOrderFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.NavigeUtils;
import com.hx100.chexiaoer.utils.RxTimerUtil;
import com.hx100.chexiaoer.utils.ServiceUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.view.SliderView;
import com.talratra.navi.library.data.GodEndEvent;
import com.talratra.navi.library.data.GodEvent;
import com.talratra.navi.library.data.LocationEvent;
import com.talratra.navi.library.data.NavigationEvent;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.fragment.NaviTimeLimitFragment;
import com.talratra.navi.library.utils.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机端包时代驾导航页面
 * 切换按钮的状态：
 * 1 到达出发点，2 出发，3 到达目的地，4 结束收款
 */
public class NavigaTimeLimitActivity extends XActivity<NavigaTimeP> implements SliderView.statesChangeListenser {

    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";

    AMapTrackClient aMapTrackClient;
    @BindView(R.id.god_sliderview)
    SliderView godSliderview;
    @BindView(R.id.user_phone_number)
    ImageView phone;

    @BindView(R.id.god_ci_avatar_driver)
    CircleImageView head;
    @BindView(R.id.god_cancal_order_from)
    TextView from;
    @BindView(R.id.god_where_to_go)
    TextView god_where_to_go;
    @BindView(R.id.bt_god_pay_online)
    Button off_line_pay;
    @BindView(R.id.god_end_time)
    TextView god_when_to_go;
    @BindView(R.id.god_cancal_order_to)
    TextView to;
    @BindView(R.id.god_cancal_order_driver_number)
    TextView tail;
    @BindView(R.id.user_messige_layout)
    RelativeLayout userinfo;
    @BindView(R.id.god_navi_weitlayout)
    LinearLayout weitforUserlayout;
    @BindView(R.id.god_tv_weit_for_driver)
    TextView weitforuser;
    @BindView(R.id.tv_distance_time)
    TextView tv_distance_time;
    @BindView(R.id.top_relative)
    RelativeLayout front_layout;

    @BindView(R.id.button_view)
    RelativeLayout button_view;


    private Fragment fragment;

    /**
     * Points from the previous LocationEvent, after filtering; used to drop points that arrive
     * again in the next batch.
     */
    private List<LatLng> lasttime;

    String TAG = "NavigaActivity";

    /**
     * Stay 0 until the first location fix; an action before that sends "0.0" for both coordinates.
     */
    private double lat = 0;
    private double lng = 0;
    private TitleBar titleBar;

    private long terminalId;
    private long trackId;

    /**
     * Starts as the "orderID" intent extra and is later replaced by the id from the order detail;
     * parsed as an integer when matching socket cancellations.
     */
    String orderid;
    SocketVo socketVo;
    OrderDetailVo ovo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_naviga;
    }

    @Override
    public NavigaTimeP newP() {
        return new NavigaTimeP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        // Registered before the order check so no event is missed; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.hideback();
        titleBar.setTitle("包时代驾");
        // Keeps lat/lng current for doAction; removed again in onDestroy.
        LocationUtils.addListenner(locationlistenner);
        titleBar.showRight("取消订单",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doAction(NavigaTimeLimitActivity.state.cancal);
                    }
                });
        godSliderview.setStatesChangeListenner(this);
        orderid = getIntent().getStringExtra("orderID");
        getP().checkOrder(orderid);
    }

    @Override
    public void onDataChange(int data) {
        Log.e("onDataChange", "onDataChange: " + data);
        if (data == 3) {
            doAction(state.driveFinish);
        } else if (data == 4) {
            EventBus.getDefault().post(new GodEndEvent(data));
        } else if (data == 1) {
            doAction(NavigaTimeLimitActivity.state.driverArrivde);
        } else if (data == 2) {
            doAction(NavigaTimeLimitActivity.state.userArrivde);
        }
    }

    enum state {
        driverArrivde, userArrivde, cancal, driveFinish
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any result of 1001 whose "result" extra is "1" closes
        // the screen, for example after the cancel screen launched with code 101.
        if (resultCode == 1001) {
            String result = data.getStringExtra("result");
            if (result != null && result.equals("1")) {
                finish();
            }
        }
    }

    /**
     * 司机到达，
     * 乘客到达
     * 行程结束
     * 取消
     */
    private void doAction(state state) {
        Log.e("doAction", "doAction: " + lng + "/" + lat);
        // Coordinates are sent as strings built by concatenation, e.g. a longitude of 116.4
        // becomes "116.4".
        switch (state) {
            case driverArrivde:
                getP().driver_arrive(orderid, "" + lng, "" + lat);
                // The waiting layout is shown at once, before the server answers; if the answer
                // fails, onDriverArrive moves the slider back.
                showDriverArrave();
                break;
            case userArrivde:
                getP().user_arrive(orderid, "" + lng, "" + lat);
                break;
            case driveFinish:
                getP().drivefinish(orderid, "" + lng, "" + lat);
                break;
            case cancal:
                // Cancelling opens the cancel screen with request code 101; its outcome comes back
                // through onActivityResult.
                Router.newIntent(activity)
                        .putString("orderid", orderid)
                        .putString("cancal", "0")
                        .requestCode(101)
                        .to(CancalOrderActivity.class)
                        .launch();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderFinish(OrderFinishEvent event) {
        finish();
    }

    /**
     * Removes exact duplicate points in place. For [A,B,A]: at index 0, the A at j=2 is removed, j
     * and index both step back, and index returns to 0, so the list is rescanned and ends as
     * [A,B].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderFinish(LocationEvent event) {
        //去掉本次列表中重复的点
        for (int index = 0; index < event.list.size(); index++) {
            // index can drop to -1 after a removal at index 0; resetting it keeps get() in range.
            if (index < 0) {
                index = 0;
            }
            LatLng point = event.list.get(index);
            for (int j = 0; j < event.list.size(); j++) {
                if (index != j && event.list.get(j).longitude == point.longitude && event.list.get(j).latitude == point.latitude) {
                    event.list.remove(j);
                    j--;
                    index--;
                }
            }
        }
        //去掉上次已经收到的点
        if (lasttime != null) {
            for (int i = 0; i < lasttime.size(); i++) {
                Iterator<LatLng> it = event.list.iterator();
                while (it.hasNext()) {
                    LatLng latLng = it.next();
                    if (latLng.longitude == lasttime.get(i).longitude && latLng.latitude == lasttime.get(i).latitude) {
                        it.remove();
                    }
                }
            }
        }
        // Copies the filtered list, so lasttime holds only this batch's new points, not every
        // point seen so far.
        lasttime = new ArrayList<>(event.list);
    }


    public void onDriverArrive(int state) {
        // On success, records the arrival as epoch seconds, moves the order to state 3 and posts
        // GodEvent(1); on failure the slider returns to ARR_TAR so the driver can slide again.
        if (state == 0) {
            UiUtil.toastShort(activity, "司机到达出发点");
            ovo.driver_arrive_time = new Date().getTime() / 1000;
            ovo.state = 3;
            front_layout.setVisibility(View.GONE);
            EventBus.getDefault().post(new GodEvent(1));

        } else {
            UiUtil.toastShort(activity, "出错了，请重试");
            godSliderview.setStatus(SliderView.Status.ARR_TAR);
        }
    }

    public void onUserArrive(int state) {
        if (state == 0) {
            userinfo.setVisibility(View.GONE);
            weitforUserlayout.setVisibility(View.GONE);
            titleBar.setTitle("行驶中");
            titleBar.hideRight();
            UiUtil.toastShort(activity, "乘客到达出发点，准备出发");
            ovo.start_off_time = new Date().getTime() / 1000;
            // Pending ticks are removed before the new one is sent, so only one self-rescheduling
            // chain runs.
            handler.removeMessages(0);
            if (ovo != null && ovo.chartered_info != null) {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
            ovo.state = 4;
            EventBus.getDefault().post(new GodEvent(2));
        } else {
            UiUtil.toastShort(activity, "出错了，请重试");
            godSliderview.setStatus(SliderView.Status.PRE_GO);
        }
    }

    public void onDriveFinish(int state) {
        // On success, stops the time tick and the interval, moves the order to state 5, shows the
        // pay buttons and swaps in the confirmation fragment with the current coordinates; on
        // failure the slider returns to ARR_DES.
        if (state == 0) {
            EventBus.getDefault().post(new GodEvent(3));
            handler.removeMessages(0);
            ovo.state = 5;
            cancalInterval();
            titleBar.setTitle("发起收款");
            button_view.setVisibility(View.VISIBLE);
            Log.e(TAG, "onDriveFinish: " + ovo.driver_create);
            // Offline payment is disabled when driver_create is "1".
            if (ovo.driver_create != null && ovo.driver_create.equals("1")) {
                off_line_pay.setEnabled(false);
            }
            titleBar.hideRight();
            godComfirmOrderFragment = GodComfirmOrderFragment.newInstance(orderid, "" + lng, "" + lat);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, godComfirmOrderFragment).commit();
        } else {
            UiUtil.toastImgNo(activity, "出错了，请稍后重试");
            godSliderview.setStatus(SliderView.Status.ARR_DES);

        }
    }

    public void checkOrder(OrderDetailVo ovo) {

        this.ovo = ovo;
        doActionOrderDetail(ovo);
    }

    private void doActionOrderDetail(OrderDetailVo ovo) {
        // Below state 4 the passenger card is shown with a masked phone number, e.g. "13812345678"
        // gives "尾号5678"; numbers of four digits or fewer leave tail unchanged. From state 4 on,
        // the socket service is disconnected.
        if (ovo.state < 4) {
            photonumber = ovo.user_mobile;
            if (photonumber.length() > 4) {
                tail.setText("尾号" + photonumber.substring(photonumber.length() - 4, photonumber.length()));
            }
            from.setText(ovo.start_address);
            to.setText("----------");
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleUtil.callMobile(activity, photonumber);
                }
            });
            userinfo.setVisibility(View.VISIBLE);
        } else {
            userinfo.setVisibility(View.GONE);
            ServiceUtils.getInstance().disConnect();
        }
        orderid = "" + ovo.id;
        // Requires the cached latitude and longitude to be numeric strings; Double.parseDouble
        // throws on a null or non-numeric value.
        fragment = NaviTimeLimitFragment.newInstance(ovo, Double.parseDouble(CacheUtil.getSpUtil().getString("latitude")), Double.parseDouble(CacheUtil.getSpUtil().getString("longitude")));
        front_layout.setVisibility(View.GONE);
        // State 3 waits for the passenger, 4 is in progress, and 5 is finished. States below 3 or
        // above 5 fall to the last branch and return to ARR_TAR.
        if (ovo.state == 3) {
            //司机已到达，等待乘客
            godSliderview.setStatus(SliderView.Status.PRE_GO);
            titleBar.setTitle("等待乘客");
            showDriverArrave();

        } else if (ovo.state == 4) {
            //司机出发
            onTimeInterval();
            weitforUserlayout.setVisibility(View.GONE);
            godSliderview.setStatus(SliderView.Status.ARR_DES);
            titleBar.setTitle("包时代驾行驶中");
            titleBar.hideRight();
            handler.removeMessages(0);
            if (ovo != null && ovo.chartered_info != null) {
                handler.sendEmptyMessageDelayed(0, 1000);
            }

        } else if (ovo.state == 5) {
            //司机完成
            cancalInterval();
            titleBar.setTitle("发起收款");
            Log.e(TAG, "onDriveFinish: " + ovo.driver_create);
            titleBar.hideRight();
            button_view.setVisibility(View.VISIBLE);
            if (ovo.driver_create != null && ovo.driver_create.equals("1")) {
                off_line_pay.setEnabled(false);
            }
            godSliderview.setStatus(SliderView.Status.COLLECT);
            godComfirmOrderFragment = GodComfirmOrderFragment.newInstance(orderid, null, null);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, godComfirmOrderFragment).commit();
            // Returns early so the navigation fragment does not replace the confirmation fragment.
            return;
        } else {
            godSliderview.setStatus(SliderView.Status.ARR_TAR);
            showDriverArrave();

        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
    }

    public void showDriverArrave() {
        weitforUserlayout.setVisibility(View.VISIBLE);
        weitforuser.setText("等待出发");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ServiceEvent status) {
        switch (status.status) {
            case RECEIVE_MESSIGE:
                // Code 200 updates the slider only while the order is in state 4 and the message
                // has travelTime below 10000 and travelAmount above 0. Distances and amounts under
                // 1 get a "0" prefixed to NavigeUtils.f's output.
                SocketVo vo = new Gson().fromJson(status.messige, SocketVo.class);
                if (vo.code == 200) {//行驶中
                    {
                        if (ovo == null) {
                            return;
                        }
                        if (ovo.state == 4) {
                            if (vo.travelTime < 10000 && vo.travelAmount > 0) {
                                String title = vo.travelDistance < 1 ? "0" + NavigeUtils.f(vo.travelDistance) + "公里" : NavigeUtils.f(vo.travelDistance) + "公里";
                                String amount = (vo.travelAmount < 1 ? "0" + NavigeUtils.f(vo.travelAmount) : NavigeUtils.f(vo.travelAmount));
                                godSliderview.onDataChange(title, amount, vo.travelTime + "分钟", true);
                            }

                        }
                    }
                }
                if (vo.code == 3001) {//取消
                    // Only a cancellation for this order closes the screen.
                    if (vo.orderId == Integer.parseInt(orderid)) {
                        finish();
                        UiUtil.toastShort(activity, "用户取消了订单");
                    }

                }

                break;
        }

    }

    private void onTimeInterval() {
        // Cancels first so only one interval with id 1021 exists; every 10000 ms it shows the
        // pickup banner while the order is in state 2.
        cancalInterval();
        RxTimerUtil.interval(10000, 1021, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long num) {
                if (ovo.state == 2) {
                    showText();
                }
            }
        });
    }

    private void cancalInterval() {
        RxTimerUtil.cancel(1021);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval, location listener and tick before ovo is nulled, since the Handler
        // and interval both read ovo.
        RxTimerUtil.cancel(1021);
        LocationUtils.removeListenner(locationlistenner);
        handler.removeMessages(0);
        EventBus.getDefault().unregister(this);
        socketVo = null;
        ovo = null;
    }

    public LocationUtils.Locationlistenner locationlistenner = new LocationUtils.Locationlistenner() {
        @Override
        public void onLocation(AMapLocation position) {
            lng = position.getLongitude();
            lat = position.getLatitude();
            // Also reposts the raw AMapLocation on EventBus for other subscribers.
            EventBus.getDefault().post(position);
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message reschedules itself one second later, so the tick runs until
            // removeMessages(0) stops it.
            showTime(ovo.start_off_time);
            handler.sendEmptyMessageDelayed(0, 1_000);
        }
    };

    public void showTime(long startTime) {
        // A start time of 0 means the trip has not started, so nothing is shown.
        if (startTime == 0) return;
        int second = NavigeUtils.getLateTime(startTime);
        String totalTime = NavigeUtils.getTimeStoH(second);
        Log.e(TAG, "handleMessage: " + totalTime);
        // Shows the package title and price next to the elapsed time formatted from the seconds
        // since start.
        godSliderview.onDataChange(ovo.chartered_info.title, "" + ovo.chartered_info.price, totalTime, true);
    }

    private void showText() {
        front_layout.setVisibility(View.VISIBLE);
        String a = "去";
        String b = ovo.start_address;
        String c = "";
        String text = TextUtils.changeTextColor(a, b, c, TextUtils.textColor.blue);
        god_where_to_go.setText(Html.fromHtml(text));

        String text2;
        // Type 2 orders show the estimated arrival time; all others show the booking time.
        if (ovo.type == 2) {
            text2 = TextUtils.changeTextColor("请在", ovo.estimated_arrival_time, "到达约定地点", TextUtils.textColor.blue);
        } else {
            text2 = TextUtils.changeTextColor("请在", ovo.booking_time, "到达约定地点", TextUtils.textColor.blue);
        }
        god_when_to_go.setText(Html.fromHtml(text2));
        // The remaining distance is computed from the pickup coordinates of the order.
        text2 = TextUtils.changeTextColor("剩余", NavigeUtils.getDestance(ovo.start_lng,ovo.start_lat), "", TextUtils.textColor.blue);
        tv_distance_time.setText(Html.fromHtml(text2));
    }

    private String photonumber;

    private GodComfirmOrderFragment godComfirmOrderFragment = null;

    @OnClick({R.id.gototar, R.id.bt_god_pay_offline, R.id.bt_god_pay_online})
    public void onClick(View view) {
        // Navigation posts NavigationEvent; the offline button posts GodEndEvent(5) and the online
        // button GodEndEvent(4), the same code the slider posts for stage 4.
        if (view.getId() == R.id.gototar) {//导航
            EventBus.getDefault().post(new NavigationEvent());
        } else if (view.getId() == R.id.bt_god_pay_offline) {//线下
            EventBus.getDefault().post(new GodEndEvent(5));
        } else if (view.getId() == R.id.bt_god_pay_online) {//线上
            EventBus.getDefault().post(new GodEndEvent(4));
        }
    }


}
