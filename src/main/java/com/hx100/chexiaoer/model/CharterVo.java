/*
 * Wraps a response with an integer status, a message and a dateTime string around a Data payload.
 * Data holds oid, batch number, total distance and total time, all as strings.
 */
package com.hx100.chexiaoer.model;

public class CharterVo {

    public int status;
    public String message;
    public Data datas;
    public String dateTime;

    public static class Data {
        public String oid;
        public String batchNo;
        public String totalDistance;
        public String totalTime;
    }
}
