/*
 * Carries one message received over a socket, for either a driver order or a pushed notice. It
 * holds the booking time, the addresses and coordinates, the estimated cost and the distance. Two
 * helpers turn the raw time and distance into display text using formatters that every instance
 * shares. The class is Serializable; the static formatters are not written out, but the private vo
 * field is.
 */
package com.hx100.chexiaoer.model;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SocketVo implements Serializable {

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private SocketVo vo;
    public SocketVo(SocketVo vo){
        this.vo = vo;
    }
    public SocketVo(){}

    /**
     * Static, so every instance and every thread shares the same formatter.
     */
    private static SimpleDateFormat fomat = new SimpleDateFormat("MM月dd日 HH点mm分");
    private static DecimalFormat df = new DecimalFormat("#.00");
    public String serialNo;
    public int code;
    public String returnMsg;
    public int type;//1 司机业务的消息。0 推送的公告信息
    public int orderId;
    public long bookingTime; //预约时间
    public String voicebroadcast;
    public String destinationAddress;
    public String contactTel;
    public long estimateTimelong;
    public String money;
    public float travelAmount;//预估价钱
    public float estimateDistance;
    public float orderDistance;
    public long travelTime;
    public double travelDistance;
    public String meal_title;
    public double startLng;
    public double startLat;
    public double destinationLng;
    public double destinationLat;
    public String startAddress;
    public String time_appoint;
    public int time_remaining;//预约时间剩余
    public String estimatedCost; //预估价钱

    public String getbookingTime() {
      // Treats bookingTime as seconds and multiplies it by 1000 to get milliseconds, then formats
      // the result in the default time zone; a value of 0 gives the start of the epoch.
      return   fomat.format(new Date(bookingTime * 1000L));
    }

    public String getDistance() {
        // Below 1000 the value is appended raw, so 850 prints as "850.0米"; from 1000 up it is
        // divided by 1000 and given two decimals, so 1500 prints as "1.50公里" and 1000 as "1.00公里".
        if (estimateDistance < 1000) {
            return estimateDistance + "米";
        } else {

            return df.format(estimateDistance / 1000) + "公里";

        }
    }

}
