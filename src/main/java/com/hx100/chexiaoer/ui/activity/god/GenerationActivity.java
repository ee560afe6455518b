/*
 * Driver home screen. It loads the driver's stats through the presenter, lets the driver start or
 * stop taking orders (which opens or closes a websocket through ServiceUtils), and receives order
 * pushes and results over EventBus. Pushed orders are queued in orderList and shown one at a time
 * in a GodWindow popup. A grab from the popup goes to the presenter, whose callbacks
 * (onDriverDetail, onWork, grabSingle, onLoadData, onQRResult) update the screen or open
 * navigation. The shared state that ties these steps together is orderList, socketVo, godWindow,
 * canPress and the start button's label, which doubles as the working flag.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.event.AfterWorkEvent;
import com.hx100.chexiaoer.event.CancalOrderEvent;
import com.hx100.chexiaoer.event.GoOrderEvent;
import com.hx100.chexiaoer.event.GodButtonStatus;
import com.hx100.chexiaoer.event.GodRobberEvent;
import com.hx100.chexiaoer.event.ReceiveMsgEvent;
import com.hx100.chexiaoer.event.RefreshAppointmentEvent;
import com.hx100.chexiaoer.event.ServiceEvent;
import com.hx100.chexiaoer.model.DriverInfoVo;
import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.mvp.p.GenerationP;
import com.hx100.chexiaoer.service.GodBackGroundtService;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.god.account.DeclarationActivity;
import com.hx100.chexiaoer.ui.fragment.God_Go_RealFragment;
import com.hx100.chexiaoer.ui.fragment.GodmessigeFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.CharterUtils;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.NavigeUtils;
import com.hx100.chexiaoer.utils.ServiceUtils;
import com.hx100.chexiaoer.utils.SocketMsgUtils;
import com.hx100.chexiaoer.utils.TtsSpeak;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.utils.notify.NotificationUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.dialog.QrCodeDialog;
import com.hx100.chexiaoer.widget.popupwindows.GodWindow;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.utils.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter-driven activity: GenerationP performs the network calls and reports back through the
 * public callback methods below.
 */
public class GenerationActivity extends XActivity<GenerationP> {

    @BindView(R.id.btn_reflush)
    TextView btnReflush;
    @BindView(R.id.gen_online_time)
    TextView genOnlineTime;
    @BindView(R.id.gen_how_much)
    TextView genHowMuch;
    @BindView(R.id.gen_how_many)
    TextView genHowMany;
    @BindView(R.id.gen_score)
    TextView genScore;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.lay_f_god_detail)
    FrameLayout layout;
    @BindView(R.id.bt_god_start_order_btn)
    Button btGodStartOrderBtn;
    @BindView(R.id.god_layout_start_points)
    LinearLayout startlayout;

    /**
     * Broadcast action registered for broadcastReceiver in initData; Intent_pre is built with the
     * same action.
     */
    public static final String ONCLICK_ROBBER = "com.app.onclick";
    public static final String ONCLICK_FRONT = "com.app.onfront";
    /**
     * Action that makes broadcasttest post a sample order notification.
     */
    public static final String ONCLICK_TEST = "com.app.test";
    /**
     * Notification id shared by notify_prepare and cancelNotify, so cancelling removes the
     * notification that was shown.
     */
    private static final int REQUESTCODE = 103;

    /**
     * Built once when the activity is constructed, from the cached user id, and reused by every
     * startWebSocket call.
     */
    private String url = "wss://ws.driver-app.example/websocket/" + CacheUtil.getSpUtil().getString("chexiaoer_user_id");
    /**
     * Mirrors the server work state; both 1 and 2 are treated as working, which starts the
     * websocket.
     */
    private int work_states = 0;
    private Fragment fragment;
    /**
     * Queue of order pushes (code 900). Orders are taken from index 0 by showWindow(prepare),
     * trimmed in onEventBus(ServiceEvent) and cleared on onStop or when work stops.
     */
    private ArrayList<SocketVo> orderList = new ArrayList<>();
    /**
     * True only after onDriverDetail sees driver state 1; gates the start, points, declaration and
     * settings buttons.
     */
    private boolean canPress = false;
    private Intent Intent_pre;
    private Thread thpre;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted start/stop click, used for the one-second debounce.
     */
    private long lastClickTime = 0;
    private boolean isPrepare = false;
    /**
     * Order currently shown or being grabbed; grabSingle(int) reads it to send the socket grab
     * message.
     */
    private SocketVo socketVo;
    /**
     * Sum of the prepare and start phase durations that GodWindow defines.
     */
    private int weitTime = GodWindow.orderStatus.prepare.getTime() + GodWindow.orderStatus.start.getTime();
    int finnaltime;
    /**
     * lat and lng hold the last position as strings, filled by refreshLocation before each grab
     * request.
     */
    String lat;
    String lng;
    private GodWindow godWindow;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Test receiver: an ONCLICK_TEST broadcast posts a sample charter notification so the
     * notification path can be exercised without a real order.
     */
    private BroadcastReceiver broadcasttest = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("onReceive", "onReceive: " + intent.getAction());
            if (intent.getAction().equals(ONCLICK_TEST)) {
                notify_prepare("代驾*包车单", "从 江北区小狮子 到 南岸区重庆工商大学");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_generation;
    }

    @Override
    public GenerationP newP() {
        return new GenerationP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Keeps the screen on while the driver is waiting for orders.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.initData(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        Log.e("initData", "initData: " + url);
        titleBar.setTitle("普惠代驾");
        // The personal centre receives canPress as its certification flag, so it sees the same
        // approval state as this screen.
        titleBar.showRightImage(R.drawable.god_personal_center, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Router.newIntent(activity)
                        .putBoolean("certification", canPress)
                        .putBoolean("god", true)
                        .to(PersonalCenterActivity.class)
                        .launch();

            }
        });

        // The rating bar only displays the score set in onDriverDetail.
        ratingbar.setmClickable(false);
        setStateColor("#323A4E");

        // Both receivers are registered here and unregistered in onDestroy.
        IntentFilter filter_click = new IntentFilter();
        filter_click.addAction(ONCLICK_ROBBER);
        registerReceiver(broadcastReceiver, filter_click);

        IntentFilter filter_test = new IntentFilter();
        filter_test.addAction(ONCLICK_TEST);
        registerReceiver(broadcasttest, filter_test);

        Intent_pre = new Intent(ONCLICK_ROBBER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any popup is dropped on resume, and driver data is reloaded, which also reconnects the
        // socket if the server says the driver is working.
        closeWindow();

        getP().getData();
    }

    @Override
    protected void onStop() {

        // Queued orders are dropped on stop, so orders pushed before the app went to the
        // background are not shown when it returns.
        orderList.clear();
        closeWindow();
        super.onStop();

    }

    @OnClick({R.id.bt_god_start_order_btn, R.id.god_layout_start_points, R.id.insurance_olicy_right, R.id.btn_reflush, R.id.insurance_olicy, R.id.insurance_olicy_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reflush://重试
                onShowLoading("");
                getP().getData();
                break;
            case R.id.god_layout_start_points:
                if (canPress) {
                    Router.newIntent(activity)
                            .to(StarpointsActivity.class)
                            .launch();
                }

                break;
            case R.id.insurance_olicy:
                if (canPress) {
                    // The button label is the only working-state check here; declaration is
                    // allowed only while it reads the working text.
                    if (!btGodStartOrderBtn.getText().toString().equals("接单中")){
                        UiUtil.toastShort(activity, "报单前，请先开始接单！");
                        return;
                    }
                    Router.newIntent(activity)
                            .to(DeclarationActivity.class)
                            .launch();
                }

                break;
            case R.id.insurance_olicy_right://打开验证码小程序
                String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                // Opens a WeChat mini program through the WeChat open SDK; type 0 selects the
                // release build.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
                api.sendReq(req);
                break;
            case R.id.insurance_olicy_left://扫码认证

                // The presenter's answer comes back through onQRResult, which also hides this
                // loading indicator.
                getP().checkQRcode();
                onShowLoading("");

                break;
            case R.id.bt_god_start_order_btn:
                if (canPress) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    // Strictly greater than one second: clicks at 5000 ms then 5800 ms give 800,
                    // so the second is ignored; a click at 6100 ms gives 1100 and is accepted. A
                    // gap of exactly 1000 ms is also ignored.
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        // 超过点击间隔后再将lastClickTime重置为当前点击时间
                        lastClickTime = currentTime;

                        // The label picks the direction: toWork(1) starts work, toWork(0) stops
                        // it. When CharterUtils.check fails, the method returns before any loading
                        // indicator appears.
                        if (btGodStartOrderBtn.getText().toString().equals("开始接单")) {
                            if (!CharterUtils.check(activity)){
                                return;
                            }
                            getP().toWork(1);//开始接单
                        } else {
                            getP().toWork(0);
                        }
                        onShowLoading("");
                    }
                }
                break;
        }
    }

    /**
     * Presenter callback for a failed load; hides the spinner and reveals the retry button that
     * calls getData again.
     */
    public void onLoadError() {//网络加载失败等

        onHideLoading();
        btnReflush.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ServiceEvent event) {
        switch (event.status) {
            case CONNECT_SUCESS:
                // Once connected, the driver announces the start of work with the cached longitude
                // and latitude.
                ServiceUtils.getInstance().sendMessige(SocketMsgUtils.startWork(CacheUtil.getSpUtil().getString("longitude"), CacheUtil.getSpUtil().getString("latitude")));
                break;
            case RECEIVE_MESSIGE:
                SocketVo vo = new Gson().fromJson(event.messige, SocketVo.class);
                // Code 900 is a new order push and code 3001 is an order that timed out
                // unaccepted; other codes are ignored here.
                if (vo.code == 900) {
                    synchronized (orderList) {
                        // The check runs before the add, so the queue holds at most 11 orders.
                        // With 10 queued, nothing is removed and the size grows to 11; with 11
                        // queued, the oldest is removed and the new order brings it back to 11.
                        if (orderList.size() > 10) {
                            orderList.remove(0);
                        }
                        orderList.add(vo);
                        // Shows the new head order only if no popup is busy; otherwise it waits
                        // until the popup closes and the delayed doAction picks it up.
                        doAction(0);
                    }

                } else if (vo.code == 3001) {//超时未接单

                    // Re-posted as a cancel event keyed by order id for other subscribers.
                    EventBus.getDefault().post(new CancalOrderEvent(vo.orderId));
                }
                break;
            case CONNECT_ERROR:
                // A failed connection and a normal close both reset the button to the idle label
                // and tell other subscribers through GodButtonStatus(0).
                btGodStartOrderBtn.setText("开始接单");
                btGodStartOrderBtn.setBackgroundResource(R.drawable.god_start_order_button);
                EventBus.getDefault().post(new GodButtonStatus(0));
                onHideLoading();
                break;
            case CLOSE_SUCCESS:
                onHideLoading();

                btGodStartOrderBtn.setText("开始接单");
                btGodStartOrderBtn.setBackgroundResource(R.drawable.god_start_order_button);
                EventBus.getDefault().post(new GodButtonStatus(0));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GoOrderEvent event) {
        if (event.type == 0) {

            getP().getData();
        } else {
            if (!GodBackGroundtService.isServiceRunning()) {
                onShowLoading("");
                getP().toWork(1);
            }
            getP().checkOrder(event.orderid, 1);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AfterWorkEvent event) {
        getP().toWork(0);
        onShowLoading("");
    }

    /**
     * Maps order categories to the numeric type values used by SocketVo and OrderDetailVo: 3
     * charter, 1 appointment, 2 real-time.
     */
    enum orderType {
        ORDER_TYPE_CHARTER(3),
        ORDER_TYPE_APPOINT(1),
        ORDER_TYPE_REAL(2);

        private int typeValue;

        orderType(int type) {
            this.typeValue = type;
        }

        public int getType() {
            return typeValue;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ReceiveMsgEvent event) {
        if (!btGodStartOrderBtn.getText().toString().equals("接单中")) {
            btGodStartOrderBtn.setText("接单中");
            btGodStartOrderBtn.setBackgroundResource(R.drawable.god_start_order_button_1);
            EventBus.getDefault().post(new GodButtonStatus(1));
        }

        onHideLoading();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SocketVo vo) {
        showWindow(GodWindow.orderStatus.start, vo, GodWindow.orderStatus.start.getTime());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GodRobberEvent event) {
        showWindow(event.status, event.vo, event.time);
    }

    /**
     * Queue-driven popup. In prepare it takes the next queued order; in other statuses it redraws
     * the current socketVo, used for robbed or cancelled result screens.
     */
    public void showWindow(GodWindow.orderStatus status) {

        if (godWindow == null || !godWindow.isShowing()) {

            if (status == GodWindow.orderStatus.prepare) {
                synchronized (orderList) {
                    // Requires a non-empty queue; prepare is reached only through doAction, which
                    // checks the size first. The order is announced by TTS as soon as it is taken.
                    socketVo = orderList.remove(0);
                    preToSpeak(socketVo);
                }
            }

            godWindow = new GodWindow(activity);
            godWindow.drawText(socketVo, status);
            // A grab sends the request with a fresh position; closing the popup resumes the queue
            // after one second.
            godWindow.setStatusListenner(new GodWindow.TimeListenner() {
                @Override
                public void robbed() {
                    refreshLocation();
                    // This reads the socketVo field at the moment of the grab. No other order
                    // replaces it while this window is open, so it is the one drawn here.
                    getP().grabSingle(lng, lat, socketVo.orderId);
                }

                @Override
                public void closewindow() {

                    doActionDelay(0);
                }
            });

            godWindow.showPopupWindow();
            godWindow.onstatus();

        } else {
            // An open popup in prepare or start is never replaced. Only a result popup is
            // dismissed, and the queue resumes with type 1 after a cancel request or type 2
            // otherwise, so doAction can show a final result screen if nothing is queued.
            if (godWindow.getStatus() != GodWindow.orderStatus.prepare && godWindow.getStatus() != GodWindow.orderStatus.start) {
                this.socketVo = socketVo;
                int type;
                if (status == GodWindow.orderStatus.cancle) {
                    type = 1;
                } else {
                    type = 2;
                }
                godWindow.dismiss();
                godWindow = null;

                doActionDelay(type);
            }
        }


    }

    /**
     * Event-driven popup for a given order, phase and remaining time; a null order is ignored, and
     * the popup rules match the queue-driven variant.
     */
    public void showWindow(GodWindow.orderStatus status, SocketVo socketVo, int time) {

        if (socketVo == null){
            return;
        }

        // The field takes the order only when the request is not dropped, so an open window keeps
        // acting on the order it shows.
        if (godWindow == null || !godWindow.isShowing()) {

            this.socketVo = socketVo;

            godWindow = new GodWindow(activity);
            godWindow.drawText(socketVo ,status);
            godWindow.setStatusListenner(new GodWindow.TimeListenner() {
                @Override
                public void robbed() {
                    refreshLocation();
                    // The anonymous listener captures the socketVo parameter, so it grabs the
                    // order this popup was drawn with.
                    getP().grabSingle(lng, lat, socketVo.orderId);
                }

                @Override
                public void closewindow() {

                    doActionDelay(0);
                }
            });

            godWindow.showPopupWindow();
            godWindow.onstatus(time);

        } else {
            if (godWindow.getStatus() != GodWindow.orderStatus.prepare && godWindow.getStatus() != GodWindow.orderStatus.start) {
                int type;
                if (status == GodWindow.orderStatus.cancle) {
                    type = 1;
                } else {
                    type = 2;
                }
                godWindow.dismiss();
                godWindow = null;

                doActionDelay(type);
            }
        }
    }

    /**
     * Delays the next doAction by 1000 ms on the calling thread's looper, giving the dismissed
     * popup time to go before another opens.
     */
    private void doActionDelay(int type){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doAction(type);
            }
        }, 1000);

    }

    /**
     * Type 0 shows the next queued order if there is one. Types 1 and 2 show a cancelled or robbed
     * result screen when the queue is empty; otherwise they also move on to the next order.
     */
    private void doAction(int type) {

        Log.e("doAction", "doAction: " + orderList.size());
        if (type == 1) {
            if (orderList.size() == 0) {
                showWindow(GodWindow.orderStatus.cancle);
                return;
            }
        } else if (type == 2) {
            if (orderList.size() == 0) {
                showWindow(GodWindow.orderStatus.robbed);
                return;
            }
        }


        if (orderList.size() == 0) {
            return;
        }

        showWindow(GodWindow.orderStatus.prepare);
    }

    /**
     * Dismisses and forgets the popup, so the next showWindow call builds a new one.
     */
    public void closeWindow() {
        if (godWindow != null) {
            if (godWindow.isShowing()) {
                godWindow.dismiss();
            }
            godWindow = null;
        }
    }

    @OnClick(R.id.gen_set)
    public void onViewClicked() {
        if (canPress) {
            Router.newIntent(activity)
                    .to(SettingActivity.class)
                    .launch();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcasttest);
    }

    /**
     * Presenter callback with driver info. It fills the stats, chooses the detail fragment from
     * the approval state, and starts the socket when the server reports the driver as working.
     */
    public void onDriverDetail(DriverInfoVo vo) {
        // Builds "paid | waiting 单" with the waiting count coloured red, rendered as HTML below.
        String text = TextUtils.changeTextColor(vo.paid_order_num + " | ", "" + vo.wait_pay_num," 单", TextUtils.textColor.red);

        genScore.setText(vo.score + "");
        genOnlineTime.setText(NavigeUtils.getTimeStoH(vo.online_time));
        genHowMany.setText(Html.fromHtml(text));
        genHowMuch.setText(vo.income + "元");
        ratingbar.setStar(vo.score);
        work_states = vo.work_state;//1开始接单，0停止接单
        // Driver not approved: state 4 passes "2" to the status fragment, state 3 passes "0", and
        // any other state passes "-1". Order taking is disabled and canPress is cleared.
        if (vo.state != 1) {
            int re = -1;
            if (vo.state == 4) {
                re = 2;
            } else if (vo.state == 3) {
                re = 0;
            }
            fragment = God_Go_RealFragment.newInstance(re + "");
            getSupportFragmentManager().beginTransaction().replace(R.id.lay_f_god_detail, fragment).commit();
            btGodStartOrderBtn.setEnabled(false);
            genOnlineTime.setText("--");
            canPress = false;
        } else {
            // The message fragment is created only when no fragment exists or the status fragment
            // is showing, so repeated refreshes keep the existing one.
            if (fragment == null || fragment instanceof God_Go_RealFragment) {
                int s = 0;
                if (work_states == 1 || work_states == 2) {
                    //接单
                    s = 1;

                }
                // Argument 1 means the driver is currently working (work state 1 or 2), 0 means
                // idle.
                fragment = GodmessigeFragment.newInstance(s, vo.round_second);
                getSupportFragmentManager().beginTransaction().replace(R.id.lay_f_god_detail, fragment).commit();
            }

            canPress = true;
            EventBus.getDefault().post(new RefreshAppointmentEvent());
        }

        // States -1, 0 and 2 stop here. Every other state, including 3 and 4, can still start the
        // socket below.
        if (vo.state == -1 || vo.state == 0 || vo.state == 2) {
            return;
        }

        if (work_states == 1 || work_states == 2) {//接单
            ServiceUtils.getInstance().startWebSocket(url);
            //检查订单
            if (vo.order_id != 0) {
                // A non-zero order id means an order is in progress; its details come back through
                // onLoadData.
                getP().checkOrder(vo.order_id + "", 0);
            }
        }
    }

    /**
     * Presenter callback after toWork: state 1 connects the socket; state 0 disconnects it and
     * drops queued orders.
     */
    public void onWork(int state) {
        this.work_states = state;

        if (state == 1) {//接单
            ServiceUtils.getInstance().startWebSocket(url);
        } else if (state == 0) {//断开长连接
            ServiceUtils.getInstance().disConnect();
            orderList.clear();
        }

    }

    /**
     * Reads the current position from LocationUtils and stores it as strings for the grab
     * requests; the LatLng is also returned for distance use.
     */
    private LatLng refreshLocation() {
        LatLng latLng = LocationUtils.getLocation();
        lng = latLng.longitude + "";
        lat = latLng.latitude + "";
        return latLng;
    }

    /**
     * Straight-line distance in metres from the current position to the given point; LatLng takes
     * latitude first, so the arguments are swapped when building it.
     */
    private float getDestance(double lng, double lat) {//获取距离订单起点距离

        LatLng start = refreshLocation();
        LatLng end = new LatLng(lat, lng);
        float distane = AMapUtils.calculateLineDistance(start, end);

        return distane;
    }

    /**
     * Presenter result of a grab for the current socketVo: 0 success, 1 or 3 taken by another
     * driver, 2 cancelled.
     */
    public void grabSingle(int states) {
        String tName;
        if (states == 0) {
            refreshLocation();
            // On success the grab is also confirmed over the socket with a fresh position.
            ServiceUtils.getInstance().sendMessige(SocketMsgUtils.grabSingle(socketVo.orderId + "", lng, lat));

            // A real-time order goes straight to navigation and the whole queue is dropped, since
            // the driver is now on a trip.
            if (socketVo.type == orderType.ORDER_TYPE_REAL.getType()) {
                goToTarget(socketVo.orderId + "");
                orderList.clear();
            } else {
                if (socketVo.type == orderType.ORDER_TYPE_APPOINT.getType()) {
                    tName = "预约单";
                } else {
                    tName = "包时单";
                }
                UiUtil.toastShort(activity, tName + "抢单成功");

                EventBus.getDefault().post(new RefreshAppointmentEvent());

                // After an appointment or charter grab, queued orders of those kinds are removed
                // and real-time ones are kept, then the next one is shown.
                for (Iterator iterator = orderList.iterator(); iterator.hasNext(); ) {
                    SocketVo socketVo = (SocketVo) iterator.next();
                    if (socketVo.type != orderType.ORDER_TYPE_REAL.getType()) {
                        iterator.remove();
                    }
                }

                doAction(0);
            }


        } else if (states == 1 || states == 3) {//被抢单
            // When more orders are queued, a toast is enough and the next order is shown; with
            // none left, a result popup is shown instead.
            if (orderList.size() > 0) {
                UiUtil.toastShort(activity, "订单已被抢");
                doAction(0);
            } else {
                showWindow(GodWindow.orderStatus.robbed);
            }

        } else if (states == 2) {//取消订单


            if (orderList.size() > 0) {
                UiUtil.toastShort(activity, "订单已取消");
                doAction(0);
            } else {
                showWindow(GodWindow.orderStatus.cancle);
            }

        }


    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data instanceof OrderDetailVo) {
            OrderDetailVo vo = (OrderDetailVo) data;
            if (vo.state == 6) {//已支付
                if (vo.type != orderType.ORDER_TYPE_REAL.getType()) {
                    Intent intent = new Intent(activity, TourEndActivity.class);
                    intent.putExtra("orderid", vo.id + "");
                    startActivity(intent);
                }
                return;
            } else if (vo.state == 0 || vo.state == 1) {//已经取消或已完成

                return;
            } else if (vo.state == 2 && vo.type == orderType.ORDER_TYPE_APPOINT.getType()) {//预约单待取消
                return;
            } else if (vo.state > 5) {//已支付，不可取消
                return;
            }
            checkOrder(vo);
        }
    }

    /**
     * Only orders below state 6 navigate: charters use the time-limited screen, and all other
     * types use the regular navigation screen.
     */
    public void checkOrder(OrderDetailVo data) {//检查订单

        Log.e("checkOrder", "checkOrder: " + data.type);
        if (data.state < 6) {

            if (data.type == orderType.ORDER_TYPE_CHARTER.getType()) {//包车

                goToTimeLimitTarget(data);
            } else {
                goToTarget(data);
            }
        }
    }

    private void goToTarget(OrderDetailVo vo) {

        Intent intent = new Intent(activity, NavigaActivity.class);
        intent.putExtra("orderID", vo.id + "");
        startActivity(intent);
    }

    /**
     * Used when only the order id is known, right after a successful real-time grab.
     */
    private void goToTarget(String id) {

        Intent intent = new Intent(activity, NavigaActivity.class);
        intent.putExtra("orderID", id + "");
        startActivity(intent);
    }


    private void goToTimeLimitTarget(OrderDetailVo vo) {

        Intent intent = new Intent(activity, NavigaTimeLimitActivity.class);
        intent.putExtra("orderID", vo.id + "");
        startActivity(intent);
    }

    /**
     * Compares the top activity of the most recent task with this class.
     */
    private boolean isMainActivityTop() {//判断自己的activity是不是在栈顶

        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        ComponentName componentName = list.get(0).topActivity;
        String className = componentName.getClassName();

        if (className.equals(GenerationActivity.class.getName())) {
            return true;
        }

        return false;
    }

    /**
     * Builds the notification title from the order type; charters show only the start address,
     * other types show start and destination.
     */
    private void startNotification(SocketVo vo) {
        String title;
        String content;
        if (vo.type == orderType.ORDER_TYPE_CHARTER.getType()) {//包车

            title = "代驾*包车单";
            content = "从 " + vo.startAddress + " 出发";
            notify_prepare(title, content);
        } else {
            if (vo.type == orderType.ORDER_TYPE_APPOINT.getType()) {
                title = "代驾*预约单";
            } else {
                title = "代驾*实时单";
            }
            content = "从 " + vo.startAddress + " 到 " + vo.destinationAddress;

            notify_prepare(title, content);
        }

    }

    /**
     * Speaks the order's broadcast text, skipping null orders.
     */
    private void preToSpeak(SocketVo vo) {
        if (vo == null) {
            return;
        }

        speak(vo.voicebroadcast);
    }

    /**
     * Shows the notification under REQUESTCODE, so a newer one replaces the previous one.
     */
    private void notify_prepare(String title, String content) {
        NotificationUtil.showNotification(activity, title, content, REQUESTCODE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Interrupts the helper thread if one is alive, then removes the notification with the same
     * request code.
     */
    private void cancelNotify() {

        if (thpre != null) {
            if (thpre.isAlive()) {
                thpre.interrupt();
            }
            thpre = null;
        }
        NotificationUtil.cancalNotification(activity, REQUESTCODE);
    }

    /**
     * Collapses the notification shade by reflection on StatusBarManager: API 16 and below use
     * "collapse", later versions "collapsePanels". Failures are printed and ignored.
     */
    @SuppressLint("WrongConstant")
    public void collapseStatusBar() {

        Object statusBarService = getSystemService("statusbar");
        if (statusBarService == null) {
            return;
        }
        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method method;
            if (Build.VERSION.SDK_INT <= 16) {
                method = statusbarManager.getMethod("collapse");
            } else {
                method = statusbarManager.getMethod("collapsePanels");
            }
            method.setAccessible(true);
            method.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is given the url and also asked to load it as the displayed image.
     */
    private void showQRDialog(String url) {
        QrCodeDialog uncertainTimingDialog = new QrCodeDialog(activity, url);
        uncertainTimingDialog.setCancelable(true);
        uncertainTimingDialog.show();
        uncertainTimingDialog.showImage(url);
    }

    /**
     * Result 1 shows the QR dialog for url; 0 opens the sign-up web page; 2 uses url as the error
     * text to show.
     */
    public void onQRResult(int result, String url) {
        onHideLoading();
        if (result == 1) {//已认证
            showQRDialog(url);
        } else if (result == 0) {//未认证
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("0", "https://h5.partner-site.example/driving/spread/");
            startActivity(intent);
        } else if (result == 2) {//认证信息有误
            UiUtil.toastShort(activity, url);
        }
    }

    /**
     * Speaks through the shared TtsSpeak instance at normal pitch and a slightly faster rate of
     * 1.1.
     */
    private void speak(String text) {

        Log.e("speak", "speak: " + text);

        TtsSpeak.getInstance()
                .with(activity)
                .setPitch(1)
                .setSpeechRate(1.1f)
                .setOnReadFinishListenner(new TtsSpeak.ReadFinishListenner() {
                    @Override
                    public void onSpeakFinish() {

                        Log.e("onFinish", "onFinish: ");
                    }
                })
                .speak(text);

    }
}
