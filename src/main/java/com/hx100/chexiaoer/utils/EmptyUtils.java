package com.hx100.chexiaoer.utils;

/**
 * Emptiness checks for cached strings.
 */
public class EmptyUtils {
    /** true for null, "" and text made only of white space. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
