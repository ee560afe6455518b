/*
 * Holds the settings of one navigation. The private constructor is reached only through
 * Builder.build, which copies the builder's current values and takes the end point as its
 * argument. Only the emulator flag and the two coordinates have getters; the names and the end
 * time appear only in toString.
 */
package com.talratra.navi.library.data;

import com.amap.api.navi.model.NaviLatLng;

/**
 * 一次导航的参数: start and end point, their names, the expected arrival time and whether the
 * guide is simulated. A null start means "start from the current position".
 */
public class NaviActionData {
    private final boolean emulatorNavi;
    private final String startName;
    private final String endName;
    private final String endTime;
    private final NaviLatLng startLatlng;
    private final NaviLatLng endLatlng;

    /**
     * Values are read from the builder at this moment, so changing the builder afterwards leaves
     * the built object unchanged.
     */
    private NaviActionData(Builder builder, NaviLatLng endLatlng) {
        this.emulatorNavi = builder.emulatorNavi;
        this.startName = builder.startName;
        this.endName = builder.endName;
        this.endTime = builder.endTime;
        this.startLatlng = builder.startLatlng;
        this.endLatlng = endLatlng;
    }

    public boolean isEmulatorNavi() {
        return emulatorNavi;
    }

    public NaviLatLng getStartLatlng() {
        return startLatlng;
    }

    public NaviLatLng getEndLatlng() {
        return endLatlng;
    }

    @Override
    public String toString() {
        return "NaviActionData{" + startName + " " + startLatlng + " -> " + endName + " " + endLatlng
                + ", endTime=" + endTime + ", emulator=" + emulatorNavi + "}";
    }

    /**
     * Collects the parameters; {@link #build(NaviLatLng)} takes the one that is always needed, the
     * end point.
     */
    public static class Builder {
        private boolean emulatorNavi;
        private String startName;
        private String endName;
        private String endTime;
        private NaviLatLng startLatlng;

        public Builder setEmulatorNavi(boolean emulatorNavi) {
            this.emulatorNavi = emulatorNavi;
            return this;
        }

        public Builder setstartName(String startName) {
            this.startName = startName;
            return this;
        }

        public Builder setEndName(String endName) {
            this.endName = endName;
            return this;
        }

        public Builder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setStartLatlng(NaviLatLng startLatlng) {
            this.startLatlng = startLatlng;
            return this;
        }

        /**
         * Each call returns a new object, so one builder can produce several results that differ
         * only in their end point.
         */
        public NaviActionData build(NaviLatLng endLatlng) {
            return new NaviActionData(this, endLatlng);
        }
    }
}
