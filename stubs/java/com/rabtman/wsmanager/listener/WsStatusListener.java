/*
 * Stand-in for WsManager (com.rabtman.wsmanager.listener): a small working replacement, on OkHttp's
 * WebSocket, written from this app's callers. Not the library's code.
 */
package com.rabtman.wsmanager.listener;

import okhttp3.Response;
import okio.ByteString;

/**
 * Told, on the main thread, what happens to a {@link com.rabtman.wsmanager.WsManager}'s socket.
 * Override what is needed.
 */
public abstract class WsStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    /** A new connection is about to be tried after a failure. */
    public void onReconnect() {
    }

    /** The server asked to close. */
    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    /** The connection failed or broke; response is null when none arrived. */
    public void onFailure(Throwable t, Response response) {
    }
}
