/*
 * Carries a single int status, fixed at construction and read-only.
 */
package com.talratra.navi.library.data;

public class GodEvent {

    private int status;

    public GodEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
