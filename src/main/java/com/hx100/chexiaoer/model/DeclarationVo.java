/*
 * Describes a trip request: start and destination addresses with their coordinates, a contact
 * phone, a separate lat/lng pair, province, city and an integer gearbox type. All coordinates are
 * strings, so they must be parsed before any arithmetic.
 */
package com.hx100.chexiaoer.model;

public class DeclarationVo {
    public String start_address;
    public String start_lat;
    public String start_lng;
    public String destination_address;
    public String destination_lat;
    public String destination_lng;
    public String contact_tel;
    public String lat;
    public String lng;
    public String province;
    public String city;
    public int gearbox_type;
}
