/*
 * Background service that keeps one WebSocket connection open and sends outgoing messages through
 * a queue. Start intents, EventBus SocketMsg and SocketFinish events and the MessigeBridge
 * callback all lead into the same queue or disconnect path. Two RxTimerUtil timers run while
 * connected: id 1011 queues a fresh heartbeat on a 10000 interval, and id 1024 counts the static
 * times down on a 1000 interval and reconnects when no incoming message has reset it. Received
 * messages are rebroadcast as ServiceEvent, except code 900 messages, which may open
 * GenerationActivity and be spoken aloud. The static inRunning flag exposes whether the service is
 * running.
 */
package com.hx100.chexiaoer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.hx100.chexiaoer.event.GodRobberEvent;
import com.hx100.chexiaoer.event.ReceiveMsgEvent;
import com.hx100.chexiaoer.event.ServiceEvent;
import com.hx100.chexiaoer.event.SocketFinish;
import com.hx100.chexiaoer.event.SocketMsg;
import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.service.suspension.windowmanager.AssistMenuWindowManager;
import com.hx100.chexiaoer.ui.activity.god.GenerationActivity;
import com.hx100.chexiaoer.utils.CharterUtils;
import com.hx100.chexiaoer.utils.DeskTopUtils;
import com.hx100.chexiaoer.utils.LocationUtils;
import com.hx100.chexiaoer.utils.MessigeBridge;
import com.hx100.chexiaoer.utils.RxTimerUtil;
import com.hx100.chexiaoer.utils.SocketMsgUtils;
import com.hx100.chexiaoer.utils.TtsSpeak;
import com.hx100.chexiaoer.utils.notify.NotificationUtil;
import com.hx100.chexiaoer.widget.SingleArrayList;
import com.hx100.chexiaoer.widget.popupwindows.GodWindow;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GodBackGroundtService extends Service {
    /**
     * Number of watchdog ticks allowed without an incoming message before reConnect runs;
     * onMessage resets times to this value.
     */
    public static final int ATIME = 21;
    /**
     * Notification id shared by startNotification and the cancel call in onDestroy.
     */
    private static final int NOTIFY = 10234;
    private Context context;
    String TAG = GodBackGroundtService.class.getSimpleName();

    public GodBackGroundtService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The bridge and the EventBus subscription are set up before any connection exists, so
        // messages from other screens can reach addMsg. onDestroy undoes both.
        MessigeBridge.getInstance().setBridge(bridge);
        EventBus.getDefault().register(this);
        inRunning = true;
        startNotification();
        LocationUtils.startGetLocation(context);
        Log.e(TAG, "onCreate: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            serviceEvent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startNotification() {

        String title = "代驾服务";
        String message = "后台运行中";

        NotificationUtil.showNotification1(context, title, message, NOTIFY, this);

    }

    String url;

    /**
     * Type "0" stores msg as the URL, connects if not already connected and queues a heartbeat.
     * Type "1" queues msg, and type "2" disconnects. A missing type extra throws a
     * NullPointerException on equals.
     */
    private void serviceEvent(Intent intent) {

        String msgType = intent.getStringExtra("type");
        if (msgType.equals("0")) {
            // Kept so reConnect can rebuild the connection later.
            url = intent.getStringExtra("msg");
            if (!isConnect()) {
                Log.e("serviceEvent", "serviceEvent: 1");
                startConnect(url);
            }
            addMsg(SocketMsgUtils.heartBeat());
        } else if (msgType.equals("1")) {
            String msg = intent.getStringExtra("msg");
            addMsg(msg);
        } else if (msgType.equals("2")) {
            disConnect();
        }
    }

    /**
     * Null messages are dropped. Any other message is queued and a send is tried at once, so while
     * disconnected it waits in msgList until onOpen flushes it, unless disConnect clears the queue
     * first.
     */
    public void addMsg(String msg) {
        if (msg != null) {
            msgList.add(msg);
            sendMessage();
        }
    }

    /**
     * Sends the head of the queue and removes it only on success, then recurses for the next one.
     * Order is kept, and a failed send stops the flush with that message still at the head. Each
     * attempt posts a SEND_MASSIGE_SUCCESS or SEND_MASSIGE_ERROR ServiceEvent.
     */
    public void sendMessage() {
        if (msgList.size() > 0) {
            if (isConnect()) {
                boolean send = wsManager.sendMessage(msgList.get(0));
                if (send) {
                    EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.SEND_MASSIGE_SUCCESS,
                            msgList.get(0)));
                    Log.e("websocket", "SEND_MASSIGE_SUCCESS: " + msgList.get(0));
                    msgList.remove(0);
                    if (msgList.size() > 0) {
                        sendMessage();
                    }
                } else {
                    EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.SEND_MASSIGE_ERROR,
                            msgList.get(0)));
                }
            } else {
                EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.SEND_MASSIGE_ERROR,
                        "socket未连接"));

            }

        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        MessigeBridge.getInstance().setBridge(null);
        stopForeground(true);
        disConnect();
        NotificationUtil.cancalNotification(context, NOTIFY);
        closeWindow();
        LocationUtils.destroy();
        inRunning = false;
        super.onDestroy();
    }

    private WsManager wsManager;

    private void startConnect(String url) {
        Log.e("startConnect", "startConnect: " + url);
        // Tears down any previous manager, both timers and the queue first, so every connect or
        // reconnect starts from an empty queue.
        disConnect();
        wsManager = new WsManager.Builder(getBaseContext())
                .client(
                        new OkHttpClient().newBuilder()
                                .pingInterval(15, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build())
                .needReconnect(true)
                .wsUrl(url)
                .build();

        wsManager.setWsStatusListener(listener);
        wsManager.startConnect();

        // Cancelling id 1011 before starting it again keeps a single heartbeat timer across
        // reconnects.
        RxTimerUtil.cancel(1011);
        RxTimerUtil.interval(10000, 1011, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                // 去掉队列中未发出的旧心跳，只保留一条新的
                Iterator<String> iterator = msgList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().toString().contains("heartBeat")) {
                        iterator.remove();
                    }
                }
                addMsg(SocketMsgUtils.heartBeat());
            }
        });
    }

    /**
     * 展示或者播报接单信息
     */


    private void speak(String text) {
        Log.e("speak", "speak: " + text);
        TtsSpeak.getInstance().with(context).setPitch(1.0f).setSpeechRate(1.1f).
                setOnReadFinishListenner(new TtsSpeak.ReadFinishListenner() {
                    @Override
                    public void onSpeakFinish() {
                        Log.e("onFinish", "onFinish: ");
                    }
                }).speak(text);

    }


    /**
     * 心跳处理,如果超过21秒没收到消息，则重连webscoket
     */

    public static boolean inRunning = false;
    /**
     * Watchdog counter that both the 1024 timer and onMessage write. It is static, so its value
     * outlives a single service instance within the process.
     */
    public static int times = ATIME;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessigeSend(SocketMsg event) {
        // Queues the event's message and then tries to show the floating window.
        Log.e(TAG, "onEventBus: " + event);

        String msg = event.getMsg();
        addMsg(msg);
        showWindow();//有消息就显示悬浮窗
    }

    /**
     * 请求或关闭时触发事件
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFinishService(SocketFinish event) {
        // Sticky subscription, so a SocketFinish posted before onCreate registers still causes a
        // disconnect as soon as registration happens.
        disConnect();
    }

    String heartBeat = "{\"userType\":\"driver\",\"operType\":\"heartBeat\"}";
    /**
     * 连接监听
     */
    WsStatusListener listener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            super.onOpen(response);
            // Each time the socket opens, the watchdog timer 1024 is replaced. Every tick
            // decrements times, and after ATIME ticks (21) with no onMessage reset, reConnect runs
            // and the counter goes back to ATIME.
            inRunning = true;
            showWindow();
            EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.CONNECT_SUCESS, ""));
            RxTimerUtil.cancel(1024);
            RxTimerUtil.interval(1000, 1024, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    times--;
                    if (times <= 0) {
                        //如果事件执行而不连接则进入重连机制
                        Log.e("serviceEvent", "serviceEvent: 2");
                        reConnect();
                        times = ATIME;
                    }
                }
            });
            // Flushes the messages that were queued while the socket was down.
            sendMessage();
        }

        @Override
        public void onMessage(String text) {
            Log.e("websocket", "RECEIVE_MESSIGE:" + text);
            EventBus.getDefault().post(new ReceiveMsgEvent());
            // Any incoming text resets the watchdog and marks the service as running.
            times = ATIME;
            inRunning = true;
            SocketVo vo = new Gson().fromJson(text, SocketVo.class);
            if (vo.code == 900) {

                // For code 900, unless DeskTopUtils reports the main activity on top or the home
                // screen, GenerationActivity is brought forward, a GodRobberEvent is posted 1500
                // ms later and the broadcast text is spoken. Otherwise the text is rebroadcast
                // like any other message.
                if (!DeskTopUtils.isMainActivityTop(context) && !DeskTopUtils.isHome(context)) {
                    Intent intent1 = new Intent(Intent.ACTION_MAIN);//该intent不需要带任何的信息
                    intent1.setClass(context, GenerationActivity.class);
                    intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent1);
                    // finnaltime is the full prepare-plus-start time minus 2. If it exceeds the
                    // start time, the event begins in prepare with the surplus; otherwise it
                    // begins in start with finnaltime. For example, prepare 10 and start 15 give
                    // 23, so prepare with 8.
                    finnaltime = weitTime - 2;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new GodRobberEvent(finnaltime > GodWindow.orderStatus.start.getTime() ? GodWindow.orderStatus.prepare : GodWindow.orderStatus.start, vo,
                                    finnaltime > GodWindow.orderStatus.start.getTime() ? finnaltime - GodWindow.orderStatus.start.getTime() : finnaltime));
                        }
                    }, 1500);

                    speak(vo.voicebroadcast);
                } else {
                    EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.RECEIVE_MESSIGE, text));

                }

            } else {
                EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.RECEIVE_MESSIGE, text));
            }

            super.onMessage(text);
        }

        @Override
        public void onMessage(ByteString bytes) {
            super.onMessage(bytes);
        }

        @Override
        public void onReconnect() {
            super.onReconnect();
            EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.RECONNECT, ""));
        }

        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
            EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.CLOSE_SUCCESS, ""));
            // inRunning is cleared on close but not on onFailure, so it can stay true after a
            // failed connection.
            inRunning = false;
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
            EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.CONNECT_ERROR, t.getMessage() == null ? "" : t.getMessage().toString()));
        }
    };

    /**
     * 断开连接
     */
    private void disConnect() {
        // Stops both timers, drops queued messages and the manager, and hides the window. It also
        // runs when wsManager is already null, which is how startConnect uses it.
        Log.e(TAG, "disConnect: ");
        RxTimerUtil.cancel(1011);
        RxTimerUtil.cancel(1024);
        msgList.clear();
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        closeWindow();
    }

    /**
     * 获取连接状态
     */
    public boolean isConnect() {
        return wsManager != null ? wsManager.isWsConnected() : false;
    }

    /**
     * 尝试连接
     */
    public void reConnect() {

        // Does nothing until serviceEvent has stored a URL.
        if (url != null) {
            startConnect(url);
        }

    }

    /**
     * Outgoing queue; sendMessage always sends index 0 first.
     */
    private SingleArrayList<String> msgList = new SingleArrayList<>();


    /**
     * 获取服务运行状态
     *
     * @return
     */
    public static boolean isServiceRunning() {
        return inRunning;
    }

    //设置判断接单的时间
    int finnaltime;
    /**
     * Full order countdown, the sum of the prepare and start times from GodWindow.orderStatus;
     * finnaltime is derived from it.
     */
    private int weitTime = GodWindow.orderStatus.prepare.getTime() + GodWindow.orderStatus.start.getTime();

    private void showWindow() {
        // The window is created only when CharterUtils grants permission and none is showing;
        // creation is posted to a Handler.
        if (CharterUtils.checkPremission(context) && !AssistMenuWindowManager.isWindowShowing()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AssistMenuWindowManager.createSmallWindow(getApplicationContext(), 0);
                }
            });
        }

    }

    private void closeWindow() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                AssistMenuWindowManager.removeSmallWindow(getApplicationContext());
            }
        });

    }

    /**
     * Type 1 treats msg like a SocketMsg event, queueing it and showing the window. Type 0
     * disconnects and stops the service. Other types are ignored.
     */
    private MessigeBridge.Bridge bridge = new MessigeBridge.Bridge() {
        @Override
        public void onMessige(String msg, int type) {
            if (type == 1) {
                onMessigeSend(new SocketMsg(msg));
            } else if (type == 0) {
                // Passing null works because onFinishService never reads its event.
                onFinishService(null);
                stopSelf();

            }

        }
    };

}
