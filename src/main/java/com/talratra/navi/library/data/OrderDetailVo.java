/*
 * Order record that can be parcelled between Android components, or built empty and filled field
 * by field. writeToParcel flattens the fields in one fixed sequence, and CREATOR hands a Parcel to
 * the protected constructor, which reads them back in that same sequence, so together the two
 * define the layout. The nested CharterInfo travels as its own Parcelable, and toString lists the
 * fields for logging in an order unrelated to that layout.
 */
package com.talratra.navi.library.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailVo implements Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor, the only case this mask flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout: 28 values, id through offline_pay. A new field must go at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.type);
        dest.writeInt(this.driver_id);
        dest.writeString(this.start_lng);
        dest.writeString(this.start_lat);
        dest.writeString(this.start_address);
        dest.writeString(this.destination_lng);
        dest.writeString(this.destination_lat);
        dest.writeString(this.destination_address);
        dest.writeInt(this.state);
        dest.writeString(this.estimated_arrival_time);
        dest.writeInt(this.free_wait_time);
        // driver_arrive_time and start_off_time are longs and must be read with readLong; reading
        // either as an int would shift every later value by four bytes.
        dest.writeLong(this.driver_arrive_time);
        dest.writeString(this.user_mobile);
        dest.writeInt(this.press_state);
        dest.writeInt(this.cancel_type);
        dest.writeInt(this.duty_party);
        dest.writeInt(this.duty_state);
        dest.writeString(this.duty_info);
        // pay_amount is a boxed Double written as a value, so an unset one stays null.
        dest.writeValue(this.pay_amount);
        dest.writeLong(this.start_off_time);
        // Writes the class name and then CharterInfo's own fields; a null chartered_info is
        // written as a null marker and comes back null.
        dest.writeParcelable(this.chartered_info, flags);
        dest.writeString(this.booking_time);
        dest.writeString(this.driver_create);
        dest.writeString(this.income_state);
        dest.writeInt(this.online_pay);
        dest.writeInt(this.offline_pay);
    }

    /**
     * For building an instance in code and setting the public fields directly; numbers start at 0
     * and objects at null.
     */
    public OrderDetailVo() {
    }

    /**
     * Called by CREATOR; each read must mirror the write at the same position, since a Parcel
     * stores no field names.
     */
    protected OrderDetailVo(Parcel in) {
        this.id = in.readInt();
        this.user_id = in.readInt();
        this.type = in.readInt();
        this.driver_id = in.readInt();
        this.start_lng = in.readString();
        this.start_lat = in.readString();
        this.start_address = in.readString();
        this.destination_lng = in.readString();
        this.destination_lat = in.readString();
        this.destination_address = in.readString();
        this.state = in.readInt();
        this.estimated_arrival_time = in.readString();
        this.free_wait_time = in.readInt();
        this.driver_arrive_time = in.readLong();
        this.user_mobile = in.readString();
        this.press_state = in.readInt();
        this.cancel_type = in.readInt();
        this.duty_party = in.readInt();
        this.duty_state = in.readInt();
        this.duty_info = in.readString();
        // readValue returns the boxed value or null, so pay_amount keeps the difference between
        // unset and 0.0.
        this.pay_amount = (Double) in.readValue(Double.class.getClassLoader());
        this.start_off_time = in.readLong();
        // The CharterInfo class loader lets the Parcel find the class named in the stream when it
        // creates the nested object.
        this.chartered_info = in.readParcelable(CharterInfo.class.getClassLoader());
        this.booking_time = in.readString();
        this.driver_create = in.readString();
        this.income_state = in.readString();
        this.online_pay = in.readInt();
        this.offline_pay = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<OrderDetailVo> CREATOR = new Parcelable.Creator<OrderDetailVo>() {
        @Override
        public OrderDetailVo createFromParcel(Parcel source) {
            return new OrderDetailVo(source);
        }

        @Override
        public OrderDetailVo[] newArray(int size) {
            return new OrderDetailVo[size];
        }
    };

    public int id;
    public int user_id;
    public int type;
    public int driver_id;
    /**
     * Coordinates are Strings and may be null, so any numeric use needs parsing first.
     */
    public String start_lng;
    public String start_lat;
    public String start_address;
    public String destination_lng;
    public String destination_lat;
    public String destination_address;
    public int state;
    public String estimated_arrival_time;
    public int free_wait_time;
    public long driver_arrive_time;
    public String user_mobile;

    public int press_state;
    public int cancel_type;
    public int duty_party;
    public int duty_state;
    public String duty_info;
    /**
     * Boxed, so it may be null; unboxing it without a check throws NullPointerException.
     */
    public Double pay_amount;
    public long start_off_time;

    public CharterInfo chartered_info;
    public String booking_time;
    public String driver_create;

    public String income_state;
    public int online_pay;
    public int offline_pay;

    @Override
    public String toString() {
        // Prints chartered_info through CharterInfo's inherited toString, which gives the class
        // name and hash rather than its fields.
        return "OrderDetailVo{" +
                "driver_create='" + driver_create + '\'' +
                ", booking_time='" + booking_time + '\'' +
                ", id=" + id +
                ", user_id=" + user_id +
                ", type=" + type +
                ", driver_id=" + driver_id +
                ", start_lng='" + start_lng + '\'' +
                ", start_lat='" + start_lat + '\'' +
                ", start_address='" + start_address + '\'' +
                ", destination_lng='" + destination_lng + '\'' +
                ", destination_lat='" + destination_lat + '\'' +
                ", destination_address='" + destination_address + '\'' +
                ", state=" + state +
                ", estimated_arrival_time='" + estimated_arrival_time + '\'' +
                ", free_wait_time=" + free_wait_time +
                ", driver_arrive_time=" + driver_arrive_time +
                ", user_mobile='" + user_mobile + '\'' +
                ", press_state=" + press_state +
                ", cancel_type=" + cancel_type +
                ", duty_party=" + duty_party +
                ", duty_state=" + duty_state +
                ", duty_info='" + duty_info + '\'' +
                ", pay_amount=" + pay_amount +
                ", start_off_time=" + start_off_time +
                ", chartered_info=" + chartered_info +
                ", income_state='" + income_state + '\'' +
                ", online_pay=" + online_pay +
                ", offline_pay=" + offline_pay +
                '}';
    }
}
