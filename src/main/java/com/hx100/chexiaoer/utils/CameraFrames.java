package com.hx100.chexiaoer.utils;

/**
 * Stand-in for the device camera: the preview frames that the scanning screens (QR code, gas card)
 * read. The camera is a device, so its frames come from whoever feeds them here (a test, a host
 * driving the app), in the camera's preview format NV21: width*height bytes of luminance, then
 * the interleaved chroma bytes. A screen opens the source while it is shown and closes it when it
 * goes to the background; frames fed while no screen is open are dropped.
 */
public final class CameraFrames {

    /** Receives the preview frames, like a camera's preview callback. */
    public interface Callback {
        void onPreviewFrame(byte[] nv21, int width, int height);
    }

    private static Callback callback;

    private CameraFrames() {
    }

    /** Starts the preview for a screen; it replaces any earlier one. */
    public static synchronized void open(Callback screen) {
        callback = screen;
    }

    /** Stops the preview if this screen still holds it. */
    public static synchronized void close(Callback screen) {
        if (callback == screen) {
            callback = null;
        }
    }

    /**
     * Hands one frame to the open screen, on the calling thread (a camera calls back on its own
     * thread). Returns false when no screen is open.
     */
    public static boolean feed(byte[] nv21, int width, int height) {
        Callback screen;
        synchronized (CameraFrames.class) {
            screen = callback;
        }
        if (screen == null) {
            return false;
        }
        screen.onPreviewFrame(nv21, width, height);
        return true;
    }
}
