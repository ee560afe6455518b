/*
 * Runs a driver's screen for one order: it loads the order from a socket message, a parcelled
 * order detail or an order id, then shows the stage that matches the order state (2 going to pick
 * up, 3 waiting for the passenger, 4 driving, 5 collecting payment). Slider changes go through
 * doAction to the presenter, and the results come back to onDriverArrive, onUserArrive and
 * onDriveFinish. Those methods update the views and ovo.state and send socket messages. Location
 * fixes keep lat/lng current, a 10-second timer reports the position, and track batches are stored
 * locally and resent until the server confirms them.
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
import android.widget.Toast;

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
import com.hx100.chexiaoer.model.DataBaseVo;
import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.mvp.p.NavigaP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.fragment.dummy.GodComfirmOrderFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.DataBaseOpertor;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.NavigeUtils;
import com.hx100.chexiaoer.utils.PluginUtils;
import com.hx100.chexiaoer.utils.RxTimerUtil;
import com.hx100.chexiaoer.utils.ServiceUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.SocketMsgUtils;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.view.SliderView;
import com.talratra.navi.library.data.GodEndEvent;
import com.talratra.navi.library.data.GodEvent;
import com.talratra.navi.library.data.LocationEvent;
import com.talratra.navi.library.data.NavigationEvent;
import com.talratra.navi.library.data.OrderDetailVo;
import com.talratra.navi.library.fragment.NaviFragment;
import com.talratra.navi.library.utils.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the slider listener so each swipe step arrives in onDataChange.
 */
public class NavigaActivity extends XActivity<NavigaP> implements SliderView.statesChangeListenser {

    @BindView(R.id.god_cancal_order_from)
    TextView from;
    @BindView(R.id.god_cancal_order_to)
    TextView to;
    @BindView(R.id.god_cancal_order_driver_number)
    TextView tail;

    @BindView(R.id.god_ci_avatar_driver)
    CircleImageView head;
    /**
     * Navigation fragment built in doActionOrderDetail; it fills frame_layout for every state
     * except 5.
     */
    private Fragment fragment;

    /**
     * Socket message the screen was opened with; when present its orderId is used to look the
     * order up.
     */
    SocketVo vo;
    OrderDetailVo ovo;
    String orderid;
    String TAG = "NavigaActivity";
    @BindView(R.id.god_sliderview)
    SliderView godSliderview;//滑动条

    //司机到达用户信息栏
    @BindView(R.id.god_navi_weitlayout)
    LinearLayout weitforUserlayout;
    @BindView(R.id.god_tv_weit_for_driver)
    TextView weitforuser;

    private TitleBar titleBar;
    private DataBaseOpertor dataBaseOpertor;
    /**
     * Latest fix from locationlistenner; stays 0 until the first callback, so early requests send
     * "0.0".
     */
    private double lat = 0, lng = 0;
    private GodComfirmOrderFragment godComfirmOrderFragment = null;
    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";
    @BindView(R.id.top_relative)
    RelativeLayout front_layout;
    @BindView(R.id.god_where_to_go)
    TextView god_where_to_go;
    @BindView(R.id.god_end_time)
    TextView god_when_to_go;
    @BindView(R.id.user_messige_layout)
    RelativeLayout userinfo;
    @BindView(R.id.button_view)
    RelativeLayout button_view;
    @BindView(R.id.user_phone_number)
    ImageView phone;
    @BindView(R.id.bt_god_pay_offline)
    Button off_line_pay;
    @BindView(R.id.bt_god_pay_online)
    Button on_line_pay;
    @BindView(R.id.tv_distance_time)
    TextView tv_distance_time;

    /**
     * Actions doAction handles; cancal opens the cancel screen instead of calling the presenter.
     */
    enum state {
        driverArrivde, userArrivde, cancal, driveFinish
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_naviga;
    }

    @Override
    public NavigaP newP() {
        return new NavigaP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Keeps the display on for the whole trip.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        EventBus.getDefault().register(this);
        titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.hideback();
        titleBar.setTitle("接用户");
        dataBaseOpertor = new DataBaseOpertor(activity, "MESSIGE");
        // Paired with removeListenner in onDestroy.
        LocationUtils.addListenner(locationlistenner);
        titleBar.showRight("取消订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction(state.cancal);
            }
        });
        vo = (SocketVo) getIntent().getSerializableExtra("socketvo");
        Bundle bundle = getIntent().getBundleExtra("budle");
        if (bundle != null) {
            ovo = bundle.getParcelable("orderdetailvo");
        }
        godSliderview.setStatesChangeListenner(this);
        // Order source priority: socket message, then the parcelled detail (used directly with no
        // lookup), then the plain "orderID" extra.
        if (vo != null) {
            orderid = vo.orderId + "";
            Log.e(TAG, "initData: 1");
            getP().checkOrder(orderid);
        } else if (ovo != null) {
            Log.e(TAG, "initData: 2");
            doActionOrderDetail(ovo);
        } else {
            Log.e(TAG, "initData: 3");
            orderid = getIntent().getStringExtra("orderID");
            getP().checkOrder(orderid);
        }
    }

    AMapTrackClient aMapTrackClient;
    private long terminalId;
    private long trackId;

    /**
     * Slider status codes: 1 driver arrived, 2 passenger on board, 3 reached destination. Status 4
     * only posts GodEndEvent(4) and makes no presenter call here.
     */
    @Override
    public void onDataChange(int status) {
        Log.e("onDataChange", "onDataChange: " + status);
        if (status == 3) {//到达
            doAction(state.driveFinish);
        } else if (status == 4) {//结账
            EventBus.getDefault().post(new GodEndEvent(status));
        } else if (status == 1) {//司机到达
            doAction(state.driverArrivde);
        } else if (status == 2) {//出发
            doAction(state.userArrivde);
        }
    }

    /**
     * A state of 0 means the server accepted the arrival. Any other value puts the slider back to
     * ARR_TAR so the driver can swipe again.
     */
    public void onDriverArrive(int state) {
        if (state == 0) {
            UiUtil.toastShort(activity, "司机到达出发点");
            // Stored in seconds, for example 1700000000123 ms gives 1700000000. The handler
            // compares it with free_wait_time.
            ovo.driver_arrive_time = new Date().getTime() / 1000;
            // Starts the one-second waiting ticker that shows the passenger's late time.
            handler.sendEmptyMessage(0);
            ovo.state = 3;
            front_layout.setVisibility(View.GONE);
            ServiceUtils.getInstance().sendMessige(SocketMsgUtils.driverArrive(orderid, lng + "", lat + ""));
            EventBus.getDefault().post(new GodEvent(1));
        } else {
            UiUtil.toastShort(activity, "出错了，请重试");
            godSliderview.setStatus(SliderView.Status.ARR_TAR);
        }
    }

    /**
     * On success the trip starts: the passenger panel and the cancel button are hidden and
     * ovo.state becomes 4.
     */
    public void onUserArrive(int state) {
        if (state == 0) {
            userinfo.setVisibility(View.GONE);
            titleBar.setTitle("行驶中");
            titleBar.hideRight();
            UiUtil.toastShort(activity, "乘客到达出发点，准备出发");
            weitforUserlayout.setVisibility(View.GONE);
            ovo.state = 4;
            ServiceUtils.getInstance().sendMessige(SocketMsgUtils.userArrive(orderid, lng + "", lat + ""));
            EventBus.getDefault().post(new GodEvent(2));
        } else {
            UiUtil.toastShort(activity, "出错了，请重试");
            // doAction removed the waiting ticker before sending the request, so a failure
            // restarts it along with the PRE_GO slider state.
            handler.sendEmptyMessage(0);
            godSliderview.setStatus(SliderView.Status.PRE_GO);
        }
    }

    /**
     * On success this stops the position timer, shows the payment buttons, reports arrival over
     * the socket and puts the confirm fragment in frame_layout with the current coordinates.
     */
    public void onDriveFinish(int state) {
        if (state == 0) {
            EventBus.getDefault().post(new GodEvent(3));
            cancalInterval();
            titleBar.setTitle("发起收款");
            button_view.setVisibility(View.VISIBLE);
            if (ovo != null) {
                Log.e(TAG, "onDriveFinish: " + ovo.toString());
                off_line_pay.setEnabled(ovo.offline_pay == 1 ? true : false);
                on_line_pay.setEnabled(ovo.online_pay == 1 ? true : false);
            }
            // A driver_create of "1" disables online payment no matter what online_pay says.
            if (ovo.driver_create!=null&&ovo.driver_create.equals("1")) {
                on_line_pay.setEnabled(false);
            }
            titleBar.hideRight();
            godComfirmOrderFragment = GodComfirmOrderFragment.newInstance(orderid, lng + "", lat + "");
            ServiceUtils.getInstance().sendMessige(SocketMsgUtils.arriveDestination(orderid, lng + "", lat + ""));
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, godComfirmOrderFragment).commit();
        } else {
            UiUtil.toastImgNo(activity, "出错了，请稍后重试");
            godSliderview.setStatus(SliderView.Status.ARR_DES);
        }
    }

    /**
     * The cancel screen is started with requestCode 101. A resultCode of 1001 with result "1"
     * means the order was cancelled, so this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            String res = data.getStringExtra("result");
            if (res != null && res.equals("1")) {
                finish();
            }
        }
    }

    /**
     * Coordinates go out as strings by concatenation, for example 116.4 becomes "116.4".
     */
    private void doAction(state action) {
        Log.e("doAction", "doAction: " + lng + "/" + lat);
        switch (action) {
            case driverArrivde:
                getP().driver_arrive(orderid, lng + "", lat + "");
                // The waiting banner appears at once, before the server answers.
                showDriverArrave();
                break;
            case userArrivde:
                getP().user_arrive(orderid, lng + "", lat + "");
                // Stops the late ticker as soon as the passenger is reported on board.
                handler.removeMessages(0);
                break;
            case driveFinish:
                getP().drivefinish(orderid, lng + "", lat + "");
                break;
            case cancal:
                Router.newIntent(activity).putString("orderid", orderid).putString("cancal", "0").requestCode(101).to(CancalOrderActivity.class).launch();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderFinish(OrderFinishEvent event) {
        finish();
    }

    /**
     * Filtered batch from the previous LocationEvent; used to drop points that were already sent.
     */
    private List<LatLng> lasttime;

    /**
     * First removes repeated points inside the batch, keeping the earliest one, then drops any
     * point equal to one in the previous batch. Example: batch [A,B,A] with lasttime [B] becomes
     * [A,B], then [A]. lasttime is then set to [A].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderFinish(LocationEvent event) {
        for (int i = 0; i < event.list.size(); i++) {
            if (i < 0) {
                i = 0;
            }
            LatLng point = event.list.get(i);
            for (int k = 0; k < event.list.size(); k++) {
                if (i != k) {
                    if (event.list.get(k).longitude == point.longitude && event.list.get(k).latitude == point.latitude) {
                        // After a removal, k-- re-checks the element that shifted into slot k.
                        event.list.remove(k);
                        k--;
                        i--;
                    }
                }
            }
        }

        if (lasttime != null) {
            for (int i = 0; i < lasttime.size(); i++) {
                Iterator<LatLng> iterator = event.list.iterator();
                while (iterator.hasNext()) {
                    LatLng p = iterator.next();
                    if (p.longitude == lasttime.get(i).longitude && p.latitude == lasttime.get(i).latitude) {
                        iterator.remove();
                    }
                }
            }
        }
        // A copy, so later changes to event.list do not change the comparison set.
        lasttime = new ArrayList<>(event.list);
        saveMessige(event.list);
    }

    /**
     * 保存轨迹信息，并发送本地缓存的轨迹消息
     * serialNo            用于唯一标示本次上传的点位列表
     */
    private void saveMessige(List<LatLng> list) {
        // An empty batch stores and resends nothing.
        if (list != null && list.size() > 0) {
            // The millisecond timestamp is the serial number. The server echoes it in a 1001
            // reply, and that reply deletes the stored row.
            String num = new Date().getTime() + "";
            String msg = SocketMsgUtils.sendPosition(orderid, num, list);
            if (!hasMessige(num)) {
                dataBaseOpertor.adddata(msg, num);
            }
            // Resends what queryAlldata(20) returns, not just the new batch, so unconfirmed
            // earlier batches are retried on each save.
            sendLocalDataBase();
        }
    }


    /**
     * 返回的订单详情
     *
     * @param vo 订单详情
     */
    public void checkOrder(OrderDetailVo vo) {
        // A detail with online_pay 0 gets a long toast and a spoken warning that the fare must be
        // collected offline.
        Log.e(TAG, "checkOrder: " + vo.toString());
        ovo = vo;
        if (ovo.online_pay == 0) {
            Toast.makeText(activity, "本单为线下支付，请用自己的微信、支付宝或现金收款", Toast.LENGTH_LONG).show();
            PluginUtils utils = new PluginUtils();
            utils.speak("本单为线下支付，请用自己的微信、支付宝或现金收款", activity);
        }
        doActionOrderDetail(ovo);
    }

    /**
     * Kept in a field so the phone icon's listener dials the current number.
     */
    private String photonumber;

    private void doActionOrderDetail(OrderDetailVo vo) {

        // States below 4 are before the trip. They start the position timer, clear stored track
        // messages and show the passenger panel.
        if (ovo.state < 4) {
            onTimeInterval();
            dataBaseOpertor.deletedata();
            photonumber = ovo.user_mobile;
            // Shows the last four characters, for example "13800001234" gives "尾号1234".
            // user_mobile needs at least four characters.
            tail.setText("尾号" + photonumber.substring(photonumber.length() - 4, photonumber.length()));
            from.setText(ovo.start_address);
            to.setText(ovo.destination_address);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleUtil.callMobile(activity, photonumber);
                }
            });
            userinfo.setVisibility(View.VISIBLE);
        } else {
            userinfo.setVisibility(View.GONE);
        }
        // Set from the detail here, so the parcelled-detail path also gets an order id.
        orderid = ovo.id + "";
        // The start point comes from cached "latitude"/"longitude" strings, which must parse as
        // doubles.
        fragment = NaviFragment.newInstance(ovo, Double.parseDouble(CacheUtil.getSpUtil().getString("latitude")),
                Double.parseDouble(CacheUtil.getSpUtil().getString("longitude")));
        front_layout.setVisibility(View.GONE);
        // State 2 shows the pickup banner. State 3 restores the waiting view and restarts the late
        // ticker.
        if (ovo.state == 2) {
            showText();
        } else if (ovo.state == 3) {
            godSliderview.setStatus(SliderView.Status.PRE_GO);
            titleBar.setTitle("等待乘客");
            handler.sendEmptyMessage(0);
            showDriverArrave();
        } else if (ovo.state == 4) {
            // The trip is already under way, so the timer runs again without the pre-trip setup.
            onTimeInterval();
            weitforUserlayout.setVisibility(View.GONE);
            godSliderview.setStatus(SliderView.Status.ARR_DES);
            titleBar.setTitle("行驶中");
            titleBar.hideRight();
            // Sends one position right away from cached coordinates instead of waiting 10 seconds
            // for the first tick.
            ServiceUtils.getInstance().sendMessige(
                    SocketMsgUtils.sendRealPosition(orderid, CacheUtil.getSpUtil().getString("longitude"), CacheUtil.getSpUtil().getString("latitude"), 4));
        } else if (ovo.state == 5) {
            cancalInterval();
            titleBar.setTitle("发起收款");
            Log.e(TAG, "onDriveFinish: " + ovo.toString());
            titleBar.hideRight();
            button_view.setVisibility(View.VISIBLE);
            if (ovo != null) {
                Log.e(TAG, "onDriveFinish: " + ovo.toString());
                off_line_pay.setEnabled(ovo.offline_pay == 1 ? true : false);
                on_line_pay.setEnabled(ovo.online_pay == 1 ? true : false);
            }
            if (ovo.driver_create!=null&&ovo.driver_create.equals("1")) {
                on_line_pay.setEnabled(false);
            }
            godSliderview.setStatus(SliderView.Status.COLLECT);
            godComfirmOrderFragment = GodComfirmOrderFragment.newInstance(orderid, null, null);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, godComfirmOrderFragment).commit();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
    }


    /**
     * time is the number of seconds past the free wait. SimpleUtil.changeTime formats it and the
     * text is shown in red.
     */
    public void showDriverLate(int time) {
        String text = TextUtils.changeTextColor("乘客已迟到", SimpleUtil.changeTime(time), ",开始计费", TextUtils.textColor.red);
        weitforuser.setText(Html.fromHtml(text));
        weitforUserlayout.setVisibility(View.VISIBLE);
    }

    public void showDriverArrave() {
        weitforUserlayout.setVisibility(View.VISIBLE);
        weitforuser.setText("已经到达约定地点，请等候车主");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ServiceEvent event) {
        switch (event.status) {
            case RECEIVE_MESSIGE:
                final SocketVo vo = new Gson().fromJson(event.messige, SocketVo.class);
                // Code 1001 confirms a track upload; the stored row with the same serialNo is
                // deleted.
                if (vo.code == 1001) {
                    ArrayList<DataBaseVo> dataBaseVos = dataBaseOpertor.queryAlldata(0);
                    if (dataBaseVos != null && dataBaseVos.size() > 0) {
                        for (int i = 0; i < dataBaseVos.size(); i++) {
                            if (vo.serialNo.equals(dataBaseVos.get(i).serialNo)) {
                                dataBaseOpertor.deletedata(vo.serialNo);
                            }
                        }
                    }
                } else if (vo.code == 200 && ovo != null && ovo.state == 4 && vo.travelTime < 10000 && vo.travelAmount > 0) {
                    // Values below 1 get "0" put before the formatted number.
                    String distance = vo.travelDistance < 1 ? "0" + NavigeUtils.f(vo.travelDistance) + "公里" : NavigeUtils.f(vo.travelDistance) + "公里";
                    String amount = vo.travelAmount < 1 ? "0" + NavigeUtils.f(vo.travelAmount) : NavigeUtils.f(vo.travelAmount);
                    godSliderview.onDataChange(distance, amount, vo.travelTime + "分钟", false);
                }
                // Code 3001 for this order means the passenger cancelled. orderid must be numeric
                // for parseInt.
                if (vo.code == 3001 && vo.orderId == Integer.parseInt(orderid)) {
                    finish();
                    UiUtil.toastShort(activity, "用户取消了订单");
                }
                break;

        }
    }

    /**
     * Messages stay stored after sending; only a 1001 reply removes them.
     */
    private void sendLocalDataBase() {
        ArrayList<DataBaseVo> dataBaseVos = dataBaseOpertor.queryAlldata(20);
        if (dataBaseVos != null && dataBaseVos.size() > 0) {
            for (int i = 0; i < dataBaseVos.size(); i++) {
                ServiceUtils.getInstance().sendMessige(dataBaseVos.get(i).msg);
            }
        }
    }

    /**
     * Scans every stored row. A clash only happens when two batches are saved in the same
     * millisecond.
     */
    private boolean hasMessige(String num) {
        ArrayList<DataBaseVo> dataBaseVos = dataBaseOpertor.queryAlldata(0);
        if (dataBaseVos != null && dataBaseVos.size() > 0) {
            for (int i = 0; i < dataBaseVos.size(); i++) {
                if (dataBaseVos.get(i).serialNo.equals(num)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cancelling first keeps a single timer with id 1021 running even when called again.
     */
    private void onTimeInterval() {
        cancalInterval();
        RxTimerUtil.interval(10000L, 1021, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                // ovo.state is read on every tick, so state changes from the callbacks show up on
                // the next report.
                ServiceUtils.getInstance().sendMessige(SocketMsgUtils.sendRealPosition(orderid, lng + "", lat + "", ovo.state));
                // While going to pick up, the banner's remaining distance is refreshed every 10
                // seconds.
                if (ovo.state == 2) {
                    showText();
                }
            }
        });

    }

    private void cancalInterval() {
        RxTimerUtil.cancel(1021);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handleMessage: " + ovo.driver_arrive_time + "/" + ovo.free_wait_time);
            // Driver-created orders and orders with no arrival time end the chain here without
            // rescheduling.
            if ("1".equals(ovo.driver_create) || ovo.driver_arrive_time == 0) return;
            int latetime = NavigeUtils.getLateTime(ovo.driver_arrive_time) - ovo.free_wait_time;
            Log.e(TAG, "handleMessage: " + latetime);
            if (latetime >= 0) {
                showDriverLate(latetime);
            }
            // Reschedules itself. Only removeMessages(0) in doAction and onDestroy, or the early
            // return, stop it.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Saves the fix for requests and timer ticks, and reposts the AMapLocation on EventBus for
     * other subscribers.
     */
    public LocationUtils.Locationlistenner locationlistenner = new LocationUtils.Locationlistenner() {

        @Override
        public void onLocation(AMapLocation location) {
            lng = location.getLongitude();
            lat = location.getLatitude();
            EventBus.getDefault().post(location);
        }
    };

    /**
     * Stops the timer, location updates, EventBus delivery and pending ticks, so none of them
     * reach this screen after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxTimerUtil.cancel(1021);
        LocationUtils.removeListenner(locationlistenner);
        EventBus.getDefault().unregister(this);
        handler.removeMessages(0);
        vo = null;
        ovo = null;
    }

    /**
     * Buttons only post events. The online button sends the same GodEndEvent(4) as slider status
     * 4, and offline sends 5.
     */
    @OnClick({R.id.gototar, R.id.bt_god_pay_offline, R.id.bt_god_pay_online})
    public void onClick(View view) {
        if (view.getId() == R.id.gototar) {
            EventBus.getDefault().post(new NavigationEvent());
        } else if (view.getId() == R.id.bt_god_pay_offline) {
            EventBus.getDefault().post(new GodEndEvent(5));
        } else if (view.getId() == R.id.bt_god_pay_online) {
            EventBus.getDefault().post(new GodEndEvent(4));
        }
    }

    /**
     * Pickup banner. Type 2 orders show estimated_arrival_time and others show booking_time,
     * followed by the distance to the start point.
     */
    private void showText() {
        front_layout.setVisibility(View.VISIBLE);
        String where = TextUtils.changeTextColor("去", ovo.start_address, "", TextUtils.textColor.blue);
        god_where_to_go.setText(Html.fromHtml(where));
        String endtimetext;
        if (ovo.type == 2) {
            endtimetext = TextUtils.changeTextColor("请在", ovo.estimated_arrival_time, "到达约定地点", TextUtils.textColor.blue);
        } else {
            endtimetext = TextUtils.changeTextColor("请在", ovo.booking_time, "到达约定地点", TextUtils.textColor.blue);
        }
        god_when_to_go.setText(Html.fromHtml(endtimetext));
        String endtimetext2 = TextUtils.changeTextColor("剩余", NavigeUtils.getDestance(ovo.start_lng, ovo.start_lat), "", TextUtils.textColor.blue);
        tv_distance_time.setText(Html.fromHtml(endtimetext2));
    }
}
