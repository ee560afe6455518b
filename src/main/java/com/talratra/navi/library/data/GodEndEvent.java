/*
 * Immutable holder of one int status, set once by the constructor.
 */
package com.talratra.navi.library.data;

public class GodEndEvent {

    private int status;

    public GodEndEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
