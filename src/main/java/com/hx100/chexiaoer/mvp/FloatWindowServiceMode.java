/*
 * Callback for distance and speed updates, both passed as strings.
 */
package com.hx100.chexiaoer.mvp;

public interface FloatWindowServiceMode {
    void onDistanceChange(String distance,String speed);
}
