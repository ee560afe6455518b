/* Stand-in for the AMap navigation SDK class com.amap.api.navi.model.NaviInfo: a small working replacement written from this app's callers. */
package com.amap.api.navi.model;

/**
 * A guidance update: what is left of the route and of the current step, the next turn's icon type
 * and the next road's name.
 */
public class NaviInfo {
    /** Latitude of the vehicle. */
    public double m_Latitude;
    private final int iconType;
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final int curStepRetainDistance;
    private final String nextRoadName;

    /**
     * @param pathRetainDistance    metres left to the destination
     * @param pathRetainTime        seconds left to the destination
     * @param curStepRetainDistance metres left to the next turn
     */
    public NaviInfo(double latitude, int iconType, int pathRetainDistance, int pathRetainTime,
                    int curStepRetainDistance, String nextRoadName) {
        this.m_Latitude = latitude;
        this.iconType = iconType;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.curStepRetainDistance = curStepRetainDistance;
        this.nextRoadName = nextRoadName;
    }

    /** The next turn, as AMap's icon types (2 left, 3 right, 9 straight on, 15 destination). */
    public int getIconType() {
        return iconType;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }
}
