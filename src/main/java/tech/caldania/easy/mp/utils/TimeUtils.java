package tech.caldania.easy.mp.utils;

/**
 * Time helpers.
 */
public class TimeUtils {

    /** The current time in milliseconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
