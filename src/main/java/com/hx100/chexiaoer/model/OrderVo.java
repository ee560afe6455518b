/*
 * Describes a service order in full: the shop's name, place, contact and QR code; the booking
 * time; the order's amounts and status flags; the car; and the line items it contains.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class OrderVo extends BaseVo {
    public String order_no;
    public String shop_icon;
    public String shop_name;
    /**
     * These are plain doubles, so a missing coordinate reads as 0.0, which is a real point on the
     * map rather than an empty value.
     */
    public double shop_lng;
    public double shop_lat;
    public int shop_id;
    public String remark;
    public String shop_address;
    public String shop_url_qrcode;
    public String shop_phone;
    public String subscribe_at;
    public double amount;
    public int id;
    public String service_type;
    public int is_evaluated;
    public int is_invoiced;
    public String service_name;
    public String service_thumb;
    public String service_car;
    public String car_number;
    public int status;
    public String order_state;
    public String created_at;
    public String order_sn;
    public double pay_amount;
    public double discount_amount;
    public List<OrderService> service_list;

    /**
     * One line of the order; total_amount is sent in its own field and is not worked out here from
     * amount times quantity.
     */
    public static class OrderService extends BaseVo {
        public String name;
        public double amount;
        public int quantity;
        public double total_amount;
    }
}
