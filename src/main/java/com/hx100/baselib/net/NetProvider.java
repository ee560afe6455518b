package com.hx100.baselib.net;

/**
 * App-wide handling of request errors, consulted before a subscriber's own handling.
 */
public interface NetProvider {
    /** true when the error was handled and the subscriber should not see it. */
    boolean handleError(NetError error);
}
