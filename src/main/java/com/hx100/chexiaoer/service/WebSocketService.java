/*
 * Keeps one WebSocket connection to the URL given in start intents, queues outgoing strings and
 * reports each connection and send outcome as a ServiceEvent on EventBus. Start intents carry a
 * "type" extra: "0" connects, "1" queues a message and "2" disconnects, while SocketMsg events
 * from EventBus also queue messages. Once the socket opens, a one-second watchdog counts down the
 * static times counter, which each incoming text resets, and reconnects when the counter reaches
 * zero. A ten-second timer keeps one fresh heartbeat in the queue, and the static instance
 * reference lets other code check whether the service is alive.
 */
package com.hx100.chexiaoer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.hx100.chexiaoer.event.ServiceEvent;
import com.hx100.chexiaoer.event.SocketMsg;
import com.hx100.chexiaoer.service.suspension.windowmanager.AssistMenuWindowManager;
import com.hx100.chexiaoer.utils.CharterUtils;
import com.hx100.chexiaoer.utils.RxTimerUtil;
import com.hx100.chexiaoer.utils.SocketMsgUtils;
import com.hx100.chexiaoer.utils.notify.NotificationUtil;
import com.hx100.chexiaoer.widget.SingleArrayList;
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

public class WebSocketService extends Service {

    private static final int NOTIFY = 10234;

    public static WebSocketService webSocketService;

    /**
     * Watchdog limit in seconds: 30 - 9 gives 21, so 21 one-second ticks without an incoming text
     * trigger a reconnect.
     */
    public static final int ATIME = 30 - 9;
    /**
     * Static and shared by the watchdog tick and onMessage; only an incoming text or a watchdog
     * reconnect resets it, not a new connection.
     */
    public static int times = ATIME;

    private Context context;

    private WsManager wsManager;

    String heartBeat = "{\"userType\":\"driver\",\"operType\":\"heartBeat\"}";

    /**
     * Outgoing queue; sendMessage always sends the head element first and removes it only after a
     * successful send, so a failed message stays at the head for the next attempt.
     */
    private SingleArrayList<String> msgList = new SingleArrayList<>();

    /**
     * Last URL from a type "0" intent, kept so reConnect can rebuild the connection after a
     * watchdog timeout.
     */
    String url;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Registered here and unregistered in onDestroy, so SocketMsg events reach onEventBus for
        // the whole service lifetime.
        EventBus.getDefault().register(this);
        webSocketService = this;

        startNotification();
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
        String content = "后台运行中";

        NotificationUtil.showNotification1(context, title, content, NOTIFY, this);
    }

    private void serviceEvent(Intent intent) {

        String type = intent.getStringExtra("type");
        if (type.equals("0")) {
            url = intent.getStringExtra("msg");
            // A repeated connect intent while already connected only updates url and keeps the
            // live connection.
            if (!isConnect()) {
                startConnect(url);
            }
        } else if (type.equals("1")) {
            String msg = intent.getStringExtra("msg");
            addMsg(msg);
        } else if (type.equals("2")) {
            disConnect();
        }
    }

    public void addMsg(String msg) {
        if (msg != null) {
            msgList.add(msg);
            sendMessage();
        }
    }


    /**
     * Drains the queue from its head: each successful send posts SEND_MASSIGE_SUCCESS with the
     * sent text, removes it and recurses, so three queued messages on a working socket go out in
     * order. The first failed send posts SEND_MASSIGE_ERROR and stops with that message still
     * queued; when not connected nothing is removed and one error event is posted.
     */
    public void sendMessage() {
        if (msgList.size() > 0) {
            if (isConnect()) {// connectSuccess
                boolean isSend;

                isSend = wsManager.sendMessage(msgList.get(0));

                if (isSend) {
                    EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.SEND_MASSIGE_SUCCESS, msgList.get(0)));

                    msgList.remove(0);

                    if (msgList.size() > 0) {
                        sendMessage();
                    }
                } else {
                    EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.SEND_MASSIGE_ERROR, msgList.get(0)));
                }
            } else {//not connect

                EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.SEND_MASSIGE_ERROR, "socket未连接"));
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Log.e("websocket", "WebSocketService onDestroy: ");
        stopForeground(true);

        // Stops both timers and the socket and clears the queue before the notification and
        // floating window are removed.
        disConnect();
        NotificationUtil.cancalNotification(context, NOTIFY);
        closeWindow();
        // Cleared last, so isServiceRunning reports false only once teardown is done.
        webSocketService = null;

        super.onDestroy();
    }

    WsStatusListener listener = new WsStatusListener() {

        @Override
        public void onOpen(Response response) {
            super.onOpen(response);
            showWindow();
            EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.CONNECT_SUCESS, ""));

            // Cancels any watchdog left from an earlier open before starting a new one under the
            // same id 1024, so only one countdown ticks.
            RxTimerUtil.cancel(1024);
            RxTimerUtil.interval(1000, 1024, new RxTimerUtil.IRxNext() {

                @Override
                public void doNext(long number) {
                    // One tick per second; with ATIME at 21, after 21 ticks with no incoming text
                    // times reaches 0, reConnect rebuilds the socket and the counter goes back to
                    // 21.
                    times--;
                    if (times <= 0) {
                        reConnect();
                        times = ATIME;
                    }
                }
            });
            // Flushes messages that were queued while the socket was still opening.
            sendMessage();

        }

        @Override
        public void onMessage(String text) {
            // Any incoming text counts as proof that the link is alive and restarts the 21-second
            // countdown.
            times = ATIME;
            EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.RECEIVE_MESSIGE, text));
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
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
            EventBus.getDefault().post(new ServiceEvent(ServiceEvent.SocketStatus.CONNECT_ERROR, t.getMessage() == null ? "" : t.getMessage().toString()));
        }
    };

    private void startConnect(String url) {
        Log.e("startConnect", "startConnect: " + url);
        // Tears down any previous manager, timers and queue first, so a reconnect never leaves two
        // sockets or duplicate timers, though queued messages are dropped.
        disConnect();

        // OkHttp sends WebSocket pings every 15 seconds and the manager is set to reconnect by
        // itself, on top of the service's own text-based watchdog.
        wsManager = new WsManager.Builder(getBaseContext())
                .client(
                        new OkHttpClient().newBuilder()
                                .pingInterval(15, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build()
                )
                .needReconnect(true)
                .wsUrl(url)
                .build();

        wsManager.setWsStatusListener(listener);
        wsManager.startConnect();

        RxTimerUtil.cancel(1011);
        // Every 10 seconds, every queued string containing "heartBeat" is removed and one new
        // heartbeat is queued and sent, so a dead socket never piles up stale heartbeats.
        RxTimerUtil.interval(10 * 1000, 1011, new RxTimerUtil.IRxNext() {

            @Override
            public void doNext(long number) {
                Iterator iterator = msgList.iterator();


                while (iterator.hasNext()) {
                    if (iterator.next().toString().contains("heartBeat")) { // 删除之前的心跳包
                        iterator.remove();
                    }

                }

                addMsg(SocketMsgUtils.heartBeat());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SocketMsg event) {
        String msg = event.getMsg();
        addMsg(msg);
        showWindow();
    }

    private void disConnect() {
        RxTimerUtil.cancel(1011);
        RxTimerUtil.cancel(1024);
        msgList.clear();
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        closeWindow();
    }

    public boolean isConnect() {
        // True only when a manager exists and reports its socket connected; after disConnect the
        // manager is null, so this is false.
        return wsManager != null && wsManager.isWsConnected();
    }

    public void reConnect() {
        // Does nothing until a type "0" intent has supplied a URL.
        if (url != null) {
            startConnect(url);
        }
    }

    public static boolean isServiceRunning() {
        return webSocketService != null;
    }

    private void showWindow() {
        // The window is created only when overlay permission is granted and it is not already
        // showing; creation is posted to a Handler on the calling thread's looper.
        if (CharterUtils.checkPremission(context)) {
            if (!AssistMenuWindowManager.isWindowShowing()) {
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        AssistMenuWindowManager.createSmallWindow(getApplicationContext(), 0);
                    }
                });
            }
        }
    }

    private void closeWindow() {
        // Removal is posted rather than run directly, so it runs after the current callback
        // returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                AssistMenuWindowManager.removeSmallWindow(getApplicationContext());
            }
        });
    }

}
