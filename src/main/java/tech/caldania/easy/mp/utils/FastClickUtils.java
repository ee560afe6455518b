package tech.caldania.easy.mp.utils;

/**
 * 防止重复点击.
 */
public class FastClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than a second ago (the click should be
     * ignored); otherwise the click is accepted and remembered.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
