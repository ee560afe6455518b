/*
 * Holds a list of trip rows and converts an OrderListVo into the TripChildData row shape that the
 * list field holds, copying the fields one by one.
 */
package com.hx100.chexiaoer.model;

import java.util.ArrayList;

public class TripCenterVo extends BaseIndexVo {
    public String data;
    public ArrayList<TripChildData> list;

    /**
     * Most fields start with sample values (price, message, time and both places), and these stay
     * if nothing overwrites them.
     */
    public static class TripChildData {
        public int id;
        public int cancal = 0;
        public boolean pay = false;
        public String price = "44.5";
        public int responsibility = 1;
        public int statues = 0;
        public String msg = "等候补偿 ¥10.0";
        public String time = "12:00";
        public String form = "沙坪坝";
        public String to = "观音桥";
        public int duty_state;
    }

    /**
     * Fills every field of a new row. Nine come from the order, under renamed targets such as
     * cancel_type to cancal and state to statues, and time comes from the caller.
     */
    public static TripChildData change(OrderListVo vo, String time) {
        TripChildData data = new TripChildData();
        data.id = vo.id;
        data.price = vo.total_amount;
        data.cancal = vo.cancel_type;
        data.responsibility = vo.duty_party;
        data.statues = vo.state;
        data.msg = vo.duty_info;
        data.form = vo.start_address;
        data.to = vo.destination_address;
        data.time = time;
        data.duty_state = vo.duty_state;
        return data;
    }

}
