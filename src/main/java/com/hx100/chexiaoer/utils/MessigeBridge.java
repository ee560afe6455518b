/*
 * Lazily created singleton that forwards a message and its type to one registered Bridge;
 * addMessige drops messages while none is set. The bridge is static, so setBridge replaces it for
 * every caller.
 */
package com.hx100.chexiaoer.utils;

public class MessigeBridge {
    private static MessigeBridge messigeBridge;
    private static Bridge bridge;

    private MessigeBridge() {

    }

    public static MessigeBridge getInstance() {
        synchronized (MessigeBridge.class) {
            if (messigeBridge == null)
                messigeBridge = new MessigeBridge();
        }
        return messigeBridge;
    }

    public void setBridge(Bridge mbridge) {
        bridge = mbridge;
    }

    public static void addMessige(String messige, int type) {
        if (bridge != null)
            bridge.onMessige(messige, type);
    }

    public interface Bridge {
        void onMessige(String messige, int type);
    }
}
