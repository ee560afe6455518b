/*
 * Stand-in for WsManager (com.rabtman.wsmanager): a small working replacement, on OkHttp's
 * WebSocket, written from this app's callers. Not the library's code.
 */
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One websocket connection to a URL, made with the given OkHttp client. After a failure it
 * reconnects (when asked to) with a growing pause, until {@link #stopConnect()}. Status changes
 * and messages reach the {@link WsStatusListener} on the main thread.
 * <p>
 * When the Java system property {@code chexiaoer.server} is set (e.g. "http://127.0.0.1:8080"),
 * the socket goes to that server instead: ws/wss follow its http/https, host and port are its,
 * path and query stay.
 */
public class WsManager {

    /** System property naming the server the socket goes to instead of the URL's own. */
    private static final String SERVER_PROPERTY = "chexiaoer.server";

    private static final int NORMAL_CLOSE = 1000;
    private static final long RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WsStatusListener listener;
    private WebSocket webSocket;
    private int status = DISCONNECTED;
    private boolean manualClose;
    private int reconnectCount;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReconnect();
            }
            connect();
        }
    };

    private WsManager(Builder builder) {
        this.client = builder.client != null ? builder.client : new OkHttpClient();
        this.wsUrl = builder.wsUrl;
        this.needReconnect = builder.needReconnect;
    }

    public void setWsStatusListener(WsStatusListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isWsConnected() {
        return status == CONNECTED;
    }

    /** Opens the connection (and keeps it, if reconnecting was asked for). */
    public void startConnect() {
        manualClose = false;
        connect();
    }

    /** Closes the connection for good: no reconnect follows. */
    public void stopConnect() {
        manualClose = true;
        mainHandler.removeCallbacks(reconnect);
        WebSocket socket;
        synchronized (this) {
            socket = webSocket;
            webSocket = null;
            status = DISCONNECTED;
        }
        if (socket != null) {
            socket.close(NORMAL_CLOSE, "normal close");
        }
    }

    /** Queues a text message; false when not connected or the socket refused it. */
    public synchronized boolean sendMessage(String msg) {
        return status == CONNECTED && webSocket != null && webSocket.send(msg);
    }

    private synchronized void connect() {
        if (status != DISCONNECTED) {
            return;
        }
        status = CONNECTING;
        Request request = new Request.Builder().url(serverUrl(wsUrl)).build();
        webSocket = client.newWebSocket(request, new SocketListener());
    }

    /** The URL as an http(s) URL (OkHttp's form of ws/wss), moved to the set server if any. */
    private static HttpUrl serverUrl(String url) {
        HttpUrl target = new Request.Builder().url(url).build().url();
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl base = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (base == null) {
            return target;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private void tryReconnect() {
        if (!needReconnect || manualClose) {
            return;
        }
        reconnectCount++;
        long delay = Math.min(reconnectCount * RECONNECT_INTERVAL, RECONNECT_MAX_TIME);
        mainHandler.postDelayed(reconnect, delay);
    }

    private void post(Runnable action) {
        mainHandler.post(action);
    }

    /** Receives OkHttp's events for the current socket and passes them to the main thread. */
    private class SocketListener extends WebSocketListener {

        private boolean isCurrent(WebSocket socket) {
            synchronized (WsManager.this) {
                return socket == webSocket;
            }
        }

        @Override
        public void onOpen(WebSocket socket, final Response response) {
            synchronized (WsManager.this) {
                if (socket != webSocket) {
                    return;
                }
                status = CONNECTED;
                reconnectCount = 0;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOpen(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final ByteString bytes) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMessage(bytes);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket socket, final int code, final String reason) {
            // Answers the server's close so the connection can end.
            socket.close(NORMAL_CLOSE, null);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClosing(code, reason);
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket socket, final int code, final String reason) {
            synchronized (WsManager.this) {
                if (socket == webSocket) {
                    webSocket = null;
                    status = DISCONNECTED;
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClosed(code, reason);
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket socket, final Throwable t, final Response response) {
            boolean current = isCurrent(socket);
            if (current) {
                synchronized (WsManager.this) {
                    webSocket = null;
                    status = DISCONNECTED;
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(t, response);
                    }
                }
            });
            if (current) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        tryReconnect();
                    }
                });
            }
        }
    }

    /**
     * Collects the settings of a {@link WsManager}.
     */
    public static final class Builder {

        private OkHttpClient client;
        private String wsUrl;
        private boolean needReconnect = true;

        /** The context is taken for the callers' sake; nothing here needs it. */
        public Builder(Context context) {
        }

        /** The client that makes the socket (its ping interval and retries apply). */
        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /** Whether to reconnect after a failure. */
        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        /** The ws:// or wss:// URL. */
        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
