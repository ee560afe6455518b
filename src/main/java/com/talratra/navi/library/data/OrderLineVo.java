/*
 * Behavior-free record; lng, lat and distance are Strings, while id, type and oid are ints.
 */
package com.talratra.navi.library.data;

public class OrderLineVo {

    public int id;
    public String lng;
    public String lat;
    public String distance;
    public int type;

    public String created_at;
    public int oid;
}
